package com.sm.multiplecache.storage;

import android.content.Context;

import com.sm.multiplecache.util.CacheFiles;

import java.io.File;

public class ExternalFileCache extends FileCache {
    public ExternalFileCache(String fileName) {
        super(fileName);
    }

    @Override
    protected File getFile(Context context) {
        return CacheFiles.getExternalFile(context, fileName);
    }

    /**
     * Returns false, so no permission check is made for this file.
     */
    @Override
    protected boolean requiresStoragePermission() {
        return false;
    }
}
