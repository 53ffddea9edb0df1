/*
 * Read-only current page and total pages; with a zero-based index, page_index 2 and page_total 3
 * mean the last page.
 */
package com.bellalor.yubeinewsT.bean;

import java.io.Serializable;

/**
 * 分页数据，page_index 从0开始
 */
public class PageInfoBean implements Serializable {

	private static final long serialVersionUID = 6632816014563905121L;
	private int page_index;//当前页
	private int page_total;//总页数

	public int getPage_index() {
		return page_index;
	}

	public int getPage_total() {
		return page_total;
	}
}
