package com.sm.multiplecache.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where each copy of a cache lives.
 */
public final class CacheFiles {
    // The same in every app, so shared caches meet in one file.
    private static final String SHARED_NAME = "sm_multiple_cache_shared";

    private CacheFiles() {
    }

    /**
     * A shared cache takes the fixed name; another takes its own name, or one made from the package.
     */
    public static String resolveCacheName(boolean persistent, String name, Context context) {
        if (persistent) {
            return SHARED_NAME;
        }
        if (name != null && name.length() > 0) {
            return name;
        }
        return context.getPackageName() + "_cache";
    }

    public static File getInternalFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    public static File getExternalFile(Context context, String name) {
        File dir = context.getExternalFilesDir(null);
        return dir == null ? null : new File(dir, name);
    }

    /**
     * A file in a folder of the public external storage; the folder is made if needed.
     */
    public static File getFile(Context context, String folder, String name) {
        return inFolder(Environment.getExternalStorageDirectory(), folder, name);
    }

    /**
     * A file in a folder of the public pictures folder; the folder is made if needed.
     */
    public static File getFileInFolder(Context context, String folder, String name) {
        return inFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                folder, name);
    }

    private static File inFolder(File root, String folder, String name) {
        if (root == null) {
            return null;
        }
        File dir = new File(root, folder);
        dir.mkdirs();
        return new File(dir, name);
    }
}
