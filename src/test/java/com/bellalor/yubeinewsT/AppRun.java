/*
 * Robolectric run that drives the real start-up path against the stub server. It ticks the
 * launcher's countdown until the launcher starts another activity, then opens that activity and
 * waits for the flash list to fill. It prints the tab labels and visible row texts, then renders
 * the window to a PNG after applying a status-bar inset. Results are printed rather than asserted;
 * the only failure is the launcher starting nothing within five seconds of real time.
 */
package com.bellalor.yubeinewsT;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.server.StubServer;

/**
 * Starts the app the way Android would under Robolectric, its host, against the server stand-in:
 * the manifest's Application, the launcher activity and its countdown, then the activity that it
 * starts. Prints what the screens show and saves target/app-run.png. Run: mvn -B test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DeviceApplication.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        StubServer server = AppTestSupport.server();
        Activity launcher = AppTestSupport.start(AppTestSupport.launchIntent());
        TextView label = launcher.findViewById(R.id.tv_launcher_time);
        Intent next = null;
        // Runs the work posted during the launcher's setup before the first countdown text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        long deadline = System.currentTimeMillis() + 5000;
        while (next == null) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the launcher opened no activity; its label shows " + label.getText());
            }
            System.out.println("launcher: " + label.getText());
            // Each pass moves the looper's clock 700 ms so the countdown advances.
            // getNextStartedActivity hands back the first intent the launcher started. The
            // five-second limit above is wall-clock time, not looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            next = shadowOf(launcher).getNextStartedActivity();
        }
        Activity main = AppTestSupport.start(next);
        ListView flash = main.findViewById(R.id.lv_express);
        // Idles the main looper until the flash list has more than two child views attached,
        // giving up after ten seconds of real time; getChildCount counts attached views only, not
        // adapter items.
        AppTestSupport.idleUntil(() -> flash.getChildCount() > 2);
        RadioGroup tabs = main.findViewById(R.id.rg_news_top);
        StringBuilder labels = new StringBuilder("tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            labels.append(" ").append(((TextView) tabs.getChildAt(i)).getText());
        }
        System.out.println(labels);
        for (int i = 0; i < flash.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(flash.getChildAt(i), row);
            System.out.println("flash row:" + row);
        }
        View decor = main.getWindow().getDecorView();
        // a device gives the window its status-bar inset; Robolectric doesn't
        int statusBar = main.getResources().getDimensionPixelSize(
                Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
        // After the inset is dispatched, the decor is measured and laid out again at its current
        // size, so views that pad for the status bar take the inset before drawing.
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, statusBar, 0, 0)).build());
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        // With NATIVE graphics mode the draw produces real pixels, so the PNG shows the screen as
        // laid out.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File png = new File("target/app-run.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        System.out.println("statistics received: " + server.received());
    }

    /**
     * Depth-first walk that skips hidden and zero-height views together with their subtrees, so
     * only text that takes space on screen is printed; a non-empty TextView is appended, an empty
     * one adds nothing.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
