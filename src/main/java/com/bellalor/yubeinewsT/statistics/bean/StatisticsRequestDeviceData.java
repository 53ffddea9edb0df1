/*
 * Wraps a device body in a body field that can be set but has no getter.
 */
package com.bellalor.yubeinewsT.statistics.bean;

/**
 * 设备日志请求
 */
public class StatisticsRequestDeviceData {

    private StatisticsRequestDeviceDataBody body;

    public void setBody(StatisticsRequestDeviceDataBody body) {
        this.body = body;
    }
}
