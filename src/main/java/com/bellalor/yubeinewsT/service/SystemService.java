/*
 * Process-wide singleton that forwards device ID and network checks to the statistics utilities,
 * so callers go through a single entry point.
 */
package com.bellalor.yubeinewsT.service;

import android.content.Context;

import com.bellalor.yubeinewsT.statistics.utils.StatisticsNetWorkEnvUtil;
import com.bellalor.yubeinewsT.statistics.utils.StatisticsUtils;

/**
 * 设备与网络信息，交给统计模块的工具类实现
 */
public class SystemService {

    private SystemService() {

    }

    private static SystemService instance = null;

    public static SystemService get() {
        // Checked again inside the lock so that two threads racing here build only one instance.
        if (instance == null) {
            synchronized (SystemService.class) {
                if (instance == null) {
                    instance = new SystemService();
                }
            }
        }
        return instance;
    }

    public String getDeviceId(Context context) {
        return StatisticsUtils.get().getDeviceId(context);
    }

    public boolean isNetworkAvailable(Context context) {
        return StatisticsNetWorkEnvUtil.get().isNetworkAvailable(context);
    }
}
