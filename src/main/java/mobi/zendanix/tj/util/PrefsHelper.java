/*
 * Reads and writes typed values in one private SharedPreferences file, committing each put at
 * once. An empty key makes every putter do nothing and every getter return a fixed fallback (null,
 * -1 or false) in place of the caller's default.
 */
package mobi.zendanix.tj.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 用来操作本地存储的工具类
 */

public class PrefsHelper {
	/**
	 * Each getInstance call builds a new wrapper over the same "ZendaNix" private prefs file.
	 */
	public static final String PREF_NAME = "ZendaNix";
	private SharedPreferences prefs = null;
	
	private PrefsHelper(Context context) {
		prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
	
	public static PrefsHelper getInstance(Context context) {
		return new PrefsHelper(context);
	}

	public boolean hasKey(String key) {
		if (TextUtils.isEmpty(key)) return false;
		
		return prefs.contains(key);
	}
	
	public void putString(String key, String value) {
		// An empty value is skipped, so putString cannot overwrite an existing entry with an empty
		// string; the old value stays.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
		
		SharedPreferences.Editor editor = prefs.edit();
		// commit() writes to disk synchronously and blocks the calling thread until it finishes.
		editor.putString(key, value).commit();
	}
	
	public String getString(String key, String... defValue) {
		if (TextUtils.isEmpty(key)) return null;
		
		// With no default argument the fallback is the empty string; only the first extra argument
		// is used.
		String deft = defValue.length >= 1 ? defValue[0] : "";
		return prefs.getString(key, deft);
	}
	
	public void putInt(String key, int value) {
		if (TextUtils.isEmpty(key)) return;
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value).commit();
	}
	
	public int getInt(String key, int defValue) {
		// This -1 looks the same as a stored -1 or a caller default of -1.
		if (TextUtils.isEmpty(key)) return -1;
		
		return prefs.getInt(key, defValue);
	}
	
	public void putBoolean(String key, boolean value) {
		if (TextUtils.isEmpty(key)) return;
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value).commit();
	}
	
	public boolean getBoolean(String key, boolean defValue) {
		if (TextUtils.isEmpty(key)) return false;
		
		return prefs.getBoolean(key, defValue);
	}
	
	public void putLong(String key, long value) {
		if (TextUtils.isEmpty(key)) return;
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value).commit();
	}
	
	public long getLong(String key, long defValue) {
		if (TextUtils.isEmpty(key)) return -1;
		
		return prefs.getLong(key, defValue);
	}
}
