/*
 * Holds one advertisement entry: headline image URL, article id, article URL, title and creation
 * time. It can be built empty and then set, or built in one constructor call.
 */
package com.bellalor.yubeinewsT.bean;

import java.io.Serializable;

public class AdvertiseModel implements Serializable {

	/**
	 * Keep this fixed; a new value makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 5330675833401818259L;
	private String headline_image_url;//图片URL
	private int article_id;//文章ID
	private String article_url;//广告图文链接
	private String title;//标题
	/**
	 * The creation time is kept as plain text, and no parsing happens here.
	 */
	private String created_time;
	public String getArticle_url() {
		return article_url;
	}
	public void setArticle_url(String article_url) {
		this.article_url = article_url;
	}
	public String getHeadline_image_url() {
		return headline_image_url;
	}
	public void setHeadline_image_url(String headline_image_url) {
		this.headline_image_url = headline_image_url;
	}
	public int getArticle_id() {
		return article_id;
	}
	public void setArticle_id(int article_id) {
		this.article_id = article_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCreated_time() {
		return created_time;
	}
	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}
	public AdvertiseModel() {
	}
	/**
	 * Arguments follow field order; article_url and title are both Strings, so swapping them
	 * compiles unnoticed.
	 */
	public AdvertiseModel(String headline_image_url, int article_id,
			String article_url, String title, String created_time) {
		this.headline_image_url = headline_image_url;
		this.article_id = article_id;
		this.article_url = article_url;
		this.title = title;
		this.created_time = created_time;
	}
	@Override
	public String toString() {
		// Lists all five fields, so unset Strings print as the word null.
		return "AdvertiseModel [headline_image_url=" + headline_image_url
				+ ", article_id=" + article_id + ", article_url=" + article_url
				+ ", title=" + title + ", created_time=" + created_time + "]";
	}
	
}
