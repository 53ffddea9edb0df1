/*
 * Holds the reply's info object, which can be read but not set.
 */
package com.bellalor.yubeinewsT.statistics.bean;

/**
 * 统计接口的应答
 */
public class StatisticsResponse {

    private StatisticsResponseInfo info;

    public StatisticsResponseInfo getInfo() {
        return info;
    }
}
