/*
 * Shared base: the event, page and device bodies extend it and so also carry app and user info.
 */
package com.bellalor.yubeinewsT.statistics.bean;

/**
 * 上报数据体：应用信息和用户信息
 */
public class StatisticsRequestDataBody {

    private StatisticsAppInfo app;
    private StatisticsUserInfo user;

    public void setApp(StatisticsAppInfo app) {
        this.app = app;
    }

    public void setUser(StatisticsUserInfo user) {
        this.user = user;
    }
}
