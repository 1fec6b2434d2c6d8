package com.veldezo.zendanix.sdk.base.dialog;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在显示的SDK弹窗，按类名关闭
 */
public class DialogManager {

    private static DialogManager instance;

    private final List<Dialog> dialogs = new ArrayList<Dialog>();

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public synchronized void addDialog(Dialog dialog) {
        if (!dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
    }

    public synchronized void removeDialog(Dialog dialog) {
        dialogs.remove(dialog);
    }

    /**
     * 关闭类名（getSimpleName）为name的弹窗，及继承或实现了该名类型的弹窗（如防沉迷的PreventEntry）
     */
    public void dismissDialog(String name) {
        for (Dialog dialog : snapshot()) {
            if (named(dialog.getClass(), name)) {
                dialog.dismiss();
            }
        }
    }

    private static boolean named(Class<?> type, String name) {
        if (type == null) {
            return false;
        }
        for (Class<?> face : type.getInterfaces()) {
            if (named(face, name)) {
                return true;
            }
        }
        return type.getSimpleName().equals(name) || named(type.getSuperclass(), name);
    }

    public void dismissAllDialog() {
        for (Dialog dialog : snapshot()) {
            dialog.dismiss();
        }
    }

    private synchronized List<Dialog> snapshot() {
        return new ArrayList<Dialog>(dialogs);
    }
}
