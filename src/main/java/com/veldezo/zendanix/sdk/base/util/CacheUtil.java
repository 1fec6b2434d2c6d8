/*
 * Keeps two lazily built cache managers, one plain and one built with sharing enabled, and offers
 * object and string get, put and clear calls on each. Every call goes through getCache or
 * getSharedCache, so the first call of either kind creates that manager.
 */
package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;

import com.sm.multiplecache.SmCacheManager;

import mobi.zendanix.sdk.util.StringUtil;

public class CacheUtil {

    private static volatile SmCacheManager cacheManager;

    private static SmCacheManager getCache(Context context) {
        // Double-checked locking on the volatile field builds the manager once even under
        // concurrent first calls. The builder gets the application context, so the static field
        // holds no Activity, and context arguments after the first are ignored.
        if (cacheManager == null)
            synchronized (SmCacheManager.class) {
                if (cacheManager == null) {
                    cacheManager = new SmCacheManager.Builder(context.getApplicationContext()).build();
                }
            }
        return cacheManager;
    }

    public static Object getObject(Context context, String key) {
        return getCache(context).get(key);
    }

    public static void putObject(Context context, String key, Object obj) {
        getCache(context).put(key, obj);
    }


    private static volatile SmCacheManager sharedCacheManager;

    private static SmCacheManager getSharedCache(Context context) {
        if (sharedCacheManager == null)
            synchronized (SmCacheManager.class) {
                if (sharedCacheManager == null) {
                    sharedCacheManager = new SmCacheManager.Builder(context.getApplicationContext())
                            .enableShare(true).build();
                }
            }
        return sharedCacheManager;
    }

    public static Object getSharedObject(Context context, String key) {
        Object catchObj = getSharedCache(context).get(key);
        if (catchObj == null) {
            return null;
        }
        return catchObj;
    }

    public static void putSharedObject(Context context, String key, Object obj) {
        getSharedCache(context).put(key, obj);
    }

    public static String getString(Context context, String key){
        Object object = getCache(context).get(key);
        String result = "";
        // Returns "" when the key is absent or StringUtil.isEmpty reports the value empty; a
        // stored value that is not a String makes the cast throw ClassCastException.
        if (object != null && !StringUtil.isEmpty((String) object))
            result = (String) object;
        return result;
    }

    public static void clearCache(Context context){
        getCache(context).clear();

    }

    public static String getSharedString(Context context, String key) {
        Object object = getSharedCache(context).get(key);
        String result = "";
        if (object != null && !StringUtil.isEmpty((String) object))
            result = (String) object;
        return result;
    }

    public static void clearSharedCache(Context context){
        getSharedCache(context).clear();
    }

    public static void putString(Context context, String key, String cache){
        getCache(context).put(key, cache);
    }

    public static void putSharedString(Context context, String key, String cache){
        getSharedCache(context).put(key, cache);
    }
}
