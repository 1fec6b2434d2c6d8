/*
 * Thin wrapper over the private SharedPreferences file named PREFS_NAME; get builds a new wrapper
 * on each call, and all instances share the same stored data. Writes use commit, so they finish
 * before the put method returns. Each method first rejects a key that StringUtil2.isEmpty flags:
 * puts do nothing, and gets return a fixed fallback instead of the caller's default.
 */
package mobi.zendanix.integrate.util2;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private SharedPreferences prefs;

    public static final String PREFS_NAME = "ZendaNix";

    public static PrefsStore get(Context context) {
        return new PrefsStore(context);
    }

    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean hasKey(String key) {
        if (StringUtil2.isEmpty(key)) {
            return false;
        }

        if (prefs.contains(key)) {
            return true;
        } else {
            return false;
        }
    }

    public void putString2(String key, String value) {
        // Empty values are skipped too, so this method cannot replace a stored string with an
        // empty one.
        if (StringUtil2.isEmpty(key) || StringUtil2.isEmpty(value)) {
            return;
        }

        prefs.edit().putString(key, value).commit();
    }

    /**
     * Only the first default is used, and with none given the default is the empty string; an
     * empty key returns null.
     */
    public String getString(String key, String... defaultValues) {
        if (StringUtil2.isEmpty(key)) {
            return null;
        }

        String defaultValue = "";
        if (defaultValues.length >= 1) {
            defaultValue = defaultValues[0];
        }
        return prefs.getString(key, defaultValue);
    }

    public void putInt2(String key, int value) {
        if (StringUtil2.isEmpty(key)) {
            return;
        }

        prefs.edit().putInt(key, value).commit();

    }

    public int getInt(String key, int defaultValue) {
        if (StringUtil2.isEmpty(key)) {
            // Returns -1 for an empty key regardless of defaultValue; getLong does the same, and
            // getBoolean returns false.
            return -1;
        }

        return prefs.getInt(key, defaultValue);
    }

    public void putBoolean2(String key, boolean value) {
        if (StringUtil2.isEmpty(key)) {
            return;
        }

        prefs.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValues) {
        if (StringUtil2.isEmpty(key)) {
            return false;
        }

        return prefs.getBoolean(key, defaultValues);
    }

    public void putLong2(String key, long value) {
        if (StringUtil2.isEmpty(key)) {
            return;
        }

        prefs.edit().putLong(key, value).commit();
    }

    public long getLong(String key, long defaultValue) {
        if (StringUtil2.isEmpty(key)) {
            return -1;
        }

        return prefs.getLong(key, defaultValue);
    }

}
