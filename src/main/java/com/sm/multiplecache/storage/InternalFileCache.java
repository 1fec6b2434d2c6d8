package com.sm.multiplecache.storage;

import android.content.Context;

import com.sm.multiplecache.util.CacheFiles;

import java.io.File;

public class InternalFileCache extends FileCache {
    public InternalFileCache(String fileName) {
        super(fileName);
    }

    /**
     * This file is not guarded by a storage permission check.
     */
    @Override
    protected File getFile(Context context) {
        return CacheFiles.getInternalFile(context, fileName);
    }

    @Override
    protected boolean requiresStoragePermission() {
        return false;
    }
}
