package com.bellalor.yubeinewsT;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import android.support.v4.app.Fragment;

import com.bellalor.yubeinewsT.base.page.BaseFragment;
import com.bellalor.yubeinewsT.common.view.DropRefreshListView;
import com.bellalor.yubeinewsT.mainui.MainActivity;
import com.bellalor.yubeinewsT.util.ScreenManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/**
 * Starts the server stand-in once per test JVM, on a copy of its data that a test may change, and
 * resets the app's static page state that a real process would start without.
 */
public final class AppTestSupport {

    private static final Path DATA = new File("stubs/server/data").toPath();
    private static StubServer server;
    private static Path copy;

    private AppTestSupport() {
    }

    public static StubServer server() throws IOException {
        if (copy == null) {
            copy = Files.createTempDirectory("stub-data");
            Files.createDirectory(copy.resolve("images"));
            try (var images = Files.list(DATA.resolve("images"))) {
                for (Path image : (Iterable<Path>) images::iterator) {
                    Files.copy(image, copy.resolve("images").resolve(image.getFileName()));
                }
            }
        }
        if (server == null) {
            server = StubServer.start(dataFile());
        }
        Files.copy(DATA.resolve("news.json"), dataFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
        server.setDataFile(dataFile());
        server.clearReceived();
        BaseFragment.mRootFrag = null;
        ScreenManager.get().clearStack();
        return server;
    }

    /** Takes the stand-in down; the next server() call starts it again. */
    public static void stopServer() {
        server.stop();
        server = null;
    }

    /** Waits for the first thing the statistics stand-in was sent at this path, and returns it. */
    public static String sent(StubServer server, String path) throws InterruptedException {
        idleUntil(() -> server.received().stream().anyMatch(r -> r.path.equals(path)));
        return server.received().stream().filter(r -> r.path.equals(path)).findFirst()
                .orElseThrow(() -> new AssertionError("nothing sent to " + path)).data;
    }

    /** The intent with which Android starts the app: the manifest's launcher. */
    public static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Starts the activity that the intent names, as Android would. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the main screen as the launcher does. */
    public static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The fragment that the main screen's pager shows at this tab. */
    public static Fragment tab(MainActivity main, int position) {
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.news_viewpager + ":" + position);
    }

    /** The data file the stand-in reads on every request. */
    public static File dataFile() {
        return copy.resolve("news.json").toFile();
    }

    /**
     * Pulls the list down past its threshold and lets go, as a finger does. When the finger starts
     * on a row that takes the touch, the list sees the moves only after the one with which it takes
     * the gesture over.
     */
    public static void pull(DropRefreshListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y : new int[] {200, 300, 500}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    /** Runs the main looper for this much real time, while an answer that may come arrives. */
    public static void waitFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Leaves the stand-in with no flash items, articles or headlines. */
    public static void emptyData() throws IOException {
        Files.writeString(dataFile().toPath(), "{\"flash\":[],\"articles\":[],\"headlines\":[]}");
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }
}
