/*
 * Checks how BaseActivity's request helpers report to their callback. Each answer is stored in a
 * map under its request code, and the test waits until the expected number of codes has arrived. A
 * JSON body reaches the caller as text, while a non-JSON body or a 404 arrives as null. A failed
 * GET shows no toast, but a failed POST shows the failure toast.
 */
package com.bellalor.yubeinewsT.base.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellalor.yubeinewsT.AppTestSupport;
import com.bellalor.yubeinewsT.net.synchttp.RequestParams;
import com.bellalor.yubeinewsT.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * A HashMap keeps a null value under its key, so a request that answers null still adds one to
     * the size that await counts.
     */
    private final Map<Integer, Object> results = new HashMap<>();

    private void await(int requests) throws InterruptedException {
        // Fails the test if idleUntil returns false before every expected request code has
        // answered.
        assertTrue(AppTestSupport.idleUntil(() -> results.size() == requests));
    }

    @Test
    public void onlyAJsonAnswerReachesTheCallerAndFailuresGiveNull() throws Exception {
        AppTestSupport.server();
        BaseActivity main = AppTestSupport.startMain();
        RequestParams flash = Utils.getCommonParams();
        flash.add("startId", "0");
        flash.add("direction", "latest");
        flash.add("pagesize", "1");
        main.httpClientRequest("http://api.newsapp.example/api_v20/NewsCollection/app_flash", results::put, 1, flash);
        main.httpClientRequest("http://api.newsapp.example/images/flag_us.png", results::put, 2, new RequestParams());
        main.httpClientRequest("http://api.newsapp.example/no_such_api", results::put, 3, new RequestParams());
        await(3);
        assertTrue(((String) results.get(1)).startsWith("{\"retcode\":\"1\""));
        assertNull("not JSON", results.get(2));
        assertNull("404", results.get(3));
        assertNull(ShadowToast.getTextOfLatestToast());

        main.httpClientPostRequest("http://api.newsapp.example/no_such_api", results::put, 4, new RequestParams());
        await(4);
        assertNull(results.get(4));
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
    }
}
