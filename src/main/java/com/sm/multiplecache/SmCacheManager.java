package com.sm.multiplecache;

import android.content.Context;

import com.sm.multiplecache.storage.CacheStore;

import java.util.HashMap;

public final class SmCacheManager {
    public static final String VERSION = "1.2.0";
    /**
     * Null only when the private constructor was used. Every public method then does nothing or
     * returns null or false.
     */
    CacheStore engine;

    private SmCacheManager() {
        System.out.println("VERSION = " + VERSION);
    }

    SmCacheManager(
            Context context,
            boolean enablePictureCache,
            boolean enableTencentFolderCache,
            boolean enableEncrypt,
            boolean enableShare,
            String externalFilename,
            HashMap externalFolder
    ) {
        engine = new CacheStore(
                context,
                enablePictureCache,
                enableTencentFolderCache,
                enableEncrypt,
                enableShare,
                externalFilename,
                externalFolder
        );
    }

    public void clear() {
        if (engine != null) {
            engine.clear();
        }
    }

    public Object get(String key) {
        if (engine != null) {
            return engine.get(key);
        }
        return null;
    }

    public void put(String key, Object object) {
        if (engine != null) {
            engine.put(key, object);
        }
    }

    public boolean remove(String key) {
        if (engine != null) {
            return engine.remove(key);
        }
        return false;
    }

    public static class Builder {
        private SmCacheManager cacheManager;
        private Context context;
        private boolean enablePictureCache;
        private boolean enableEncrypt;
        private boolean enableShare;
        private String cacheFilename;
        private boolean enableTencentFolderCache;
        private HashMap cacheFolders;

        /**
         * Defaults: picture cache, folder cache and encryption on, sharing off, no file name and
         * an empty folder map.
         */
        public Builder(Context context) {
            this.context = context;
            this.enablePictureCache = true;
            this.enableTencentFolderCache = true;
            this.enableEncrypt = true;
            this.enableShare = false;
            this.cacheFolders = new HashMap();
        }

        /**
         * A null scope, path or map is skipped silently. A repeated scope replaces its earlier
         * path.
         */
        public Builder addCacheFolder(String scope, String relativePath) {
            if (cacheFolders == null || scope == null || relativePath == null) return this;
            cacheFolders.put(scope, relativePath);
            return this;
        }

        /**
         * Each call makes a new manager from the current settings. Later builder changes do not
         * affect managers already built.
         */
        public SmCacheManager build() {
            cacheManager = new SmCacheManager(context, enablePictureCache, enableTencentFolderCache, enableEncrypt, enableShare, cacheFilename, cacheFolders);
            return cacheManager;
        }

        public Builder enableEncrypt(boolean enableEncrypt) {
            if (!enableShare) {
                this.enableEncrypt = enableEncrypt;
            }
            return this;
        }

        public Builder enablePictureCache(boolean enablePictureCache) {
            if (!enableShare) {
                this.enablePictureCache = enablePictureCache;
            }
            return this;
        }

        /**
         * Turning sharing on forces picture cache, folder cache and encryption on and clears the
         * file name. While sharing is on, the other setters are ignored, so in any call order
         * those settings stay forced.
         */
        public Builder enableShare(boolean enableShare) {
            this.enableShare = enableShare;
            if (enableShare) {
                this.enablePictureCache = true;
                this.enableTencentFolderCache = true;
                this.cacheFilename = null;
                this.enableEncrypt = true;
            }
            return this;
        }

        public Builder enableTencentFolderCache(boolean enableTencentFolderCache) {
            if (!enableShare) {
                this.enableTencentFolderCache = enableTencentFolderCache;
            }
            return this;
        }

        public Builder setCacheFilename(String filename) {
            if (!enableShare) {
                this.cacheFilename = filename;
            }
            return this;
        }
    }
}
