/*
 * Builds, entirely in code, the dialog shown after a runtime permission request is refused,
 * offering either to give up or to open the system settings. Giving up stores a refused flag,
 * tells every PermissionManager listener the permissions were denied and finishes the hosting
 * activity. Choosing settings only dismisses the dialog and hands the activity to
 * PermissionUtil.openSettings, leaving it running and notifying no one. The constructor sets up
 * the window before building the views, and neither Back nor an outside touch closes the dialog,
 * so only its two buttons move things on.
 */
package com.veldezo.zendanix.sdk.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants;
import com.veldezo.zendanix.sdk.base.util.CacheUtil;

import mobi.zendanix.integrate.util2.DensityUtil;

/**
 * 权限禁止时的对话框
 */

public class PermissionDeniedDialog extends Dialog {

    /**
     * Kept so the cancel path can finish this same activity and the settings path can pass it to
     * PermissionUtil.
     */
    private final Activity activity;
    /**
     * The array is stored by reference and forwarded unchanged to denied listeners.
     */
    private String[] permissions;

    public PermissionDeniedDialog(Activity activity, String[] permissions) {
        super(activity);
        this.activity = activity;
        this.permissions = permissions;
        // initDialog must run first: a window feature can only be requested before content is set,
        // and initView calls setContentView.
        initDialog();
        initView(activity);
    }

    /**
     * Order matters here: the dialog is dismissed before its owning activity is asked to finish,
     * so it is not left showing on a finishing activity, and listeners hear the denial before
     * finish is requested.
     */
    private void closeAndDeny() {
        dismiss();
        PermissionManager.getInstance().notifyDenied(permissions);
        activity.finish();
    }

    private void initDialog() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 设置窗口宽，高度
            window.setBackgroundDrawableResource(android.R.color.transparent);// 设置窗口背景（透明）
            window.requestFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
            window.setGravity(Gravity.CENTER);// 设置Dialog 居中显示
            // Offsets are zeroed so the centred gravity is not shifted; the flags field is
            // assigned, not combined, so any flags the window already held are replaced.
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.flags = 1024;
            wlp.x = 0;
            wlp.y = 0;
            window.setAttributes(wlp);// 设置dialog的位置,默认居中
            setCanceledOnTouchOutside(false);// 去掉点击对话框外时，自动消失
            // Back doesn't close it either: only its buttons lead on, and the listeners hear them.
            setCancelable(false);
        }
    }

    private void initView(final Context context) {

        LinearLayout dialogLayout = new LinearLayout(context);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setBackgroundColor(Color.WHITE);
        // All sizes go through DensityUtil.dipToPx, so padding, margins and widths are given in dp
        // and scale with screen density.
        dialogLayout.setPadding(DensityUtil.dipToPx(context, 20), DensityUtil.dipToPx(context, 20), DensityUtil.dipToPx(context, 20), DensityUtil.dipToPx(context, 20));
        // 计算dialog宽度
        int width = DensityUtil.dipToPx(context, 350);
        // The window itself wraps its content, so this fixed 350dp width is what sets the dialog's
        // width; the 20dp padding on each side leaves about 310dp for the text.
        setContentView(dialogLayout, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 标题
        TextView title = new TextView(context);
        title.setTextSize(18);
        title.setText("提示");
        title.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(0, 0, 0, DensityUtil.dipToPx(context, 12));
        dialogLayout.addView(title, titleLp);

        TextView content = new TextView(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setText("你已选择拒绝获取权限，如果需要更改请前往设置页面中手动更改。");
        content.setTextSize(16);
        content.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams serviceLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        serviceLp.setMargins(0, 0, 0, DensityUtil.dipToPx(context, 18));
        dialogLayout.addView(content, serviceLp);

        LinearLayout buttonContent = new LinearLayout(context);
        buttonContent.setOrientation(LinearLayout.HORIZONTAL);
        // Right gravity pushes both buttons to the right edge, Cancel first and the settings
        // button after it.
        buttonContent.setGravity(Gravity.RIGHT);
        dialogLayout.addView(buttonContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancelButton = new TextView(context);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setText("取消");
        cancelButton.setTextSize(16);
        cancelButton.setTextColor(Color.GRAY);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stores the string "true" under PERMISSION_REFUSED before closing, so the refusal
                // is recorded even though the activity then finishes.
                CacheUtil.putString(context, Constants.StorageKeys.PERMISSION_REFUSED, "true");
                closeAndDeny();
            }});
        // Cancel carries no margins; the gap between the two buttons comes only from the settings
        // button's 30dp left margin.
        buttonContent.addView(cancelButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dipToPx(context, 20)));

        TextView okButton = new TextView(context);
        okButton.setGravity(Gravity.CENTER);
        okButton.setText("更改设置");
        okButton.setTextSize(16);
        okButton.setTextColor(Color.parseColor("#14B114"));
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike cancel, this path neither notifies listeners nor finishes the activity;
                // RequestPermissionActivity stays open and its onActivityResult re-checks the
                // permissions if a result with its request code comes back.
                dismiss();
                PermissionUtil.openSettings(activity);
            }});
        LinearLayout.LayoutParams okLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dipToPx(context, 20));
        // 30dp on the left separates it from Cancel, and 10dp on the right keeps it off the padded
        // right edge.
        okLayoutParams.setMargins(DensityUtil.dipToPx(context, 30), 0, DensityUtil.dipToPx(context, 10), 0);
        buttonContent.addView(okButton, okLayoutParams);
    }

}
