/*
 * Lazily created singleton that reads the active network from ConnectivityManager; one method
 * checks for a connection and the other reports the connection type.
 */
package com.bellalor.yubeinewsT.statistics.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class StatisticsNetWorkEnvUtil {

    private StatisticsNetWorkEnvUtil() {

    }

    private static StatisticsNetWorkEnvUtil instance = null;

    public static StatisticsNetWorkEnvUtil get() {
        if (instance == null) {
            synchronized (StatisticsNetWorkEnvUtil.class) {
                if (instance == null) {
                    instance = new StatisticsNetWorkEnvUtil();
                }
            }
        }
        return instance;
    }

    private NetworkInfo getActiveNetworkInfo(Context context) {
        // Each call asks the system service again, so results follow network changes without any
        // caching.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * 当前是否有已连接的网络
     */
    public boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network gives null, which counts as offline; a network that is still
        // connecting also returns false.
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型：ConnectivityManager.TYPE_MOBILE(0)、TYPE_WIFI(1) 或其他；须先确认网络可用
     */
    public int getNetWorkStatus(Context context) {
        return getActiveNetworkInfo(context).getType();
    }
}
