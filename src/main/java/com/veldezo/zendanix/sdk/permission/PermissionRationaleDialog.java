/*
 * Shows a fixed explanation of why the game needs phone and storage permissions, then starts
 * RequestPermissionActivity with the permission array it was given. The dialog is built entirely
 * in code: the constructor sets up the window and then the views. The single button dismisses the
 * dialog before launching the activity, and since Back and outside touches are disabled it is the
 * only way on. The dialog checks and notifies nothing itself; grant and denial results come from
 * RequestPermissionActivity through PermissionManager.
 */
package com.veldezo.zendanix.sdk.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;

import mobi.zendanix.integrate.util2.DensityUtil;

/**
 * 权限说明界面
 */

public class PermissionRationaleDialog extends Dialog {

    /**
     * Any Context is accepted; it both hosts the dialog and launches the request activity.
     */
    private Context context;
    /**
     * Passed on unchanged as the intent extra; the explanation text shown does not depend on it.
     */
    private String[] permissions;

    public PermissionRationaleDialog(Context context, String[] permissions) {
        super(context);
        this.context = context;
        this.permissions = permissions;
        initDialog();
        // initDialog must run first, because the window feature request has to happen before
        // initView sets the content.
        initView(context);
    }

    /** 打开权限申请页面 */
    private void openPermissionActivity() {
        Intent intent = new Intent(context, RequestPermissionActivity.class);
        // RequestPermissionActivity reads this same Constants.IntentExtras.PERMISSIONS key in
        // onCreate, so the two must stay in step.
        intent.putExtra(Constants.IntentExtras.PERMISSIONS, permissions);
        ChannelUtils.startActivitySafely(context, intent);
    }

    private void initDialog() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 设置窗口宽，高度
            window.setBackgroundDrawableResource(android.R.color.transparent);// 设置窗口背景（透明）
            window.requestFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
            window.setGravity(Gravity.CENTER);// 设置Dialog 居中显示
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Same setup as the denied dialog: zeroed offsets keep the centred position exact, and
            // flags is replaced outright rather than combined with existing flags.
            wlp.flags = 1024;
            wlp.x = 0;
            wlp.y = 0;
            window.setAttributes(wlp);// 设置dialog的位置,默认居中
            setCanceledOnTouchOutside(false);// 去掉点击对话框外时，自动消失
            // Back doesn't close it either: only its button leads on, to the permission request.
            setCancelable(false);
        }
    }

	private void initView(final Context context) {

        LinearLayout dialogLayout = new LinearLayout(context);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setBackgroundColor(Color.WHITE);
        dialogLayout.setPadding(DensityUtil.dipToPx(context, 20), DensityUtil.dipToPx(context, 20), DensityUtil.dipToPx(context, 20), DensityUtil.dipToPx(context, 20));
        // 计算dialog宽度
        int width = DensityUtil.dipToPx(context, 350);
        // The window wraps its content, so this fixed 350dp width sets the dialog's width, with
        // 20dp padding inside on every side.
        setContentView(dialogLayout, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

		// 标题
		TextView title = new TextView(context);
        title.setTextSize(18);
        title.setText("权限申请");
        title.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(0, 0, 0, DensityUtil.dipToPx(context, 12));
        dialogLayout.addView(title, titleLp);

        TextView content = new TextView(context);
        content.setText("本游戏需要下列权限才可正常使用 :");
        content.setTextSize(16);
        content.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams serviceLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        serviceLp.setMargins(0, 0, 0, DensityUtil.dipToPx(context, 12));
        dialogLayout.addView(content, serviceLp);

		// Both permission lines are fixed text; only the last one carries the 18dp bottom margin
		// that separates the list from the button.
		TextView phoneText = new TextView(context);
		phoneText.setText("- 手机/电话权限 : 防止账号被盗");
		phoneText.setTextSize(16);
		phoneText.setTextColor(Color.BLACK);
		dialogLayout.addView(phoneText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView storgeText = new TextView(context);
		storgeText.setText("- 存储权限 : 缓存图片或文件，降低流量消耗");
		storgeText.setTextSize(16);
		storgeText.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams storgeLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		storgeLp.setMargins(0, 0, 0, DensityUtil.dipToPx(context, 18));
		dialogLayout.addView(storgeText, storgeLp);
		
		TextView okButton = new TextView(context);
		// Full width with right gravity puts the label at the right edge, while the tappable area
		// spans the whole row.
		LinearLayout.LayoutParams okLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		okLayoutParams.setMargins(0, 0, DensityUtil.dipToPx(context, 10), 0);
		okButton.setLayoutParams(okLayoutParams);
		okButton.setGravity(Gravity.RIGHT);
		okButton.setText("我知道了");
		okButton.setTextSize(16);
		okButton.setTextColor(Color.parseColor("#14B114"));
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismissed before launching so the dialog does not stay over the new activity.
				dismiss();
                openPermissionActivity();
			}});
		// No layout params are passed here, so the ones set on the view above are used.
		dialogLayout.addView(okButton);

	}


}
