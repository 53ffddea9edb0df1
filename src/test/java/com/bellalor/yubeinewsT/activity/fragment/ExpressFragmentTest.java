/*
 * Robolectric tests of the flash-news tab on the main screen, driven through the stub server's
 * JSON data file. Each test first calls AppTestSupport.server(), which restores the shipped data
 * and clears static page state. It then opens MainActivity and idles the main looper until the
 * list answers. Tests change what later requests see by rewriting the file through data() and
 * write(), then act through pulls, footer clicks and taps, or by calling onUpdateUI directly.
 */
package com.bellalor.yubeinewsT.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalor.yubeinewsT.AppTestSupport;
import com.bellalor.yubeinewsT.R;
import com.bellalor.yubeinewsT.base.page.BaseFragment;
import com.bellalor.yubeinewsT.bean.ExpressNewModel;
import com.bellalor.yubeinewsT.common.constant.Constants;
import com.bellalor.yubeinewsT.common.view.DropRefreshListView;
import com.bellalor.yubeinewsT.mainui.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExpressFragmentTest {

    private MainActivity main;
    private DropRefreshListView list;

    private void open() {
        main = AppTestSupport.startMain();
        list = main.findViewById(R.id.lv_express);
    }

    private View screen() {
        return main.getWindow().getDecorView();
    }

    /**
     * The list wraps its adapter in a HeaderViewListAdapter for its header and footer; unwrapping
     * it makes positions here count data items only.
     */
    private BaseAdapter adapter() {
        return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Checks for a null adapter first, so it can be polled before the fragment has set one.
     */
    private boolean loaded() {
        return list.getAdapter() != null && adapter().getCount() > 0;
    }

    private int id(int position) {
        return ((ExpressNewModel) adapter().getItem(position)).getId();
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Robolectric's drawable shadow records which resource the background was created from, so
     * star images can be compared with drawable ids.
     */
    private int star(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    private String footer() {
        return ((TextView) list.mFooterView.getChildAt(0)).getText().toString();
    }

    private static JsonObject data() throws Exception {
        return JsonParser.parseString(Files.readString(AppTestSupport.dataFile().toPath())).getAsJsonObject();
    }

    /**
     * Written as UTF-8 so the Chinese content survives; the server reads the file on every
     * request, so the next request sees the change.
     */
    private static void write(JsonObject data) throws Exception {
        Files.write(AppTestSupport.dataFile().toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Adds item 48, newer than every item in the data file. */
    private static void addNewerItem() throws Exception {
        JsonObject data = data();
        // Copies the item at index 46, the last of the 47, so the new item keeps all its fields;
        // only id and content change before it is appended.
        JsonObject item = data.getAsJsonArray("flash").get(46).getAsJsonObject().deepCopy();
        item.addProperty("id", 48);
        item.addProperty("content", "新的快讯");
        data.getAsJsonArray("flash").add(item);
        write(data);
    }

    @Test
    public void firstLoadShowsTheNewestItemsWithTheirRows() throws Exception {
        AppTestSupport.server();
        open();
        assertTrue(AppTestSupport.idleUntil(this::loaded));
        // A first page holds 20 items, newest first: ids 47 down to 28.
        assertEquals(20, adapter().getCount());
        assertEquals(47, id(0));
        assertEquals(28, id(19));
        View[] rows = new View[11];
        for (int i = 0; i < rows.length; i++) {
            // Rows are inflated straight from the adapter with no recycled view, so they do not
            // depend on what the list has laid out; the 11 rows are ids 47 to 37.
            rows[i] = adapter().getView(i, null, list);
        }
        assertEquals("12-11", text(rows[0], R.id.tv_express_date));
        assertEquals("23:30", text(rows[0], R.id.tv_express_time));
        assertTrue(shown(rows[0], R.id.tv_express_content));
        // id 45: type 2 with importance 2 and a flag
        assertTrue(shown(rows[2], R.id.ll_express_two_content));
        assertTrue(text(rows[2], R.id.ll_express_two_content_qianzhi).startsWith("前值:"));
        assertTrue(text(rows[2], R.id.ll_express_two_content_yuqi).startsWith("预期:"));
        assertTrue(text(rows[2], R.id.ll_express_two_content_gongbu).startsWith("公布:"));
        assertTrue(shown(rows[2], R.id.ll_express_two_content_iv));
        assertEquals(R.drawable.day_icon_star_selected, star(rows[2], R.id.ll_express_two_content_ivtwo));
        assertEquals(R.drawable.day_icon_star_normal, star(rows[2], R.id.ll_express_two_content_ivthree));
        // id 40 is red, id 41 is not
        assertEquals(main.getResources().getColor(R.color.express_red),
                ((TextView) rows[7].findViewById(R.id.tv_express_content)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.express_black),
                ((TextView) rows[6].findViewById(R.id.tv_express_content)).getCurrentTextColor());
        // id 37 is the first item of 12-10
        assertEquals("12-10", text(rows[10], R.id.tv_express_date));
        // Row 10 is id 37 and row 9 is id 38; the date shows on the first and is hidden on the
        // second.
        assertTrue(shown(rows[10], R.id.tv_express_date));
        assertTrue(!shown(rows[9], R.id.tv_express_date));
    }

    @Test
    public void aPullWithNothingNewShowsTheHintForASecond() throws Exception {
        AppTestSupport.server();
        open();
        AppTestSupport.idleUntil(this::loaded);
        // Nothing is newer than id 47, so the pull brings the hint, leaves the top item unchanged,
        // and the hint hides again without further input.
        AppTestSupport.pull(list);
        assertTrue(AppTestSupport.idleUntil(() -> shown(screen(), R.id.rl_express_title_no_data)));
        assertEquals(47, id(0));
        assertTrue(AppTestSupport.idleUntil(() -> !shown(screen(), R.id.rl_express_title_no_data)));
    }

    @Test
    public void loadMoreAsksForHistoryFromTheLastIdUntilTheOldestAndARefreshResetsTheEnd() throws Exception {
        AppTestSupport.server();
        open();
        AppTestSupport.idleUntil(this::loaded);
        list.mFooterView.performClick();
        // The first footer click asks for history older than the last item, id 28: 20 more items,
        // so id 27 lands at position 20.
        assertTrue(AppTestSupport.idleUntil(() -> adapter().getCount() == 40));
        assertEquals(27, id(20));
        list.mFooterView.performClick();
        // Only ids 7 to 1 are left, so the second page brings 7 and the list ends at id 1.
        assertTrue(AppTestSupport.idleUntil(() -> adapter().getCount() == 47));
        assertEquals(1, id(46));
        list.mFooterView.performClick();
        // With nothing older than id 1, the footer switches to its end text at once and idling the
        // looper adds no items.
        assertEquals("已经到底了", footer());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(47, adapter().getCount());
        // Scrolls back to the top before pulling; the pull then restores the footer's load-more
        // text.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.pull(list);
        assertTrue("a refresh ends the end of the list", AppTestSupport.idleUntil(() -> "查看更多".equals(footer())));
    }

    @Test
    public void aFailedRefreshAndAnEmptyHistoryPageEachStopTheirSpinner() throws Exception {
        AppTestSupport.server();
        open();
        AppTestSupport.idleUntil(this::loaded);
        // The pull goes to a stopped server; waitFor gives the failing request real time to finish
        // before server() starts it again with fresh data.
        AppTestSupport.stopServer();
        AppTestSupport.pull(list);
        AppTestSupport.waitFor(1500);
        AppTestSupport.server();
        list.mFooterView.performClick();
        assertTrue("load more works after the failed refresh", AppTestSupport.idleUntil(() -> adapter().getCount() == 40));
        JsonObject data = data();
        // At 40 items id(39) is 8, so the loop removes the first seven entries of the flash array;
        // the assertion message expects nothing older than the last shown item to remain.
        for (int i = 1; i < id(39); i++) {
            data.getAsJsonArray("flash").remove(0);
        }
        write(data);
        list.mFooterView.performClick();
        // An empty history page returns the footer to its load-more text and leaves the count at
        // 40.
        assertTrue("nothing is older than the last item", AppTestSupport.idleUntil(() -> "查看更多".equals(footer())));
        assertEquals(40, adapter().getCount());
    }

    @Test
    public void thePollCountsNewerItemsAndATapOnTheBannerShowsThem() throws Exception {
        AppTestSupport.server();
        open();
        AppTestSupport.idleUntil(this::loaded);
        addNewerItem();
        // Advances the looper's clock five seconds so the fragment's periodic check can run and
        // count the one newer item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(AppTestSupport.idleUntil(() -> shown(screen(), R.id.rl_express_title_ll)));
        assertEquals("1", text(screen(), R.id.rl_express_title));
        main.findViewById(R.id.rl_express_title_ll).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> id(0) == 48));
        assertTrue(!shown(screen(), R.id.rl_express_title_ll));
    }

    @Test
    public void thePollStopsWhileTheScreenIsPausedAndStartsAgainOnResume() throws Exception {
        AppTestSupport.server();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        list = main.findViewById(R.id.lv_express);
        AppTestSupport.idleUntil(this::loaded);
        screen.pause();
        addNewerItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Requests run on other threads, so looper time alone is not enough; this real-time wait
        // gives any poll that did start a chance to answer.
        AppTestSupport.waitFor(1500);
        assertTrue("no poll while paused", !shown(screen(), R.id.rl_express_title_ll));
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(AppTestSupport.idleUntil(() -> shown(screen(), R.id.rl_express_title_ll)));
    }

    @Test
    public void aFailedFirstLoadOffersARetryThatLoadsOnceTheServerIsBack() throws Exception {
        AppTestSupport.server();
        AppTestSupport.stopServer();
        open();
        // With no server the first load fails and the retry panel shows; server() then restarts it
        // so the tap can load.
        assertTrue(AppTestSupport.idleUntil(() -> shown(screen(), R.id.rl_express_reLoad)));
        assertEquals("点击重新加载", text(screen(), R.id.tv_express_reLoad));
        AppTestSupport.server();
        main.findViewById(R.id.rl_express_reLoad).performClick();
        assertTrue(AppTestSupport.idleUntil(this::loaded));
        assertTrue(shown(screen(), R.id.rl_express) && !shown(screen(), R.id.rl_express_reLoad));
    }

    @Test
    public void noItemsShowsNoDataAndATapDoesNothing() throws Exception {
        AppTestSupport.server();
        AppTestSupport.emptyData();
        open();
        assertTrue(AppTestSupport.idleUntil(() -> shown(screen(), R.id.rl_express_reLoad)));
        assertEquals("暂无数据", text(screen(), R.id.tv_express_reLoad));
        main.findViewById(R.id.rl_express_reLoad).performClick();
        // With no items, tapping the panel starts no load, so the progress view stays hidden.
        assertTrue(!shown(screen(), R.id.progress_express));
    }

    @Test
    public void anAnswerThatIsNotASuccessShowsItsMessage() throws Exception {
        AppTestSupport.server();
        open();
        AppTestSupport.idleUntil(this::loaded);
        // Tab 0 is the flash fragment, found by the pager's fragment tag; calling onUpdateUI
        // directly feeds it answers the server never sends.
        BaseFragment express = (BaseFragment) AppTestSupport.tab(main, 0);
        express.onUpdateUI(Constants.LIVE_EXPRESS_TASK, "{\"retcode\":\"0\",\"retmsg\":\"参数错误: pagesize\"}");
        assertEquals("参数错误: pagesize", ShadowToast.getTextOfLatestToast());
        express.onUpdateUI(Constants.EXPRESS_AUTO_KEY, "{\"retcode\":\"2\",\"retmsg\":\"服务维护中\",\"data\":{}}");
        assertEquals("服务维护中", ShadowToast.getTextOfLatestToast());
        assertEquals(20, adapter().getCount());
    }
}
