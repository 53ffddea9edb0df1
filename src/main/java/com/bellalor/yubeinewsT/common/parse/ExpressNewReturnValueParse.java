/*
 * Reads only the top-level retcode and retmsg. optString turns a missing key into an empty string,
 * and text that is not an object yields an empty code plus the exception message.
 */
package com.bellalor.yubeinewsT.common.parse;

import com.bellalor.yubeinewsT.bean.ExpressNewReturnValueBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析返回码和描述
 */
public class ExpressNewReturnValueParse extends BaseJsonParser {

	@Override
	public Object parseJson(String json) {
		try {
			JSONObject jb = new JSONObject(json);
			return new ExpressNewReturnValueBean(jb.optString("retcode"), jb.optString("retmsg"));
		} catch (JSONException e) {
			// 不是JSON对象（如数组）：没有返回码，提示解析错误
			return new ExpressNewReturnValueBean("", e.getMessage());
		}
	}
}
