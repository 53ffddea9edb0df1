/*
 * Set-only holder of the app fields for a statistics report: app key, device ID, platform,
 * position code, build version and shown version. With no getters, the private fields can only be
 * read through reflection, as a JSON mapper does.
 */
package com.bellalor.yubeinewsT.statistics.bean;

/**
 * 统计上报的应用信息
 */
public class StatisticsAppInfo {

    private String appKey;
    private String deviceId;
    private String platform;
    private String positionCode;
    private String buildVersion;
    private String showVersion;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public void setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
    }

    public void setShowVersion(String showVersion) {
        this.showVersion = showVersion;
    }
}
