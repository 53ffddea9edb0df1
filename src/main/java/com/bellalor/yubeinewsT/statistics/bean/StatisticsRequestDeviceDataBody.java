/*
 * Adds a network type and a first-startup flag, both strings, to the shared app and user fields.
 */
package com.bellalor.yubeinewsT.statistics.bean;

/**
 * 设备日志数据体
 */
public class StatisticsRequestDeviceDataBody extends StatisticsRequestDataBody {

    private String networkType;
    private String isFirstStartup;

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setIsFirstStartup(String isFirstStartup) {
        this.isFirstStartup = isFirstStartup;
    }
}
