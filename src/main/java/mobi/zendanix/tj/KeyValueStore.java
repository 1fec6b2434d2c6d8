/*
 * Holds string settings in a map that callers can read or replace, with lookups that can fall back
 * to a default. Its presence check treats an "all_keys" entry as making every key count as
 * present.
 */
package mobi.zendanix.tj;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.tj.util.DebugLog;

public class KeyValueStore {
    /**
     * While this key maps to a non-null value, hasKey reports true for any key asked about.
     */
    public static final String ALL_KEYS_KEY = "all_keys";

    private Map<String, String> keys = new HashMap<String, String>();

    /**
     * Both getKeys and setKeys pass the map by reference with no copy made here, so the caller and
     * the store share one map.
     */
    public Map<String, String> getKeys() {
        return keys;
    }

    public void setKeys(Map<String, String> keys) {
        this.keys = keys;
    }

    public String get(String key) {
        return keys.get(key);
    }

    public String get(String key, String defaultValue) {
        String s = keys.get(key);
        if (s == null) {
            s = defaultValue;
        }
        return s;
    }

    public void put(String key, String value) {
        keys.put(key, value);
    }

    public boolean hasKey(String key) {
        boolean has = false;
        try {
            // If setKeys was given null, this lookup throws; the catch turns that into false and
            // the "no key" log line.
            String s = keys.get(ALL_KEYS_KEY);
            if (s != null) {
                has = true;
            } else {
                String s1 = keys.get(key);
                if (s1 != null) {
                    has = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!has) {
            DebugLog.debugLog(key + " no key");
        }
        return has;
    }
}
