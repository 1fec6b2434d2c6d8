package com.sm.multiplecache.storage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;

import com.sm.multiplecache.config.CacheConfig;
import com.sm.multiplecache.util.CacheFiles;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a JPEG of the app icon and appends the text after it, so the file still opens as an
 * image. The name gets CacheConfig.IMAGE_EXTENSION.
 */
public class IconCache implements CacheStorage {
    private static final int JPEG_QUALITY = 100;
    private String fileName;

    public IconCache(String fileName) {
        this.fileName = fileName;
    }

    private File getFile(Context context) {
        return CacheFiles.getFileInFolder(context, CacheConfig.IMAGE_FOLDER, fileName + "." + CacheConfig.IMAGE_EXTENSION);
    }

    /**
     * Either read or write permission is enough, for both reading and writing.
     */
    private boolean hasStoragePermission(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
        );
    }

    @Override
    public boolean write(String text, Context context) {
        if (!hasStoragePermission(context)) return false;
        File file = getFile(context);
        if (file == null) return false;
        FileOutputStream out = null;
        try {
            // An icon that is not a BitmapDrawable throws here, and write returns false.
            BitmapDrawable appDrawable = (BitmapDrawable) context.getPackageManager().getApplicationIcon(context.getPackageName());
            Bitmap bitmap = appDrawable.getBitmap();
            out = new FileOutputStream(file);
            // The JPEG must come first: read skips everything up to its end marker.
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.write(text.getBytes());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public String read(Context context) {
        if (!hasStoragePermission(context)) return null;
        FileInputStream in = null;
        ByteArrayOutputStream out = null;
        File file = getFile(context);
        if (file == null || !file.isFile() || file.length() == 0) return null;
        String text = null;
        try {
            in = new FileInputStream(file);
            out = new ByteArrayOutputStream();
            int resource;
            int lastByte = 0;
            int j = 0;
            // The text is stored after the JPEG end-of-image marker (0xFF 0xD9)
            while ((resource = in.read()) != -1) {
                // j turns 1 after the first FF D9 pair and never goes back, so every later byte is
                // text. For example, FF D9 41 42 yields "AB". With no marker, the result is an
                // empty string.
                if (j == 0) {
                    j = (lastByte == 0xFF && resource == 0xD9) ? 1 : 0;
                    lastByte = resource;
                } else {
                    out.write(resource);
                }
            }
            text = new String(out.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            // Any read error gives null, not partial text.
            return null;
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
        return text;
    }

    @Override
    public boolean delete(Context context) {
        File file = getFile(context);
        return file != null && file.delete();
    }
}
