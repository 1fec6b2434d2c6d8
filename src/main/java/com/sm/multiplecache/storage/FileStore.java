/*
 * A FileCache whose file is located through CacheFiles.getFile under CacheConfig.FILE_NAME and the
 * inherited file name, and which reports that it needs storage permission.
 */
package com.sm.multiplecache.storage;

import android.content.Context;

import java.io.File;

import com.sm.multiplecache.config.CacheConfig;
import com.sm.multiplecache.util.CacheFiles;

public class FileStore extends FileCache {

    public FileStore(String cacheName) {
        super(cacheName);
    }

    @Override
    protected File getFile(Context context) {
        return CacheFiles.getFile(context,
                CacheConfig.FILE_NAME, fileName);
    }

    @Override
    protected boolean requiresStoragePermission() {
        return true;
    }
}
