package mobi.zendanix.integrate.util2;

import mobi.zendanix.sdk.util.StringUtil;

/** StringUtil, with isBlank for text of spaces only. */
public class StringUtil2 extends StringUtil {
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
