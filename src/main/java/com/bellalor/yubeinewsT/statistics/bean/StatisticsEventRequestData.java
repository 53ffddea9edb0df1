package com.bellalor.yubeinewsT.statistics.bean;

/**
 * 事件上报请求
 */
public class StatisticsEventRequestData {

    private StatisticsEventRequestDataBody body;

    public StatisticsEventRequestDataBody getBody() {
        return body;
    }

    public void setBody(StatisticsEventRequestDataBody body) {
        this.body = body;
    }
}
