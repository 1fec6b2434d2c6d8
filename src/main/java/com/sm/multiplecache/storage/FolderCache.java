package com.sm.multiplecache.storage;

import android.content.Context;

import java.io.File;

public class FolderCache extends FileCache {
    private String folder;

    public FolderCache(String folder, String fileName) {
        super(fileName);
        this.folder = resolvePath(folder);
    }

    /**
     * Creates the folder now, ignoring the mkdirs result. The field ends up holding the full file
     * path, or null, which makes every read, write and delete fail.
     */
    private String resolvePath(String folder) {
        String path;
        if (folder != null) {
            File parentFile = new File(folder);
            parentFile.mkdirs();
            path = new File(parentFile, fileName).getAbsolutePath();
        } else {
            path = null;
        }
        return path;
    }

    @Override
    protected File getFile(Context context) {
        return folder != null ? new File(folder) : null;
    }

    @Override
    protected boolean requiresStoragePermission() {
        return true;
    }
}
