/*
 * Static helpers read and write key-value pairs in private SharedPreferences files named by the
 * caller. Writes pick the typed put method from the value's runtime class and commit
 * synchronously. Reads go through getAll(), so a missing key gives null instead of a default. One
 * helper fills an object from a file by matching setter names against keys through reflection, and
 * another clears a whole file.
 */
package com.bellalor.yubeinewsT.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 操作包内SharedPreferences的数据工具类 通过键值对的方式
 * 键： 不能为null不能为空串
 * 值: 数据类型又SharedPreferences本身支持，如string、int、boolean等
 */
public class PreferencesUtil {

	/**
	 * 根据文件名获取本地保存SharedPreferences
	 * 
	 * @param key 文件名
	 * @return SharedPreferences实例
	 */
	public static SharedPreferences getSharedPreferences(String key, Context context) {
		return context.getSharedPreferences(key, Context.MODE_PRIVATE);
	}

	/**
	 * 获得 SharedPreferences Editor 实例
	 * 
	 * @param sp
	 * @return Editor
	 */
	public static Editor getEditor(SharedPreferences sp) {
		Editor editor = null;
		if (sp != null) {
			// Returns null when sp is null.
			editor = sp.edit();
		}
		return editor;
	}

	/**
	 * 根据文件名保存对应的键值对
	 * 
	 * @param prefName 文件名
	 * @param key 键
	 * @param value 值
	 */
	public static void putSharedPreferencesValue(String prefName, String key,
			Object value, Context context) {
		SharedPreferences sp = getSharedPreferences(prefName, context);
		Editor editor = getEditor(sp);
		// A null or empty key, or a null value, writes nothing and skips the commit.
		if (!TextUtils.isEmpty(key) && value != null) {
			// Only Integer, Long, Float, Boolean and String are stored; a Double such as 1.5
			// matches no branch, yet commit() still runs with no change.
			if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
			} else if (value instanceof Long) {
				editor.putLong(key, (Long) value);
			} else if (value instanceof Float) {
				editor.putFloat(key, (Float) value);
			} else if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else if (value instanceof String) {
				editor.putString(key, (String) value);
			}
			// commit() writes to disk before returning; its boolean result is ignored.
			editor.commit();
		}
	}

	/**
	 * 保存多个键值对值
	 * 
	 * @param prefName 文件名
	 * @param keys 键值对数组
	 * @param values 键值对值数组，方法要求，keys和values数量和顺序要一致，不然后果自负
	 */
	public static void putSharedPreferencesValues(String prefName,
			String[] keys, Object[] values,  Context context) {
		SharedPreferences sp = getSharedPreferences(prefName, context);
		Editor editor = getEditor(sp);
		// Nothing is written unless both arrays are non-null, non-empty and of equal length; for
		// example, 2 keys with 3 values write nothing.
		if (keys != null && values != null && keys.length != 0
				&& values.length != 0 && (keys.length == values.length)) {
			int len = keys.length;
			for (int i = 0; i < len; i++) {
				if (values[i] instanceof Integer) {
					editor.putInt(keys[i], (Integer) values[i]);
				} else if (values[i] instanceof Float) {
					editor.putFloat(keys[i], (Float) values[i]);
				} else if (values[i] instanceof Long) {
					editor.putLong(keys[i], (Long) values[i]);
				} else if (values[i] instanceof String) {
					editor.putString(keys[i], (String) values[i]);
				} else if (values[i] instanceof Boolean) {
					editor.putBoolean(keys[i], (Boolean) values[i]);
				}
			}
			// One commit stores all pairs together; entries whose value is null or of an
			// unsupported type are skipped.
			editor.commit();
		}
	}

	/**
	 * 根据键值对数组获得对应的值列表
	 * 
	 * @param prefName 文件名
	 * @param keys 键值对队列
	 * @return 指定文件中指定键的值 数组
	 */
	public static List<Object> getSharedPreferencesValues(String prefName,
			 String[] keys, Context context) {
		List<Object> values = null;
		if (keys != null && keys.length > 0) {
			values = new ArrayList<Object>();
			SharedPreferences sp = getSharedPreferences(prefName, context);
			// getAll reads the whole file once, and keys absent from it add null, so the list has
			// keys.length entries; a null or empty keys array returns null instead of a list.
			Map<String, ?> mapValues = sp.getAll();
			int len = keys.length;
			for (int i = 0; i < len; i++) {
				values.add(mapValues.get(keys[i]));
			}
		}
		return values;
	}

	/**
	 * 根据文件名 文件中的键 获得值
	 * 
	 * @param prefName 文件名
	 * @param key 键
	 * @return 获取指定文件中指定键的值
	 */
	public static Object getSharedPreferencesValue(String prefName, String key,
			Context context) {
		Object value = null;
		// When Utils.notEmpty rejects the key, null is returned without opening the file.
		if (Utils.notEmpty(key)) {
			SharedPreferences share = getSharedPreferences(prefName, context);
			Map<String, ?> mapValue = share.getAll();
			value = mapValue.get(key);
		}
		return value;
	}

	/**
	 * 根据指定名称的文件 和键获取值 这里只要是boolean值，否则无法转换
	 * 
	 * @param prefName 文件名
	 * @param key 键
	 * @return 获取指定文件中指定键的值
	 */
	public static boolean getSharedPreferencesBooleanValue(String prefName,
			String key, boolean defValue, Context context) {
		SharedPreferences share = getSharedPreferences(prefName, context);
		// getBoolean returns defValue for a missing key and throws ClassCastException when the key
		// holds a value that is not boolean.
		return share.getBoolean(key, defValue);
	}
	/**
	 * 根据文件名将配置文件序列化成对象 注意：需要配置文件为複合状态才能被序列化成对象
	 * 
	 * @param prefName 配置文件名称
	 * @return Object对象
	 */
	public static Object getSharedPreferencesValues(String prefName, Context context) {
		Class clazz = Object.class;
		SharedPreferences share = getSharedPreferences(
				prefName, context);
		Map<String, ?> valueMap = share.getAll();
		// The map of all entries in the file is handed to invokeMethodset together with the target
		// class.
		return invokeMethodset(clazz, valueMap);
	}

	private static Object invokeMethodset(Class<?> clazz,
			Map<String, ?> valueMap) {
		Object instance = null;
		try {
			instance = clazz.newInstance();// 创建对象实例
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
		Method method[] = clazz.getMethods();
		try {
			for (int i = 0, length = method.length; i < length; i++) {
				Method eachMethod = method[i];
				// Method names are lower-cased but keys are not, so setUserName becomes
				// "setusername" and matches keys "username" or "name" but never "userName".
				String methodName = eachMethod.getName().toLowerCase();
				if (methodName.startsWith("set")) {
					Set<String> keySet = valueMap.keySet();
					for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext();) {
						String key = iterator.next();
						if (methodName.endsWith(key)) {
							// The value is passed as stored, so its type must fit the setter's
							// parameter; a mismatch throws, and because the try wraps the whole
							// loop, the remaining setters are skipped.
							eachMethod.invoke(instance, valueMap.get(key));// 调用invoke()方法，在对象上执行这个方法
							// 每个set方法只用第一个匹配的键
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}
	/**
	 * 根据文件名获取相应的实例,并清除里面所有的内容
	 */
	public static void cleanDataByKey(String prefName, Context context) {
		Editor editor = getEditor(getSharedPreferences(prefName, context));
		// clear() removes every key in the file, and the change is committed synchronously.
		editor.clear();
		editor.commit();
	}

}
