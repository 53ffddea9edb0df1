/*
 * Reply result with a success flag and a list of error items, each of which holds only a text;
 * both classes have getters and no setters.
 */
package com.bellalor.yubeinewsT.statistics.bean;

import java.util.List;

/**
 * 应答结果：是否成功及错误列表
 */
public class StatisticsResponseInfo {

    private boolean success;
    private List<ErrorItem> errors;

    public boolean isSuccess() {
        return success;
    }

    public List<ErrorItem> getErrors() {
        return errors;
    }

    /**
     * 一条错误信息
     */
    public static class ErrorItem {

        private String text;

        public String getText() {
            return text;
        }
    }
}
