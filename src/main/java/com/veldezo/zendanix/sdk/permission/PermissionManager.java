/*
 * Keeps one process-wide list of permission listeners and fans each grant or denial out to all of
 * them in registration order. Registering removes any earlier listener of the same concrete class
 * first, so the list holds at most one listener per class and a newer instance replaces an older
 * one. Notification skips null entries and passes the same array to every listener.
 */
package com.veldezo.zendanix.sdk.permission;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理类, 负责分发权限申请结果的回调
 */
public class PermissionManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance
     * without taking the lock on every call.
     */
    private static volatile PermissionManager instance;
    private List<PermissionListener> listeners;

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    private PermissionManager() {
        listeners = new ArrayList<>();
    }

    /**
     * Unregistering first means registering the same listener, or another of its class, twice
     * still leaves a single entry.
     */
    public void register(PermissionListener permissionListener) {
        unregister(permissionListener);
        listeners.add(permissionListener);
    }

    /** 移除与传入监听器同一个类的已注册监听器 */
    public void unregister(PermissionListener permissionListener) {
        if(null != permissionListener) {
            // Only the first matching entry is removed; breaking right after remove also avoids
            // stepping past the element that shifts into the freed index.
            for(int i = 0; i < listeners.size(); i++) {
                PermissionListener listener = listeners.get(i);
                if(listener != null) {
                    if(listener.getClass().getName().equals(permissionListener.getClass().getName())) {
                        listeners.remove(listener);
                        break;
                    }
                }
            }
        }
    }

    public void notifyGranted(String[] permissions) {
        // The size is read once before the loop, so a listener added during notification is not
        // called in this pass.
        for (int i = 0, size = listeners.size(); i < size; i++) {
            PermissionListener permissionListener = listeners.get(i);
            if (permissionListener != null) {
                permissionListener.onPermissionGranted(permissions);
            }
        }
    }

    public void notifyDenied(String[] permissions) {
        for (int i = 0, size = listeners.size(); i < size; i++) {
            PermissionListener permissionListener = listeners.get(i);
            if (permissionListener != null) {
                permissionListener.onPermissionDenied(permissions);
            }
        }
    }
}
