package com.bellalor.yubeinewsT;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bellalor.yubeinewsT.base.page.BaseFragment;
import com.bellalor.yubeinewsT.util.ScreenManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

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
        if (server == null) {
            copy = Files.createTempDirectory("stub-data");
            Files.createDirectory(copy.resolve("images"));
            try (var images = Files.list(DATA.resolve("images"))) {
                for (Path image : (Iterable<Path>) images::iterator) {
                    Files.copy(image, copy.resolve("images").resolve(image.getFileName()));
                }
            }
            server = StubServer.start(dataFile());
        }
        Files.copy(DATA.resolve("news.json"), dataFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
        server.setDataFile(dataFile());
        server.clearReceived();
        BaseFragment.fragmentManager = null;
        BaseFragment.mRootFrag = null;
        ScreenManager.get().clearStack();
        return server;
    }

    /** The data file the stand-in reads on every request. */
    public static File dataFile() {
        return copy.resolve("news.json").toFile();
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
