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
     * 关闭类名（getSimpleName）为name的弹窗
     */
    public void dismissDialog(String name) {
        for (Dialog dialog : snapshot()) {
            if (dialog.getClass().getSimpleName().equals(name)) {
                dialog.dismiss();
            }
        }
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
