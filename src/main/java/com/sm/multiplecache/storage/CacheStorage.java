package com.sm.multiplecache.storage;

import android.content.Context;

/**
 * One text value per store. write and delete report success; read returns null when nothing can be
 * read.
 */
public interface CacheStorage {
    boolean write(String text, Context context);

    String read(Context context);

    boolean delete(Context context);
}
