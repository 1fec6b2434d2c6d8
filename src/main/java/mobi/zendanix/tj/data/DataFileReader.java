package mobi.zendanix.tj.data;

import android.content.Context;

import com.veldezo.zendanix.sdk.base.util.FileUtil;

/**
 * Reads a text file from the app's assets; null when it can't be read.
 */
public class DataFileReader {
    public static String read(Context context, String fileName) {
        return FileUtil.readFile(context, fileName);
    }
}
