package mobi.zendanix.tj.event;

import android.content.Context;
import android.text.TextUtils;

public class SdkUtil {
    /**
     * The game SDK that creates tj with its own SDK id is the smsdk; without an id tj runs for a
     * plain channel.
     */
    public static boolean isSmsdkId(String sdkId) {
        return !TextUtils.isEmpty(sdkId);
    }

    /**
     * The app's versionName, or "" when it can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
