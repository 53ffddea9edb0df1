/*
 * One page visit: the page code, the codes of the pages before and after, and entry and exit
 * times; every field except nextPageCode has a getter.
 */
package com.bellalor.yubeinewsT.statistics.bean;

/**
 * 一条页面访问记录
 */
public class StatisticsPageModel {

    private String pageCode;
    private String lastPageCode;
    private String nextPageCode;
    private long inTimestamp;
    /**
     * Stay time can be derived as out minus in, for example 1000 and 6500 give 5500; the value is
     * 0 until setOutTimestamp is called.
     */
    private long outTimestamp;

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getLastPageCode() {
        return lastPageCode;
    }

    public void setLastPageCode(String lastPageCode) {
        this.lastPageCode = lastPageCode;
    }

    public void setNextPageCode(String nextPageCode) {
        this.nextPageCode = nextPageCode;
    }

    public long getInTimestamp() {
        return inTimestamp;
    }

    public void setInTimestamp(long inTimestamp) {
        this.inTimestamp = inTimestamp;
    }

    public long getOutTimestamp() {
        return outTimestamp;
    }

    public void setOutTimestamp(long outTimestamp) {
        this.outTimestamp = outTimestamp;
    }
}
