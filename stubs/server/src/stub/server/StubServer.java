/*
 * Stand-in for the app's news API and statistics servers (not served here);
 * used by the tests and the README's run.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** What a statistics endpoint was sent. */
    public static final class Received {
        public final String path;
        public final String data;

        public Received(String path, String data) {
            this.path = path;
            this.data = data;
        }

        @Override
        public String toString() {
            return path + ": " + data;
        }
    }

    private static final String FLASH_PATH = "/api_v20/NewsCollection/app_flash";
    private static final String ARTICLES_PATH = "/news_api_v20/NewsCollection/article_list";
    private static final String IMAGES_PREFIX = "/images/";
    private static final Set<String> STATISTICS_PATHS = Set.of(
            "/data/collection/app/event/upload",
            "/data/collection/app/page/upload",
            "/data/collection/app/data/deviceLog",
            "/data/collection/app/data/loginLog",
            "/data/collection/app/data/registeredLog");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Received> received = new ArrayList<>();
    private volatile File dataFile;

    private StubServer(File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static StubServer start(File dataFile) throws IOException {
        StubServer stub = new StubServer(dataFile);
        stub.server.start();
        return stub;
    }

    public void setDataFile(File f) {
        dataFile = f;
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void clearReceived() {
        synchronized (received) {
            received.clear();
        }
    }

    public static void main(String[] args) throws IOException {
        File file = new File(args.length > 0 ? args[0] : "stubs/server/data/news.json");
        start(file);
        System.out.println("StubServer listening on http://127.0.0.1:80, data " + file);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (method.equals("GET") && path.equals(FLASH_PATH)) {
                sendJson(ex, flash(query(ex)));
            } else if (method.equals("GET") && path.equals(ARTICLES_PATH)) {
                sendJson(ex, articles(query(ex)));
            } else if (method.equals("GET") && path.startsWith(IMAGES_PREFIX)) {
                sendImage(ex, path.substring(IMAGES_PREFIX.length()));
            } else if (method.equals("POST") && STATISTICS_PATHS.contains(path)) {
                sendJson(ex, statistics(ex, path));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } finally {
            ex.close();
        }
    }

    // --- news API ---

    private JsonObject flash(Map<String, String> q) throws IOException {
        Integer startId = intParam(q, "startId");
        if (startId == null || startId < 0) {
            return error("startId");
        }
        String direction = q.get("direction");
        boolean latest = "latest".equals(direction);
        if (!latest && !"history".equals(direction)) {
            return error("direction");
        }
        Integer pageSize = intParam(q, "pagesize");
        if (pageSize == null || pageSize <= 0) {
            return error("pagesize");
        }

        List<JsonObject> items = objects(readData().getAsJsonArray("flash"));
        items.sort(Comparator.comparingInt((JsonObject o) -> o.get("id").getAsInt()).reversed());
        int latestId = items.isEmpty() ? 0 : items.get(0).get("id").getAsInt();

        List<JsonObject> newer = new ArrayList<>();
        List<JsonObject> older = new ArrayList<>();
        for (JsonObject item : items) {
            int id = item.get("id").getAsInt();
            if (id > startId) {
                newer.add(item);
            } else if (id < startId) {
                older.add(item);
            }
        }
        List<JsonObject> page;
        if (latest) {
            page = startId == 0 ? items : newer;
        } else {
            page = older;
        }

        JsonObject data = new JsonObject();
        data.addProperty("different_count", latest ? newer.size() : 0);
        data.addProperty("direction", direction);
        data.addProperty("latest_news_id", latestId);
        data.add("result_list", array(page.subList(0, Math.min(pageSize, page.size()))));
        return success(data);
    }

    private JsonObject articles(Map<String, String> q) throws IOException {
        Integer pageIndex = intParam(q, "page_index");
        if (pageIndex == null || pageIndex < 0) {
            return error("page_index");
        }
        Integer pageSize = intParam(q, "page_size");
        if (pageSize == null || pageSize <= 0) {
            return error("page_size");
        }
        String categoryId = q.get("category_id");
        String channelId = q.get("channel_id");

        JsonObject file = readData();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject a : objects(file.getAsJsonArray("articles"))) {
            if (matches(a, categoryId, channelId)) {
                matching.add(a);
            }
        }
        matching.sort(Comparator.comparing((JsonObject o) -> o.get("time").getAsString()).reversed());

        List<JsonObject> headlines = new ArrayList<>();
        if (pageIndex == 0) {
            for (JsonObject h : objects(file.getAsJsonArray("headlines"))) {
                if (matches(h, categoryId, channelId)) {
                    headlines.add(h);
                }
            }
        }

        int total = matching.size();
        long from = Math.min((long) pageIndex * pageSize, total);
        long to = Math.min(from + pageSize, total);

        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("page_index", pageIndex);
        pageInfo.addProperty("page_size", pageSize);
        pageInfo.addProperty("page_total", (total + pageSize - 1) / pageSize);
        pageInfo.addProperty("total_count", total);

        JsonObject data = new JsonObject();
        data.addProperty("category_id", categoryId);
        data.addProperty("channel_id", channelId);
        data.add("page_info", pageInfo);
        data.add("headline_list", array(headlines));
        data.add("result_list", array(matching.subList((int) from, (int) to)));
        return success(data);
    }

    private static boolean matches(JsonObject o, String categoryId, String channelId) {
        return o.get("category_id").getAsString().equals(categoryId)
                && o.get("channel_id").getAsString().equals(channelId);
    }

    private static JsonObject success(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("retcode", "1");
        answer.addProperty("retmsg", "成功");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(String param) {
        JsonObject answer = new JsonObject();
        answer.addProperty("retcode", "0");
        answer.addProperty("retmsg", "参数错误: " + param);
        return answer;
    }

    // --- images ---

    private void sendImage(HttpExchange ex, String name) throws IOException {
        File file = new File(new File(dataFile.getAbsoluteFile().getParentFile(), "images"), name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // --- statistics ---

    private JsonObject statistics(HttpExchange ex, String path) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String data = parseForm(body).getOrDefault("data", "");
        synchronized (received) {
            received.add(new Received(path, data));
        }
        System.out.println("statistics " + path + ": " + data);

        boolean isObject;
        try {
            isObject = JsonParser.parseString(data).isJsonObject();
        } catch (JsonParseException e) {
            isObject = false;
        }
        JsonObject info = new JsonObject();
        info.addProperty("success", isObject);
        if (!isObject) {
            JsonObject error = new JsonObject();
            error.addProperty("text", "data is not a JSON object");
            JsonArray errors = new JsonArray();
            errors.add(error);
            info.add("errors", errors);
        }
        JsonObject answer = new JsonObject();
        answer.add("info", info);
        return answer;
    }

    // --- helpers ---

    private JsonObject readData() throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static Map<String, String> query(HttpExchange ex) {
        return parseForm(ex.getRequestURI().getRawQuery());
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static Integer intParam(Map<String, String> q, String name) {
        try {
            return Integer.valueOf(q.get(name));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void sendJson(HttpExchange ex, JsonObject answer) throws IOException {
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
