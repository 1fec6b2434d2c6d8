/*
 * Wraps a SaveAccountDialog view in a 300x250 dp card and turns its screenshot click into a
 * storage-permission check. If WRITE_EXTERNAL_STORAGE is granted, the dialog dismisses and calls
 * the GrantCallback. If not, it opens StoragePermissionDialog on top and stays open itself.
 * Closing the inner view dismisses this dialog and forwards to the optional close callback. Back
 * is ignored, so these are the only ways this dialog closes itself.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.game.login.dialog2.SaveAccountDialog;

public class StorageAuthDialog extends BaseDialog {
    /**
     * Optional and null-checked at use; it must be set before the inner view closes to be
     * notified.
     */
    private ViewCloseCallback viewCloseCallback;
    /**
     * Optional and null-checked. It is only called after the permission check passes.
     */
    private GrantCallback grantCallback;
    private SaveAccountDialog permissionView;
    private Activity activity;

    public StorageAuthDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    public void setGrantCallback(GrantCallback grantCallback) {
        this.grantCallback = grantCallback;
    }

    @Override
    protected void initView() {
        LinearLayout outLayout = new LinearLayout(activity);
        outLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams outLP = new LinearLayout.LayoutParams(ResourceUtil2.getDip(activity, 300),
                ResourceUtil2.getDip(activity, 250));
        outLayout.setOrientation(LinearLayout.HORIZONTAL);
        outLayout.setGravity(Gravity.CENTER);
        outLayout.setLayoutParams(outLP);
        setContentView(outLayout);
        RelativeLayout relativeLayoutMain = new RelativeLayout(activity);
        relativeLayoutMain.setBackground(ResourceUtil2.createSolidBackground(activity, Color.WHITE, 10));
        ViewGroup.LayoutParams relativeParams = new ViewGroup.LayoutParams(ResourceUtil2.getDip(activity, 300),
                ResourceUtil2.getDip(activity, 250));
        relativeLayoutMain.setGravity(Gravity.CENTER);
        relativeLayoutMain.setLayoutParams(relativeParams);
        outLayout.addView(relativeLayoutMain);

        permissionView = new SaveAccountDialog(activity);
        permissionView.setViewCloseCallback(new ViewCloseCallback() {
            @Override
            public void onClose() {
                // Qualified with StorageAuthDialog.this so it dismisses this dialog rather than
                // anything on the anonymous callback.
                StorageAuthDialog.this.dismiss();
                if (viewCloseCallback != null) {
                    viewCloseCallback.onClose();
                }
            }
        });
        permissionView.setScreenshotListener(new SaveAccountDialog.ScreenshotListener() {
            @Override
            public void onClick() {
                //检查 SD 卡存储权限
                int checkSelfPermissionStorage = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // In the denied branch this dialog is not dismissed, so after granting in system
                // settings the user can tap again and reach onGranted.
                if (checkSelfPermissionStorage == PackageManager.PERMISSION_GRANTED) {
                    //已授权，通知回调
                    dismiss();
                    if (grantCallback != null) {
                        grantCallback.onGranted();
                    }
                } else {
                    //显示提示用户授权弹出框
                    new StoragePermissionDialog(activity).show();
                }
            }
        });

        // The inner view fills the whole card.
        RelativeLayout.LayoutParams permissionLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayoutMain.addView(permissionView, permissionLayoutParams);
    }

    /**
     * The empty override swallows the back key.
     */
    @Override
    public void onBackPressed() {
    }

    public interface GrantCallback {
        void onGranted();
    }

    public void setViewCloseCallback(ViewCloseCallback viewCloseCallback) {
        this.viewCloseCallback = viewCloseCallback;
    }
}
