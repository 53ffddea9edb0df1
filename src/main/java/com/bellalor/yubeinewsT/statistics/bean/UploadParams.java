/*
 * A plain holder of two strings, both null until set; each setter replaces the value its getter
 * returns.
 */
package com.bellalor.yubeinewsT.statistics.bean;

/**
 * 待上传的统计文件：文件路径和其中的数据
 */
public class UploadParams {

    private String path;
    private String data;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
