/*
 * Holds one flash news item: its text, country tag and flag image URL, creation time, id,
 * importance, a red marker, predicted, previous and published values, publish type and type.
 * Fields are set only through the twelve-argument constructor or the setters.
 */
package com.bellalor.yubeinewsT.bean;

import java.io.Serializable;

/**
 * 快讯模块封装的JavaBean
 */
public class ExpressNewModel  implements Serializable{
	/**
	 * Keep this fixed; a new value breaks reading of instances serialized before.
	 */
	private static final long serialVersionUID = -2386235653285418165L;
	private String content;//文本内容
	/**
	 * Field names mix camelCase and underscores; each getter follows its field name exactly, as in
	 * getCountry_image_url.
	 */
	private String countryTag;//文章所属的国家
	private String country_image_url;//国旗图片URL
	/**
	 * Kept as plain text; nothing here parses it as a date.
	 */
	private String createdTime;//创建时间
	private int id;//文章编号
	/**
	 * importance and isRed are ints, and isRed is not a boolean, so callers compare it to a
	 * number.
	 */
	private int importance;//重要级别
	private int isRed;//是否为红色
	/**
	 * The three values are kept as Strings, so numeric comparison needs parsing and a missing
	 * value stays null.
	 */
	private String predictedValue;//预期值
	private String previousValue;//之前的值
	private int publishType;//发布类型
	private String publishedValue;//公布的值
	private int type;//类型
	/**
	 * Twelve positional arguments with several adjacent Strings and ints, so a swapped pair such
	 * as predictedValue and previousValue compiles unnoticed; there is no no-arg constructor.
	 */
	public ExpressNewModel(String content, String countryTag,
			String country_image_url, String createdTime, int id,
			int importance, int isRed, String predictedValue,
			String previousValue, int publishType, String publishedValue,
			int type) {
		this.content = content;
		this.countryTag = countryTag;
		this.country_image_url = country_image_url;
		this.createdTime = createdTime;
		this.id = id;
		this.importance = importance;
		this.isRed = isRed;
		this.predictedValue = predictedValue;
		this.previousValue = previousValue;
		this.publishType = publishType;
		this.publishedValue = publishedValue;
		this.type = type;
	}
	@Override
	public String toString() {
		// Prints all twelve fields in declaration order.
		return "ExpressNewModel [content=" + content + ", countryTag="
				+ countryTag + ", country_image_url=" + country_image_url
				+ ", createdTime=" + createdTime + ", id=" + id
				+ ", importance=" + importance + ", isRed=" + isRed
				+ ", predictedValue=" + predictedValue + ", previousValue="
				+ previousValue + ", publishType=" + publishType
				+ ", publishedValue=" + publishedValue + ", type=" + type + "]";
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCountryTag() {
		return countryTag;
	}
	public void setCountryTag(String countryTag) {
		this.countryTag = countryTag;
	}
	public String getCountry_image_url() {
		return country_image_url;
	}
	public void setCountry_image_url(String country_image_url) {
		this.country_image_url = country_image_url;
	}
	public String getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getImportance() {
		return importance;
	}
	public void setImportance(int importance) {
		this.importance = importance;
	}
	public int getIsRed() {
		return isRed;
	}
	public void setIsRed(int isRed) {
		this.isRed = isRed;
	}
	public String getPredictedValue() {
		return predictedValue;
	}
	public void setPredictedValue(String predictedValue) {
		this.predictedValue = predictedValue;
	}
	public String getPreviousValue() {
		return previousValue;
	}
	public void setPreviousValue(String previousValue) {
		this.previousValue = previousValue;
	}
	public int getPublishType() {
		return publishType;
	}
	public void setPublishType(int publishType) {
		this.publishType = publishType;
	}
	public String getPublishedValue() {
		return publishedValue;
	}
	public void setPublishedValue(String publishedValue) {
		this.publishedValue = publishedValue;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
}
