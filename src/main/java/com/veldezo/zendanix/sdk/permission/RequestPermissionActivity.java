/*
 * Runs the system permission request for the array passed in its intent, behind an empty
 * full-screen layout, and turns the answer into PermissionManager notifications. A grant notifies
 * listeners and finishes at once. A denial shows PermissionDeniedDialog, which either finishes the
 * activity itself or opens settings; when a result with the same request code later arrives,
 * onActivityResult re-checks the stored array, reports grant or denial, and finishes.
 */
package com.veldezo.zendanix.sdk.permission;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.activity.BaseActivity;
import com.veldezo.zendanix.sdk.base.constants.Constants;

/**
 * 发起动态权限申请的界面
 */
public class RequestPermissionActivity extends BaseActivity {
    /**
     * The same code is matched in onRequestPermissionsResult and in onActivityResult.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 999;
    private String[] permissions;

    public void showDeniedDialog() {
        PermissionDeniedDialog dialog = new PermissionDeniedDialog(this, permissions);
        dialog.show();
    }

    /** 从设置页面返回后重新检查权限 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Uses the stored field, since an activity result brings no permission list; the
            // activity finishes whichever way the check goes.
            if (PermissionUtil.hasPermissions(permissions, this)) {
                PermissionManager.getInstance().notifyGranted(permissions);

            } else {
                PermissionManager.getInstance().notifyDenied(permissions);
            }
            finish();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        // -1 is MATCH_PARENT on both sides, giving a blank full-screen view.
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        setContentView(layout);

        Intent intent = getIntent();
        // With no intent, no request is made and the permissions field stays null.
        if (intent != null) {
            permissions = intent.getStringArrayExtra(Constants.IntentExtras.PERMISSIONS);
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        //处理权限申请的结果
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Checks the current state with PermissionUtil instead of reading grantResults, using
            // the array the system passes back, which shadows the field.
            if (PermissionUtil.hasPermissions(permissions, this)) {
                PermissionManager.getInstance().notifyGranted(permissions);
                finish();
            } else {
                // The activity stays open; the denied dialog then either finishes it or leaves it
                // waiting for an activity result.
                showDeniedDialog();
            }
        }
    }
}
