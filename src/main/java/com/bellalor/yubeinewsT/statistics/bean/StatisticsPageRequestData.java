/*
 * Wraps a page-visit body in a body field that can be set but has no getter.
 */
package com.bellalor.yubeinewsT.statistics.bean;

/**
 * 页面上报请求
 */
public class StatisticsPageRequestData {

    private StatisticsPageRequestDataBody body;

    public void setBody(StatisticsPageRequestDataBody body) {
        this.body = body;
    }
}
