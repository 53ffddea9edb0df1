/*
 * A write-only holder: both strings stay null until their setters run, and the class offers no
 * getters.
 */
package com.bellalor.yubeinewsT.statistics.bean;

/**
 * 统计上报的用户信息
 */
public class StatisticsUserInfo {

    private String userId;
    private String mobile;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
