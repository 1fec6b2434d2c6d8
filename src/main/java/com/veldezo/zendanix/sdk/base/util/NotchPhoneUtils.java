package com.veldezo.zendanix.sdk.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 各厂商刘海屏的判断与刘海高度
 */
public class NotchPhoneUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 刘海高度取状态栏高度
     */
    public static int getNotchHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean hasNotchAtHuawei(Context context) {
        return Boolean.TRUE.equals(invoke(context, "com.huawei.android.util.HwNotchSizeUtil",
                "hasNotchInScreen", new Class<?>[0]));
    }

    public static boolean hasNotchAtOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasNotchAtVivo(Context context) {
        // 0x20：是否有刘海
        return Boolean.TRUE.equals(invoke(context, "android.util.FtFeature", "isFeatureSupport",
                new Class<?>[]{int.class}, 0x20));
    }

    public static boolean hasNotchAtXiaoMi() {
        return "1".equals(invoke(null, "android.os.SystemProperties", "get",
                new Class<?>[]{String.class}, "ro.miui.notch"));
    }

    public static boolean hasNotchAtSumsung(Context context) {
        int id = context.getResources().getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return id > 0 && !TextUtils.isEmpty(context.getResources().getString(id));
    }

    private static Object invoke(Context context, String className, String methodName,
                                 Class<?>[] types, Object... args) {
        try {
            ClassLoader loader = context != null ? context.getClassLoader() : NotchPhoneUtils.class.getClassLoader();
            Method method = loader.loadClass(className).getMethod(methodName, types);
            return method.invoke(null, args);
        } catch (Exception e) {
            return null;
        }
    }
}
