/*
 * Wraps an event body in a body field that can be set but has no getter.
 */
package com.bellalor.yubeinewsT.statistics.bean;

/**
 * 事件上报请求
 */
public class StatisticsEventRequestData {

    private StatisticsEventRequestDataBody body;

    public void setBody(StatisticsEventRequestDataBody body) {
        this.body = body;
    }
}
