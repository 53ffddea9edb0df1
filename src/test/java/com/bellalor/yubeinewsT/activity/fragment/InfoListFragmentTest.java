/*
 * Robolectric tests of the exclusive-news tab: its paged article list, the headline banner in the
 * list's second header, and the article detail page opened over it. open() starts MainActivity and
 * selects the tab, and each test first resets the stub server's data. A detail page is found
 * through ScreenManager's current fragment, and its WebView's last loaded URL shows which article
 * opened.
 */
package com.bellalor.yubeinewsT.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalor.yubeinewsT.AppTestSupport;
import com.bellalor.yubeinewsT.R;
import com.bellalor.yubeinewsT.YuBeiNewsTApplication;
import com.bellalor.yubeinewsT.base.page.BaseFragment;
import com.bellalor.yubeinewsT.common.view.AutoScrollViewPager;
import com.bellalor.yubeinewsT.common.view.CommendNewsView;
import com.bellalor.yubeinewsT.common.view.DropRefreshListView;
import com.bellalor.yubeinewsT.mainui.MainActivity;
import com.bellalor.yubeinewsT.util.ScreenManager;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoListFragmentTest {

    private MainActivity main;
    private DropRefreshListView list;

    private void open() {
        main = AppTestSupport.startMain();
        main.findViewById(R.id.rb_news_top_exclusive).performClick();
        list = main.findViewById(R.id.lv_info_list);
    }

    private BaseAdapter adapter() {
        return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private boolean loaded() {
        return list.getAdapter() != null && adapter().getCount() > 0;
    }

    private CommendNewsView banner() {
        // Position 1 of the wrapping adapter is the second header view, which holds the banner;
        // the adapter returns the header view itself, so tests can compare instances.
        return (CommendNewsView) list.getAdapter().getView(1, null, list);
    }

    private View panel(int id) {
        return main.getWindow().getDecorView().findViewById(id);
    }

    private InfoDetailFragmentUpper detail() {
        Fragment top = ScreenManager.get().getCurrentFragment();
        // Null when the top fragment is not a detail page, which is how tests check that a detail
        // was closed.
        return top instanceof InfoDetailFragmentUpper ? (InfoDetailFragmentUpper) top : null;
    }

    private String detailUrl() {
        // Idles first so the detail's WebView has run its load before the shadow is asked.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) detail().getView().findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void theTabShowsTheFirstPageUnderTheHeadlineBanner() throws Exception {
        AppTestSupport.server();
        open();
        assertTrue(AppTestSupport.idleUntil(this::loaded));
        // The first page holds 10 articles; row 0 has no head image and row 1 has one.
        assertEquals(10, adapter().getCount());
        View row = adapter().getView(0, null, list);
        assertEquals("核心PCE回落至2.8%，市场押注明年上半年再降息", ((TextView) row.findViewById(R.id.tv_info_title)).getText());
        assertEquals("12月11日 21:45", ((TextView) row.findViewById(R.id.tv_info_time)).getText());
        assertEquals(View.GONE, row.findViewById(R.id.img_info_head).getVisibility());
        assertEquals(View.VISIBLE, adapter().getView(1, null, list).findViewById(R.id.img_info_head).getVisibility());

        // Two headers, the second being the banner; its pager and indicator both show three
        // headlines.
        assertEquals(2, list.getHeaderViewsCount());
        AutoScrollViewPager pager = banner().findViewById(R.id.viewflipper);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) banner().findViewById(R.id.indicator)).getChildCount());
        // The banner's height is two fifths of the screen width, e.g. 1080 px wide gives 432.
        assertEquals(YuBeiNewsTApplication.screenWidth * 2 / 5,
                ((View) pager.getParent()).getLayoutParams().height);
        // The banner pages on its own: one second of looper time moves it to item 1, five more to
        // item 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void loadMoreAppendsPagesUntilTheLastAndARefreshReplacesListAndBannerOnce() throws Exception {
        AppTestSupport.server();
        open();
        AppTestSupport.idleUntil(this::loaded);
        CommendNewsView firstBanner = banner();
        list.mFooterView.performClick();
        // Pages of 10, 10 and 8 give 20 and then 28 rows; the next click only shows the all-loaded
        // toast.
        assertTrue(AppTestSupport.idleUntil(() -> adapter().getCount() == 20));
        list.mFooterView.performClick();
        assertTrue(AppTestSupport.idleUntil(() -> adapter().getCount() == 28));
        list.mFooterView.performClick();
        assertEquals("已全部加载完毕", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getHeaderViewsCount());

        ((InfoListFragment) BaseFragment.mRootFrag).onRefresh();
        assertTrue(AppTestSupport.idleUntil(() -> adapter().getCount() == 10));
        assertEquals(2, list.getHeaderViewsCount());
        assertNotSame(firstBanner, banner());
        // Once a refresh brings a full page the footer shows again, and the next click loads page
        // 2.
        assertEquals("a full page shows the footer again", View.VISIBLE, list.mFooterView.getChildAt(0).getVisibility());
        list.mFooterView.performClick();
        assertTrue(AppTestSupport.idleUntil(() -> adapter().getCount() == 20));
    }

    @Test
    public void aRefreshThatFindsNoArticlesStopsItsSpinner() throws Exception {
        AppTestSupport.server();
        open();
        AppTestSupport.idleUntil(this::loaded);
        // Saves the data to restore after the refresh that finds nothing; waitFor gives that
        // refresh real time to answer, then a footer click must still load page 2.
        byte[] articles = Files.readAllBytes(AppTestSupport.dataFile().toPath());
        AppTestSupport.emptyData();
        AppTestSupport.pull(list);
        AppTestSupport.waitFor(1500);
        Files.write(AppTestSupport.dataFile().toPath(), articles);
        list.mFooterView.performClick();
        assertTrue("load more works after the refresh", AppTestSupport.idleUntil(() -> adapter().getCount() == 20));
    }

    @Test
    public void aMainScreenOpenedAfterADestroyedOneClosesItsDetailAndSwitchesPages() throws Exception {
        AppTestSupport.server();
        // A first main screen is created and destroyed before the one under test, so the static
        // state held by ScreenManager and mRootFrag carries over into it.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        open();
        AppTestSupport.idleUntil(this::loaded);
        adapter().getView(0, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.goBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(detail());
        assertFalse(BaseFragment.mRootFrag.isHidden());
        // A fragment never added before must be added by switchFragment, not just shown.
        CalendaWebFrag page = new CalendaWebFrag();
        ScreenManager.get().switchFragment(page);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a page not yet added is added", page.isAdded());
    }

    @Test
    public void anArticleOpensItsDetailAndBackClosesItBeforeAskingToExit() throws Exception {
        AppTestSupport.server();
        open();
        AppTestSupport.idleUntil(this::loaded);
        adapter().getView(0, null, list).performClick();
        assertEquals("http://web.goldapp.example/NewsApp/article/1028", detailUrl());
        // The list's root fragment is hidden while the detail is on top and shown again when it
        // closes.
        assertTrue(BaseFragment.mRootFrag.isHidden());
        detail().getView().findViewById(R.id.layout_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(detail());
        assertFalse(BaseFragment.mRootFrag.isHidden());

        adapter().getView(1, null, list).performClick();
        assertEquals("http://web.goldapp.example/NewsApp/article/1027", detailUrl());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press closes the detail and reports the key as handled without a toast;
        // the second, with no detail open, shows the exit prompt.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(detail());
        assertFalse(BaseFragment.mRootFrag.isHidden());
        assertNull(ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHeadlineOfTypeZeroOpensItsDetailAndOtherTypesNothing() throws Exception {
        AppTestSupport.server();
        open();
        AppTestSupport.idleUntil(this::loaded);
        AutoScrollViewPager pager = banner().findViewById(R.id.viewflipper);
        // Position 2 is tried first so its check for no detail runs before position 0 opens one.
        for (int position : new int[] {2, 0}) {
            pager.setCurrentItem(position, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Pager pages sit side by side, page n at left n × width, so this finds the chosen
                // headline's page among the attached children and taps it.
                if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                    pager.getChildAt(i).performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (position == 2) {
                assertNull("type 1 opens nothing", detail());
            }
        }
        assertEquals("http://web.goldapp.example/NewsApp/article/2001", detailUrl());
    }

    @Test
    public void aFailedLoadOffersARetryAndNoArticlesShowsNoData() throws Exception {
        AppTestSupport.server();
        AppTestSupport.stopServer();
        open();
        assertTrue(AppTestSupport.idleUntil(() -> panel(R.id.rl_info_reLoad).isShown()));
        assertEquals("点击重新加载", ((TextView) panel(R.id.tv_info_reLoad)).getText());
        AppTestSupport.server();
        AppTestSupport.emptyData();
        panel(R.id.rl_info_reLoad).performClick();
        // The retry reaches the restarted server with emptied data, so the panel switches to its
        // no-data text.
        assertTrue(AppTestSupport.idleUntil(() -> "暂无数据".contentEquals(((TextView) panel(R.id.tv_info_reLoad)).getText())));
    }
}
