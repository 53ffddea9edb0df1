/*
 * Maps the response's data object to ExpressNewBean using the shared parseData rules.
 */
package com.bellalor.yubeinewsT.common.parse;

import com.bellalor.yubeinewsT.bean.ExpressNewBean;

/**
 * 解析快讯列表，没有快讯时返回null
 */
public class ExpressNewParse extends BaseJsonParser {

	@Override
	public Object parseJson(String json) {
		return parseData(json, ExpressNewBean.class);
	}
}
