/*
 * Holds one news article through getters only: a numeric article_id, string category and channel
 * IDs, title, a time string, an optional image URL, and detail and share links.
 */
package com.bellalor.yubeinewsT.bean;

import java.io.Serializable;

/**
 * 普通新闻
 */
public class NewsModel implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable for as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = -1187260409637436385L;
	private int article_id;//文章ID
	private String category_id;//新闻分类ID
	private String channel_id;//频道ID
	private String title;//标题
	private String time;//发布时间 yyyy-MM-dd HH:mm:ss
	private String image_url;//图片URL，可为空
	private String link;//详情链接
	private String share_link;//分享链接

	public int getArticle_id() {
		return article_id;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getLink() {
		return link;
	}

	public String getShare_link() {
		return share_link;
	}
}
