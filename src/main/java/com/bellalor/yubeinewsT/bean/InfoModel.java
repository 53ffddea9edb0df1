/*
 * Holds one news listing for a channel and category: their ids and names, a headline list, paging
 * info and the regular news list. It can be built empty and filled through setters, or built in
 * one seven-argument constructor.
 */
package com.bellalor.yubeinewsT.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 即时咨讯
 *
 */
public class InfoModel implements Serializable {

    /**
     * 序列化标识
     */
    private static final long serialVersionUID = 2154252195072687866L;

    /**
     * Ids are Strings, so numeric ids arrive as text and must be compared with equals.
     */
    private String category_id; //新闻分类ID

    private String category_name; //新闻分类名字

    private String channel_id; //频道ID


    private String channel_name; //频道名字

    /**
     * Headlines and regular news are kept in separate lists; serializing requires both lists,
     * their elements and page_info to be serializable.
     */
    private List<HeadLineBeam> headline_list; //头条新闻数据集

    private PageInfoBean page_info; //分页数据对象

    private List<NewsModel> result_list; //普通新闻数据集

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public List<HeadLineBeam> getHeadline_list() {
        return headline_list;
    }

    public void setHeadline_list(List<HeadLineBeam> headline_list) {
        this.headline_list = headline_list;
    }

    public PageInfoBean getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfoBean page_info) {
        this.page_info = page_info;
    }

    public List<NewsModel> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<NewsModel> result_list) {
        this.result_list = result_list;
    }

    /**
     * Parameters follow field order, and the four leading Strings can be swapped without a compile
     * error.
     */
    public InfoModel(String category_id, String category_name, String channel_id,
                     String channel_name, List<HeadLineBeam> headline_list, PageInfoBean page_info,
                     List<NewsModel> result_list) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.channel_id = channel_id;
        this.channel_name = channel_name;
        this.headline_list = headline_list;
        this.page_info = page_info;
        this.result_list = result_list;
    }

    public InfoModel() {
    }

    @Override
    public String toString() {
        // Prints the nested lists and page_info through their own toString.
        return "InfoModel [category_id=" + category_id + ", category_name="
                + category_name + ", channel_id=" + channel_id + ", channel_name="
                + channel_name + ", headline_list=" + headline_list
                + ", page_info=" + page_info + ", result_list=" + result_list + "]";
    }


}
