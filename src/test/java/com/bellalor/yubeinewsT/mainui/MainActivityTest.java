/*
 * Robolectric tests of MainActivity against the stub server. The bottom radio buttons select pages
 * of a pager that ignores swipes. The video and calendar tabs load their URLs into WebViews, and
 * the video WebView is paused when the user leaves it. The download button opens a browser and
 * records a statistics event. Two Back presses exit, going to the background saves pending
 * statistics, and a progress dialog shows its text and hides. Statistics are checked through the
 * StatisticsService.get() instance.
 */
package com.bellalor.yubeinewsT.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bellalor.yubeinewsT.AppTestSupport;
import com.bellalor.yubeinewsT.GlobalAddress;
import com.bellalor.yubeinewsT.R;
import com.bellalor.yubeinewsT.common.view.MyNoScrollViewPager;
import com.bellalor.yubeinewsT.statistics.service.StatisticsService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Looks up the WebView inside the page at the given pager index; it needs that page's fragment
     * to have a view by the time it is called.
     */
    private static WebView web(MainActivity main, int tab) {
        return AppTestSupport.tab(main, tab).getView().findViewById(R.id.web_view);
    }

    @Test
    public void eachTabShowsItsPageAndLeavingTheLivePagePausesIt() throws Exception {
        AppTestSupport.server();
        MainActivity main = AppTestSupport.startMain();
        MyNoScrollViewPager pager = main.findViewById(R.id.news_viewpager);
        main.findViewById(R.id.rb_news_top_video).performClick();
        // Runs what the click posted to the main looper before the pager index and the WebView's
        // loaded URL are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(GlobalAddress.FINANCIAL_VIDEO_URL, shadowOf(web(main, 2)).getLastLoadedUrl());
        assertFalse(shadowOf(web(main, 2)).wasOnPauseCalled());
        main.findViewById(R.id.rb_news_top_calenda).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        // Moving from index 2 to index 3 is expected to call onPause on the video page's WebView.
        assertTrue(shadowOf(web(main, 2)).wasOnPauseCalled());
        assertEquals(GlobalAddress.FINANCIAL_CALENDAR_URL, shadowOf(web(main, 3)).getLastLoadedUrl());
        main.findViewById(R.id.rb_news_top_exclusive).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.rb_news_top_express).performClick();
        assertEquals(0, pager.getCurrentItem());
        // The move event uses the current uptime as both its down time and its event time;
        // onTouchEvent returning false means the pager does not consume the move.
        long t = SystemClock.uptimeMillis();
        assertFalse("the pager does not swipe",
                pager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10, 0)));
    }

    @Test
    public void downloadOpensThePageInABrowserAndRecordsTheEvent() throws Exception {
        AppTestSupport.server();
        MainActivity main = AppTestSupport.startMain();
        main.findViewById(R.id.btn_download).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://static.news-app.example/activity/download.html", browser.getDataString());
        // getLastEvent gives the most recent event the service recorded, which here is the
        // download click.
        assertEquals("click_yubeiApp_download", StatisticsService.get().getLastEvent().getEventCode());
    }

    @Test
    public void twoBacksWithinTheWindowSaveStatisticsAndFinishEveryActivity() throws Exception {
        AppTestSupport.server();
        MainActivity main = AppTestSupport.startMain();
        // Recording an event first lets the empty list at the end show that the exit path saved
        // it.
        StatisticsService.get().onEvent("before_exit");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first Back only shows the toast; the second Back is sent at once on the same clock,
        // inside the window, and finishes the activity.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertTrue("pending events were saved", StatisticsService.get().getEventModels().isEmpty());
    }

    @Test
    public void goingHomeSavesPendingStatistics() throws Exception {
        AppTestSupport.server();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StatisticsService.get().onEvent("before_home");
        // The ActivityManager shadow is given one process entry for this package and pid with
        // IMPORTANCE_CACHED, so any check of the app's importance made while the activity stops
        // sees it as not in the foreground.
        ActivityManager.RunningAppProcessInfo behindHome = new ActivityManager.RunningAppProcessInfo(
                main.get().getPackageName(), Process.myPid(), null);
        behindHome.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) main.get().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(behindHome));
        main.pause().stop();
        assertTrue("pending events were saved", StatisticsService.get().getEventModels().isEmpty());
    }

    @Test
    public void theProgressDialogShowsItsTextAndHides() throws Exception {
        AppTestSupport.server();
        MainActivity main = AppTestSupport.startMain();
        main.showProgressDialog("正在提交...");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // showProgressDialog is expected to put its argument into the dialog's text_hold view.
        assertEquals("正在提交...", ((TextView) dialog.findViewById(R.id.text_hold)).getText());
        main.hideProgressDialog();
        assertFalse(dialog.isShowing());
    }
}
