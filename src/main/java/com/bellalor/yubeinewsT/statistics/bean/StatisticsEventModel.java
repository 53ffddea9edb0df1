/*
 * One event with its code, the codes of the events before and after it, and a timestamp; only
 * eventCode has a getter, so the other fields are read only through reflection.
 */
package com.bellalor.yubeinewsT.statistics.bean;

/**
 * 一条事件记录
 */
public class StatisticsEventModel {

    private String eventCode;
    private String lastEventCode;
    private String nextEventCode;
    private long timestamp;

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setLastEventCode(String lastEventCode) {
        this.lastEventCode = lastEventCode;
    }

    public void setNextEventCode(String nextEventCode) {
        this.nextEventCode = nextEventCode;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
