/*
 * Wraps one base body of app and user info; the body has a setter only.
 */
package com.bellalor.yubeinewsT.statistics.bean;

/**
 * 登录/注册日志请求
 */
public class StatisticsRequestData {

    private StatisticsRequestDataBody body;

    public void setBody(StatisticsRequestDataBody body) {
        this.body = body;
    }
}
