/*
 * Base class for response parsers, each implementing parseJson. The list parsers delegate to
 * parseData, which reads the data object, requires a non-empty result_list and maps the whole data
 * object to a class with Gson.
 */
package com.bellalor.yubeinewsT.common.parse;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回数据的解析。返回格式：{"retcode":"1","retmsg":"...","data":{...,"result_list":[...]}}
 */
public abstract class BaseJsonParser {

	/**
	 * @param json 接口返回的文本
	 * @return 解析得到的对象，没有可用数据时为null
	 */
	public abstract Object parseJson(String json);

	/**
	 * 把 data 对象解析成 clazz；没有 data 或 result_list 为空时返回null
	 */
	protected <T> T parseData(String json, Class<T> clazz) {
		try {
			JSONObject data = new JSONObject(json).optJSONObject("data");
			if (data == null) {
				return null;
			}
			JSONArray list = data.optJSONArray("result_list");
			if (list == null || list.length() == 0) {
				return null;
			}
			// Gson maps the whole data object, not just result_list, so fields beside the list
			// reach the target class too.
			return new Gson().fromJson(data.toString(), clazz);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
