/*
 * Holds one page of the flash news list: how many newer items can be refreshed, the request
 * direction, the latest item id and the list of ExpressNewModel entries.
 */
package com.bellalor.yubeinewsT.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 快讯列表数据的JavaBean
 */
public class ExpressNewBean  implements Serializable{
	/**
	 * Keep this fixed; a new value breaks reading of instances serialized before.
	 */
	private static final long serialVersionUID = -3621527977489658989L;
	private int different_count;//可刷新的数据数量
	private String direction;//请求方向
	private int latest_news_id;//新闻快讯ID
	/**
	 * Serializing needs the list and its elements to be serializable; ExpressNewModel is.
	 */
	private List<ExpressNewModel> result_list;
	
	public int getDifferent_count() {
		return different_count;
	}
	public void setDifferent_count(int different_count) {
		this.different_count = different_count;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public int getLatest_news_id() {
		return latest_news_id;
	}
	public void setLatest_news_id(int latest_news_id) {
		this.latest_news_id = latest_news_id;
	}
	public List<ExpressNewModel> getResult_list() {
		return result_list;
	}
	public void setResult_list(List<ExpressNewModel> result_list) {
		this.result_list = result_list;
	}
	/**
	 * No no-arg constructor is declared, so every instance needs all four values up front.
	 */
	public ExpressNewBean(int different_count, String direction,
			int latest_news_id, List<ExpressNewModel> result_list) {
		this.different_count = different_count;
		this.direction = direction;
		this.latest_news_id = latest_news_id;
		this.result_list = result_list;
	}
	@Override
	public String toString() {
		return "ExpressNewBean [different_count=" + different_count
				+ ", direction=" + direction + ", latest_news_id="
				+ latest_news_id + ", result_list=" + result_list + "]";
	}

	
	
}
