/*
 * Wraps one private SharedPreferences file, named by STORAGE_NAME, with typed getters and setters.
 * Objects are stored as Gson JSON strings through putString and read back through getString. Null
 * or empty keys are never written, and the getters return -1 or null for them instead of the
 * caller's default. Writes use apply, so the value is visible in memory at once and reaches disk
 * in the background.
 */
package com.veldezo.zendanix.sdk.base.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 本地存储
 */
public class LocalStorageMain {

	public static final String STORAGE_NAME = "ZendaNix";

	private SharedPreferences sharedPreferences;

	private LocalStorageMain(Context context) {
		sharedPreferences = context.getSharedPreferences(STORAGE_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * 获取实例
	 */
	public static LocalStorageMain getInstance(Context context) {
		// Builds a new wrapper on every call; all instances read the same preferences file.
		return new LocalStorageMain(context);
	}

	public void clear(String key) {
		try {
			// Removing a key that is absent changes nothing.
			sharedPreferences.edit().remove(key).apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取整型值
	 */
	public int getInt(String key, int defaultValue) {
		// An empty key returns -1 even when defaultValue is different.
		return TextUtils.isEmpty(key) ? -1 : sharedPreferences.getInt(key,
				defaultValue);
	}

	/**
	 * 获取长整型值
	 */
	public long getLong(String key, long defaultValue) {
		return TextUtils.isEmpty(key) ? -1 : sharedPreferences.getLong(key,
				defaultValue);
	}

	/**
	 * 获取对象
	 */
	public <T> T getObject(String key, Class<T> clazz) {
		// Returns null when the key is absent, the stored string is empty, or Gson cannot parse it
		// into clazz.
		T obj = null;

		String json = getString(key, "");
		if (!TextUtils.isEmpty(json)) {
			try {
				obj = new Gson().fromJson(json, clazz);
			} catch (Exception ex) {

			}
		}
		return obj;
	}

	/**
	 * 获取字符串
	 */
	public String getString(String key) {
		return TextUtils.isEmpty(key) ? null : sharedPreferences.getString(
				key, "");
	}

	/**
	 * 获取字符串
	 */
	public String getString(String key, String... defaultValues) {
		// Only the first default is used, and with none the fallback is ""; an empty key gives
		// null.
		String value = TextUtils.isEmpty(key) ? null : sharedPreferences
				.getString(key, defaultValues.length >= 1 ? defaultValues[0]
						: "");
		return value;
	}

	/**
	 * 判断值是否存在
	 */
	public boolean hasKey(String key) {
		boolean isHas = false;
		if (!TextUtils.isEmpty(key)) {
			isHas = sharedPreferences.contains(key);
		}
		return isHas;
	}

	/**
	 * 写入整型值
	 */
	public void putInt(String key, int value) {
		if (!TextUtils.isEmpty(key)) {
			sharedPreferences.edit().putInt(key, value).apply();
		}
	}

	/**
	 * 写入长整型值
	 */
	public void putLong(String key, long value) {
		if (!TextUtils.isEmpty(key)) {
			sharedPreferences.edit().putLong(key, value).apply();
		}
	}

	/**
	 * 写入对象
	 */
	public void putObject(String key, Object obj) {
		try {
			// putString then drops the JSON if the key or the JSON is empty.
			String json = new Gson().toJson(obj);
			putString(key, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写入字符串
	 */
	public void putString(String key, String value) {
		// An empty value is skipped rather than stored, so the previous value stays; use clear to
		// remove a key.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			sharedPreferences.edit().putString(key, value).apply();
		}
	}
}
