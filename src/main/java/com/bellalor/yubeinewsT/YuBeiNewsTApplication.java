/*
 * Application subclass that, at process start, fills static fields with the device id, channel,
 * version and screen size, then sets up statistics and a shared HTTP client. onCreate runs first
 * and ends with init(), which looks up this channel's statistics entry and builds the
 * AsyncHttpClient that other code obtains through getClient().
 */
package com.bellalor.yubeinewsT;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import com.bellalor.yubeinewsT.net.synchttp.AsyncHttpClient;
import com.bellalor.yubeinewsT.net.synchttp.SSLSocketFactoryEx;
import com.bellalor.yubeinewsT.statistics.bean.ChannelDataBean;
import com.bellalor.yubeinewsT.statistics.service.StatisticsService;
import com.bellalor.yubeinewsT.util.Utils;
import com.bellalor.yubeinewsT.util.sync.AsynImageLoader;

import java.security.KeyStore;

public class YuBeiNewsTApplication extends Application {
    public static YuBeiNewsTApplication application;
    public static String mAppChannel = "";
    public static String APP_VERSION = "";
    public static String PHONE_UNIQUE_MARK = "";
    public static int screenWidth;
    public static int screenHeight;

    @Override
    public void onCreate() {
        super.onCreate();

        // This call receives the context as an argument, whereas getChannelMap in init() relies on
        // application, which is only assigned on the next line.
        PHONE_UNIQUE_MARK = GlobalData.get().getDeviceId(this);

        application = this;
        mAppChannel = Utils.getChannel(application);
        APP_VERSION = Utils.getVersion(application);

        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        init();
    }


    private void init() {
        // The channel code read in onCreate is the key into the table parsed from statistics.xml,
        // and that entry's position is passed to the statistics service.
        ChannelDataBean bean = GlobalData.get().getChannelMap().get(mAppChannel);
        StatisticsService.get().initService(this, "YOUR_STATISTICS_APP_ID", bean.getPosition(), "0", "", "huangjinbaiyin");
        //AsyncHttpClient 的初始化
        client = new AsyncHttpClient();
        client.setUserAgent(Utils.getUserAgentString(this));
        try {
            // An empty keystore of the default type, loaded with a null stream and password, is
            // handed to SSLSocketFactoryEx with strict hostname checking. On any exception the
            // trace is printed and setSSLSocketFactory is not reached.
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            SSLSocketFactoryEx sf = new SSLSocketFactoryEx(trustStore);
            sf.setHostnameVerifier(SSLSocketFactoryEx.STRICT_HOSTNAME_VERIFIER);
            client.setSSLSocketFactory(sf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static YuBeiNewsTApplication getInstance() {
        return application;
    }

    public static AsynImageLoader mImgAsyn = new AsynImageLoader();

    private AsyncHttpClient client;

    public AsyncHttpClient getClient() {
        return client;
    }
}
