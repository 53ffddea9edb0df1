/*
 * Tests the StatisticsService instance with DeviceApplication as the app. Events and pages are
 * held in memory and written by a writer thread as JSON files under the external-storage
 * statistics folders. A write happens when a batch passes ten, when the user changes, or when the
 * program finishes. onLaunch uploads those files to the stub server and deletes each one once it
 * gets an answer. Before each test, the server is started again, storage is marked mounted, and
 * the service's lists and last event are emptied. The helpers wait on the main looper until a file
 * appears, then parse the body object of what was saved or sent.
 */
package com.bellalor.yubeinewsT.statistics.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.bellalor.yubeinewsT.AppTestSupport;
import com.bellalor.yubeinewsT.DeviceApplication;
import com.bellalor.yubeinewsT.statistics.utils.StatisticsFileUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class StatisticsServiceTest {

    /**
     * The folders under external storage where the service saves its event and page batches.
     */
    private final File events = new File(Environment.getExternalStorageDirectory(), "huangjinbaiyin/statistics/event");
    private final File pages = new File(Environment.getExternalStorageDirectory(), "huangjinbaiyin/statistics/page");
    /**
     * The same instance is used by every test in this class, which is why clean empties its lists
     * before each one.
     */
    private final StatisticsService service = StatisticsService.get();
    private StubServer server;

    @Before
    public void clean() throws Exception {
        server = AppTestSupport.server();
        // Storage is marked mounted because every save in these tests goes to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        service.setEventModels(new ArrayList<>());
        service.setLastEvent(null);
        service.setPageModels(new ArrayList<>());
    }

    /** Waits for the one file that the writer thread saves in dir, and returns it. */
    private static File written(File dir) throws InterruptedException {
        // The lambda can only capture an effectively final local variable, so a one-element array
        // lets it hand back the file it found.
        File[] file = new File[1];
        // The file must also read back as non-null, not merely exist, before it is returned.
        assertTrue(AppTestSupport.idleUntil(() -> (file[0] = first(dir)) != null
                && StatisticsFileUtils.get().read(file[0]) != null));
        return file[0];
    }

    /** Waits for the one file that the writer thread saves in dir, and returns its JSON body. */
    private static JsonObject saved(File dir) throws InterruptedException {
        File file = written(dir);
        JsonObject body = JsonParser.parseString((String) StatisticsFileUtils.get().read(file))
                .getAsJsonObject().getAsJsonObject("body");
        // Deleting the file lets a later call on the same folder wait for the next save instead of
        // returning this one.
        file.delete();
        return body;
    }

    private static File first(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when the folder does not exist yet, which counts as empty; when
        // there are several files, the order of listFiles decides which one is returned.
        return files == null || files.length == 0 ? null : files[0];
    }

    private static String code(JsonArray list, int i, String field) {
        return list.get(i).getAsJsonObject().get(field).getAsString();
    }

    @Test
    public void elevenEventsSaveTheFirstTenWhichTheLaunchUploads() throws Exception {
        // After eleven events the test expects one file and only e11 still in memory. In the
        // uploaded list, entry 1 is e2 with e1 as its last event, and entry 9 names e11 as its
        // next event, so the links reach past the saved batch.
        for (int i = 1; i <= 11; i++) {
            service.onEvent("e" + i);
        }
        assertTrue(AppTestSupport.idleUntil(() -> first(events) != null));
        assertEquals(1, service.getEventModels().size());
        assertEquals("e11", service.getEventModels().get(0).getEventCode());
        // onLaunch uploads the saved file; the upload is checked through what the stub server
        // received on the event path.
        service.onLaunch("0");
        JsonObject body = JsonParser.parseString(AppTestSupport.sent(server, "/data/collection/app/event/upload"))
                .getAsJsonObject().getAsJsonObject("body");
        JsonArray list = body.getAsJsonArray("list");
        assertEquals(10, list.size());
        assertEquals("e2", code(list, 1, "eventCode"));
        assertEquals("e1", code(list, 1, "lastEventCode"));
        assertEquals("e11", code(list, 9, "nextEventCode"));
        assertEquals("1001", body.getAsJsonObject("app").get("positionCode").getAsString());
        assertEquals("0", body.getAsJsonObject("user").get("userId").getAsString());
        assertTrue("the uploaded file is deleted", AppTestSupport.idleUntil(() -> first(events) == null));
    }

    @Test
    public void pagesChainTheirNeighboursAndPastTenAreSavedThenUploaded() throws Exception {
        service.onPageStart("A");
        // After the list is emptied, the assertions below still expect B to record A as its
        // previous page.
        service.setPageModels(new ArrayList<>());
        service.onPageStart("B");
        service.onPageEnd("B");
        for (int i = 1; i <= 10; i++) {
            service.onPageStart("P" + i);
        }
        // The ten starts push the page count past ten, so a file is saved and one page stays in
        // memory. The test expects B as the second of the ten uploaded pages, between A and P1 and
        // with an out timestamp from onPageEnd, and P8 as the tenth.
        written(pages);
        assertEquals(1, service.getPageModels().size());
        service.onLaunch("0");
        JsonArray list = JsonParser.parseString(AppTestSupport.sent(server, "/data/collection/app/page/upload"))
                .getAsJsonObject().getAsJsonObject("body").getAsJsonArray("list");
        assertEquals(10, list.size());
        assertEquals("B", code(list, 0, "nextPageCode"));
        assertEquals("B", code(list, 1, "pageCode"));
        assertEquals("A", code(list, 1, "lastPageCode"));
        assertEquals("P1", code(list, 1, "nextPageCode"));
        assertTrue(list.get(1).getAsJsonObject().get("outTimestamp").getAsLong() > 0);
        assertEquals("P8", code(list, 9, "pageCode"));
        assertTrue("the uploaded file is deleted", AppTestSupport.idleUntil(() -> first(pages) == null));
    }

    @Test
    public void aUserChangeSavesPendingEventsUnderTheOldUserAndFinishSavesTheRest() throws Exception {
        service.onEvent("a");
        service.onEvent("b");
        // A user change is expected to save the two pending events under the old user id, 0,
        // before switching to 42.
        service.onUserInfoChanged("42", "13800000000");
        JsonObject before = saved(events);
        assertEquals(2, before.getAsJsonArray("list").size());
        assertEquals("0", before.getAsJsonObject("user").get("userId").getAsString());
        service.onEvent("c");
        service.onPageStart("Q");
        // onProgramFinish is expected to save both the remaining event, now under user 42, and the
        // pages, with Q last in the page list.
        service.onProgramFinish();
        JsonObject after = saved(events);
        assertEquals("c", code(after.getAsJsonArray("list"), 0, "eventCode"));
        assertEquals("42", after.getAsJsonObject("user").get("userId").getAsString());
        JsonArray pageList = saved(pages).getAsJsonArray("list");
        assertEquals("Q", code(pageList, pageList.size() - 1, "pageCode"));
        // Other tests in this class expect userId 0 in their uploads, so the user is set back to 0
        // here.
        service.onUserInfoChanged("0", "");
    }

    @Test
    public void loginAndRegisteredLogsCarryTheAppAndTheUser() throws Exception {
        service.requestLoginLog("42", "13800000000");
        service.requestRegisteredLog("43", "13900000000");
        // Each pair holds the endpoint's last path segment and the user id that should reach it.
        for (String[] sent : new String[][] {{"loginLog", "42"}, {"registeredLog", "43"}}) {
            JsonObject body = JsonParser.parseString(AppTestSupport.sent(server, "/data/collection/app/data/" + sent[0]))
                    .getAsJsonObject().getAsJsonObject("body");
            JsonObject app = body.getAsJsonObject("app");
            // Both logs are expected to carry the same app block: the app key, platform 1, show
            // version 1.0.1 and DeviceApplication's Android id as the device id.
            assertEquals("YOUR_STATISTICS_APP_ID", app.get("appKey").getAsString());
            assertEquals("1", app.get("platform").getAsString());
            assertEquals("1.0.1", app.get("showVersion").getAsString());
            assertEquals(DeviceApplication.ANDROID_ID, app.get("deviceId").getAsString());
            assertEquals(sent[1], body.getAsJsonObject("user").get("userId").getAsString());
        }
    }

    @Test
    public void aFileIsKeptWhileTheServerIsDownAndDeletedOnAnAnswerEvenARefusal() throws Exception {
        // With the server stopped, onLaunch's upload cannot get an answer, and after 1.5 s the
        // file must still exist.
        StatisticsFileUtils.get().write("not json", events.getPath(), "0101000000");
        AppTestSupport.stopServer();
        service.onLaunch("0");
        AppTestSupport.waitFor(1500);
        assertTrue(new File(events, "0101000000").exists());
        // Once a server answers, even with success false because the body is not a JSON object,
        // the file is deleted and the refusal text is logged under the Statistics_Erros-----> tag.
        server = AppTestSupport.server();
        service.onLaunch("0");
        assertEquals("not json", AppTestSupport.sent(server, "/data/collection/app/event/upload"));
        assertTrue(AppTestSupport.idleUntil(() -> !new File(events, "0101000000").exists()));
        assertTrue(ShadowLog.getLogsForTag("Statistics_Erros----->").get(0).msg.contains("not a JSON object"));
    }

    @Test
    public void anAnswerThatIsNotJsonAndAFileThatHoldsNoTextAreBothDropped() throws Exception {
        StatisticsFileUtils.get().write("{}", events.getPath(), "0101000001");
        // This file is written from a list rather than a string, so its content is not text.
        StatisticsFileUtils.get().write(new ArrayList<>(List.of("e1")), events.getPath(), "0101000002");
        AppTestSupport.stopServer();
        // A plain HTTP server on the address and port that StubServer binds answers every path
        // with HTML and status 200. The upload therefore gets a reply that is not JSON, and both
        // files must still be gone afterwards.
        HttpServer errorPage = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        errorPage.createContext("/", exchange -> {
            byte[] html = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
        errorPage.start();
        try {
            service.onLaunch("0");
            assertTrue(AppTestSupport.idleUntil(() -> first(events) == null));
        } finally {
            errorPage.stop(0);
        }
    }
}
