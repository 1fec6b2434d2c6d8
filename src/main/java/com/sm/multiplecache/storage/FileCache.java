package com.sm.multiplecache.storage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps one text in one file. Subclasses choose the file and whether external storage permission
 * must be granted first.
 */
public abstract class FileCache implements CacheStorage {
    protected String fileName;

    public FileCache(String fileName) {
        this.fileName = fileName;
    }

    protected abstract File getFile(Context context);

    protected abstract boolean requiresStoragePermission();

    @Override
    public boolean write(String text, Context context) {
        // Writing checks only the write permission. Reading checks only the read permission.
        if (requiresStoragePermission()
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                ) {
            return false;
        }
        // Null text or no file returns false without touching any file.
        if (text == null) return false;
        File file = getFile(context);
        if (file == null) return false;
        FileOutputStream out = null;
        try {
            // Overwrites the whole file rather than appending.
            out = new FileOutputStream(file);
            // Encodes with the platform default charset, as read does, so text round-trips only
            // under the same default.
            out.write(text.getBytes());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String read(Context context) {
        if (requiresStoragePermission()
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                ) {
            return null;
        }
        FileInputStream in = null;
        ByteArrayOutputStream out = null;
        File file = getFile(context);
        // A missing file, a directory or an empty file reads as null, the same as a failure.
        if (file == null || !file.isFile() || file.length() == 0) return null;
        String text = null;
        try {
            in = new FileInputStream(file);
            out = new ByteArrayOutputStream();
            int resource;
            while ((resource = in.read()) != -1) {
                out.write(resource);
            }
            text = new String(out.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Still null if reading threw.
        return text;
    }

    @Override
    public boolean delete(Context context) {
        File file = getFile(context);
        return file != null && file.delete();
    }
}
