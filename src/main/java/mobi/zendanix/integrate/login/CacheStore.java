/*
 * Reads and writes string values in a lazily built SmCacheManager, passing each value through
 * DataCodec.encode on write and DataCodec.decode on read. A missing or empty entry reads back as
 * an empty string.
 */
package mobi.zendanix.integrate.login;

import android.content.Context;

import com.sm.multiplecache.SmCacheManager;

import mobi.zendanix.integrate.util2.DataCodec;
import mobi.zendanix.integrate.util2.StringUtil2;

public class CacheStore {

    private static volatile SmCacheManager cacheManager = null;

    /**
     * Double-checked locking on the volatile field builds the manager once, from the application
     * context. The lock is the same class object SharedCacheStore uses.
     */
    private static SmCacheManager getManager(Context context) {
        if (cacheManager == null) {
            synchronized (SmCacheManager.class) {
                if (cacheManager == null) {
                    cacheManager = new SmCacheManager.Builder(
                            context.getApplicationContext()).build();
                }
            }
        }
        return cacheManager;
    }

    public static String getValue(Context context,String key) {
        Object object = getManager(context).get(key);
        if(object != null && !StringUtil2.isEmpty((String)object)){
            return DataCodec.decode((String)object);
        } else {
            return "";
        }
    }

    public static void putValue(Context context,String key,String value){
        getManager(context).put(key,DataCodec.encode(value));
    }

    public static void clearValues(Context context){
        getManager(context).clear();
    }
}
