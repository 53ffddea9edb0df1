/*
 * Extends an advertise item with article type, detail link and share link, all read-only here;
 * CommendNewsView hands these items to the list fragment when a headline is clicked.
 */
package com.bellalor.yubeinewsT.bean;

/**
 * 头条新闻：带图的广告项，加上文章类型和链接
 */
public class HeadLineBeam extends AdvertiseModel {

	private static final long serialVersionUID = 4511920384371637127L;
	private String article_type;//文章类型，"0"为可打开详情的资讯
	private String link;//详情链接
	private String share_link;//分享链接

	public String getArticle_type() {
		return article_type;
	}

	public String getLink() {
		return link;
	}

	public String getShare_link() {
		return share_link;
	}
}
