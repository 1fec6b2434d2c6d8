package mobi.zendanix.integrate.util2;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Reads an Android asset as UTF-8 text; null when it can't be read. */
public class AssetFileReader {
    public static String readAssetFile(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            DebugLog.debug("read asset " + fileName + ": " + e);
            return null;
        }
    }
}
