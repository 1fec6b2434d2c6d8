package com.veldezo.zendanix.sdk.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.EditText;

import com.veldezo.zendanix.sdk.strongupdate.download.DownloadFileUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import mobi.zendanix.sdk.util.StringUtil;

public class CommonUtils {

    /**
     * 把src中的字段值复制到dest中同名、同类型的字段（含父类字段）
     */
    public static void copyFields(Object src, Object dest) {
        if (src == null || dest == null) {
            return;
        }
        for (Class<?> c = src.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Field target = findField(dest.getClass(), field.getName());
                if (target == null || Modifier.isFinal(target.getModifiers())
                        || !target.getType().isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    target.setAccessible(true);
                    target.set(dest, field.get(src));
                } catch (IllegalAccessException e) {
                    DebugLog.logError(e);
                }
            }
        }
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (!Modifier.isStatic(field.getModifiers())) {
                    return field;
                }
            } catch (NoSuchFieldException e) {
                // 继续查找父类
            }
        }
        return null;
    }

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 转换失败返回0
     */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 转换失败返回-1
     */
    public static int parseInt(String value) {
        return StringUtil.toInt(value);
    }

    public static boolean isInteger(String value) {
        return value != null && value.matches("-?\\d+");
    }

    /**
     * 11位、以1开头的手机号
     */
    public static boolean isPhoneNumber(String value) {
        return value != null && value.matches("1\\d{10}");
    }

    public static boolean isAlphanumeric(String value) {
        return value != null && value.matches("[A-Za-z0-9]+");
    }

    /**
     * 不含中文字符
     */
    public static boolean isNonChinese(String value) {
        return value != null && !value.matches(".*[\\u4e00-\\u9fa5].*");
    }

    public static boolean isChineseOnly(String value) {
        return value != null && value.matches("[\\u4e00-\\u9fa5·]+");
    }

    public static boolean startsWithLetter(String value) {
        return value != null && value.matches("[A-Za-z].*");
    }

    /**
     * 校验18位身份证号（含末位校验码），不通过时提示
     */
    public static boolean validateIdCard(EditText input) {
        String id = input.getText().toString().trim().toUpperCase(Locale.US);
        boolean valid = id.matches("\\d{17}[\\dX]");
        if (valid) {
            int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * weights[i];
            }
            valid = "10X98765432".charAt(sum % 11) == id.charAt(17);
        }
        if (!valid) {
            ToastUtil.showToast(input.getContext(), "请输入正确的身份证号码");
        }
        return valid;
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /**
     * key1=value1&key2=value2，值经URL编码
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            } catch (Exception e) {
                DebugLog.logError(e);
            }
        }
        return sb.toString();
    }

    public static void dialPhone(Context context, String phone) {
        DownloadFileUtil.dialPhone(context, phone);
    }

    public static void openQqChat(Context context, String qq) {
        DownloadFileUtil.openQqChat(context, qq);
    }
}
