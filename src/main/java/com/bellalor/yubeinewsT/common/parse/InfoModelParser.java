/*
 * Maps the response's data object to InfoModel under parseData's non-empty result_list rule.
 */
package com.bellalor.yubeinewsT.common.parse;

import com.bellalor.yubeinewsT.bean.InfoModel;

/**
 * 解析资讯列表，没有资讯时返回null
 */
public class InfoModelParser extends BaseJsonParser {

	@Override
	public Object parseJson(String json) {
		return parseData(json, InfoModel.class);
	}
}
