/*
 * Tests LauncherActivity with DeviceApplication as the app, against the StubServer returned by
 * AppTestSupport.server. The countdown label ticks from 2 to 1, then MainActivity opens and the
 * launcher finishes. A tap on the label opens MainActivity at once, and Back stops the countdown.
 * The deviceLog statistics post carries isFirstStartup 1 on the first launch and 0 on a later one.
 * Time moves only through the main looper's idle and idleFor, so each step of the countdown is
 * checked at a fixed point.
 */
package com.bellalor.yubeinewsT.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bellalor.yubeinewsT.AppTestSupport;
import com.bellalor.yubeinewsT.DeviceApplication;
import com.bellalor.yubeinewsT.R;
import com.bellalor.yubeinewsT.YuBeiNewsTApplication;
import com.bellalor.yubeinewsT.common.constant.Constants;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class LauncherActivityTest {

    /**
     * Returns what AppTestSupport.sent reports for the deviceLog statistics path of the given
     * server.
     */
    private static String deviceLog(StubServer server) throws InterruptedException {
        return AppTestSupport.sent(server, "/data/collection/app/data/deviceLog");
    }

    @Test
    public void countsDownThenOpensMainAndReportsTheFirstStartup() throws Exception {
        StubServer server = AppTestSupport.server();
        assertEquals("ANZHI_APPHJBY", YuBeiNewsTApplication.mAppChannel);
        assertEquals(DeviceApplication.ANDROID_ID, YuBeiNewsTApplication.PHONE_UNIQUE_MARK);
        LauncherActivity launcher = (LauncherActivity) AppTestSupport.start(AppTestSupport.launchIntent());
        TextView label = launcher.findViewById(R.id.tv_launcher_time);
        // idle runs only tasks that are already due, so the label shows its first value before any
        // delay has passed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2秒跳过", label.getText().toString());
        // By 700 ms one tick has happened but nothing has started; the further 1400 ms brings the
        // total to 2100 ms, past the two-second countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals("1秒跳过", label.getText().toString());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        String log = deviceLog(server);
        assertTrue(log, log.contains("\"isFirstStartup\":\"1\"") && log.contains("\"positionCode\":\"1001\""));
    }

    @Test
    public void aTapOpensMainAtOnceAndALaterLaunchIsNotTheFirst() throws Exception {
        StubServer server = AppTestSupport.server();
        LauncherActivity first = Robolectric.setupActivity(LauncherActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(first.isFinishing());
        // Draining the first launch's started intent and its deviceLog post keeps them from being
        // mistaken for the second launch's.
        shadowOf(first).getNextStartedActivity();
        deviceLog(server);
        // After this clear, the deviceLog read at the end can only come from the second launch.
        server.clearReceived();
        ActivityController<LauncherActivity> second = Robolectric.buildActivity(LauncherActivity.class).setup();
        second.get().findViewById(R.id.tv_launcher_time).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(second.get()).getNextStartedActivity().getComponent().getClassName());
        // Running the clock well past the countdown after the tap must start nothing more, so the
        // tap is expected to stop the timer as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull("the countdown opens no second MainActivity", shadowOf(second.get()).getNextStartedActivity());
        assertTrue(deviceLog(server).contains("\"isFirstStartup\":\"0\""));
    }

    @Test
    public void aSecondCountdownReplacesTheFirstAndBackStopsIt() throws Exception {
        AppTestSupport.server();
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        // This call starts a second countdown on top of the one from setup; the two assertions
        // below expect exactly one MainActivity start, not two.
        launcher.onUpdateUI(Constants.USERACTION_UPLOAD_TASK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertNull("MainActivity opens once", shadowOf(launcher).getNextStartedActivity());
        ActivityController<LauncherActivity> left = Robolectric.buildActivity(LauncherActivity.class).setup();
        left.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The launcher is destroyed after Back, and the idle below still must open nothing.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull("nothing opens after Back", shadowOf(left.get()).getNextStartedActivity());
    }
}
