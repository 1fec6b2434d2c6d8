package com.veldezo.zendanix.sdk.base.crypto;

/**
 * 由文本（如下载地址）得出固定的文件名
 */
public class FileHashUtil {

    public static String hash(String text) {
        return CryptoUtil.md5(text);
    }
}
