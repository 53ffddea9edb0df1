/*
 * Adds the event list to the app and user fields shared through the base body.
 */
package com.bellalor.yubeinewsT.statistics.bean;

import java.util.List;

/**
 * 事件上报数据体
 */
public class StatisticsEventRequestDataBody extends StatisticsRequestDataBody {

    private List<StatisticsEventModel> list;

    public void setList(List<StatisticsEventModel> list) {
        this.list = list;
    }
}
