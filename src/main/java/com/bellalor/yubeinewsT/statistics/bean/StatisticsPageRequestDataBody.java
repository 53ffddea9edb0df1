/*
 * Adds the page-visit list to the app and user fields shared through the base body.
 */
package com.bellalor.yubeinewsT.statistics.bean;

import java.util.List;

/**
 * 页面上报数据体
 */
public class StatisticsPageRequestDataBody extends StatisticsRequestDataBody {

    private List<StatisticsPageModel> list;

    public void setList(List<StatisticsPageModel> list) {
        this.list = list;
    }
}
