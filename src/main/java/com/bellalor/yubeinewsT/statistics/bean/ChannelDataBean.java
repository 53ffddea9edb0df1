/*
 * One entry built by Utils.parseStatisticsXml; code and position come from attributes of a channel
 * tag and are null when that attribute is absent.
 */
package com.bellalor.yubeinewsT.statistics.bean;

/**
 * 渠道表（assets/statistics.xml）的一项：渠道编码对应的统计位置编码
 */
public class ChannelDataBean {

    private String code;
    private String position;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
