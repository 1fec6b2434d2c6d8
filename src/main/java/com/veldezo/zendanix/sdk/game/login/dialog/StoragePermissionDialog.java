/*
 * Shows a 220x120 dp notice asking the user to grant SD card storage permission. Its button
 * dismisses the notice and opens the system app-details settings page for this app. It does not
 * request the permission itself, and it ignores the back key.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class StoragePermissionDialog extends BaseDialog {
    private Button grantButton;
    private Activity activity;

    public StoragePermissionDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected void initView() {
        LinearLayout outLayout = new LinearLayout(activity);
        outLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams outLP = new LinearLayout.LayoutParams(ResourceUtil2.getDip(activity, 220),
                ResourceUtil2.getDip(activity, 120));
        outLayout.setGravity(Gravity.CENTER);
        outLayout.setLayoutParams(outLP);
        setContentView(outLayout);
        LinearLayout mainLayout = new LinearLayout(activity);
        mainLayout.setBackground(ResourceUtil2.createSolidBackground(activity, Color.WHITE, 10));
        ViewGroup.LayoutParams mLlayoutParams = new ViewGroup.LayoutParams(ResourceUtil2.getDip(activity, 220),
                ResourceUtil2.getDip(activity, 120));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER);
        // With 20 dp padding on every side, the 220x120 dp card leaves 180x80 dp for content. The
        // 26 dp button then leaves 54 dp for the text, which has weight 1 and zero height.
        mainLayout.setPadding(ResourceUtil2.getDip(activity, 20),ResourceUtil2.getDip(activity, 20),
                ResourceUtil2.getDip(activity, 20), ResourceUtil2.getDip(activity, 20));
        mainLayout.setLayoutParams(mLlayoutParams);
        outLayout.addView(mainLayout);

        TextView infoText = new TextView(activity);
        infoText.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1);
        infoText.setText("请您先授权SD卡储存权限。\n您也可以在“系统设置-应用管理-本游戏名称-权限-SD卡权限”中授权。");
        infoText.setTextSize(10);
        // A fixed colour for the text, unlike the button, which takes its colour from
        // SdkThemeColors.
        infoText.setTextColor(0xffed751a);
        infoText.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.addView(infoText, leftLayoutParams);

        grantButton = new Button(activity);
        LinearLayout.LayoutParams confirmLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceUtil2.getDip(activity, 26));
        grantButton.setText("去授权");
        grantButton.setTextSize(12);
        grantButton.setTextColor(Color.WHITE);
        grantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice is dismissed before leaving the app, so it is not still showing on
                // return.
                dismiss();
                //进入到应用信息界面去授权
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // ACTION_APPLICATION_DETAILS_SETTINGS takes the target app as a "package:" URI,
                // built here from this Activity's own package name.
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                intent.setData(uri);
                activity.startActivity(intent);
            }
        });
        grantButton.setPadding(0, 0, 0, 0);
        grantButton.setBackgroundDrawable(ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
        mainLayout.addView(grantButton, confirmLParams);
    }

    /**
     * The empty override swallows the back key.
     */
    @Override
    public void onBackPressed() {
    }
}
