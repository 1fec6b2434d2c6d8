package mobi.zendanix.integrate.util2;

import android.content.Context;

import com.veldezo.zendanix.sdk.base.util.FileUtil;

/** Reads an Android asset as UTF-8 text; null when it can't be read. */
public class AssetFileReader {
    public static String readAssetFile(Context context, String fileName) {
        return FileUtil.readFile(context, fileName);
    }
}
