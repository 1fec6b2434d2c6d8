/*
 * Builds a notice dialog entirely in code, with title and tip text from ResourceStrings, in one of
 * two layouts chosen by an int stored under PROHIBITION_DIALOG_STYLE in LocalStorageMain. In both
 * layouts Confirm dismisses the dialog, finishes the host Activity and then fires the login
 * listener's onLoginExit. The larger layout also has a switch-account button that goes through
 * openLoginPage. Both layouts add a contact-service link when the login param's customerService is
 * "1" or "3", and that link opens the service center through showCustomerService.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.constants.Constants2.ResourceStrings;
import com.veldezo.zendanix.sdk.base.constants.Constants2.StorageKeys;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.activity.ProhibitionLoginLoadActivity;
import com.veldezo.zendanix.sdk.wjy.WjyJumper;

import org.json.JSONObject;

public class ProhibitionDialog extends BaseDialog {

    /**
     * Kept apart from getContext() because the click handlers cast it to Activity and hand it to
     * LoginManager. It must be an Activity, or a Confirm click throws ClassCastException.
     */
    private Context context;
    private Button confirmButton;
    private Button switchAccountButton;

    public ProhibitionDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initView() {
        // The transparent wrapper is set as content before any card is built, so each branch below
        // only adds children to it.
        LinearLayout outLayout = new LinearLayout(getContext());
        outLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams outLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        outLayout.setOrientation(LinearLayout.HORIZONTAL);
        outLayout.setLayoutParams(outLP);
        setContentView(outLayout);
        // Defaults to 1 when nothing is stored. Only the value 2 selects the compact layout; any
        // other value, such as 0, 1 or 3, falls into the else branch.
        int mStyle = LocalStorageMain.getInstance(context).getInt(StorageKeys.PROHIBITION_DIALOG_STYLE, 1);
        if (mStyle == 2) {
            // The compact card has a fixed size of 300x200 dp with vertical, centred stacking:
            // title, tip, Confirm and an optional link.
            LinearLayout mainLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams mLlayoutParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 300),
                    ResourceUtil2.getDip(getContext(), 200));
            mainLayout.setLayoutParams(mLlayoutParams);
            mainLayout.setBackground(ResourceUtil2.createSolidBackground(getContext(), Color.WHITE, 10));
            mainLayout.setGravity(Gravity.CENTER);
            mainLayout.setOrientation(LinearLayout.VERTICAL);
            outLayout.addView(mainLayout);
            TextView tvGameInfo = new TextView(getContext());
            tvGameInfo.setText(ResourceStrings.PROHIBITION_TITLE);
            tvGameInfo.setTextColor(Color.BLACK);
            tvGameInfo.getPaint().setFakeBoldText(true);
            tvGameInfo.setTextSize(18);
            // The title has zero height and weight 1, and the tip below has weight 2. Space left
            // in the 200 dp card after the fixed-height button and link is split 1:2, so 120 dp
            // left gives the title 40 dp and the tip 80 dp.
            LinearLayout.LayoutParams tvLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    0, 1);
            tvLParams.setMargins(0, ResourceUtil2.getDip(getContext(), 16), 0, 0);
            tvGameInfo.setLayoutParams(tvLParams);
            tvGameInfo.setGravity(Gravity.CENTER);
            mainLayout.addView(tvGameInfo);

            TextView tvPandTime = new TextView(getContext());
            LinearLayout.LayoutParams tvPLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    0, 2);
            tvPandTime.setText(ResourceStrings.PROHIBITION_TIP_SHORT);
            tvPandTime.setTextSize(18);
            tvPandTime.setTextColor(Color.BLACK);
            tvPandTime.setGravity(Gravity.CENTER);
            mainLayout.addView(tvPandTime, tvPLayout);

            confirmButton = new Button(context);
            confirmButton.setBackground(ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
            LinearLayout.LayoutParams confirmLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ResourceUtil2.getDip(getContext(), 36));
            // The button uses MATCH_PARENT with 80 dp side margins, so on the 300 dp card it is
            // 300 - 160 = 140 dp wide. The 10 dp bottom margin leaves room for the link that may
            // follow.
            confirmLParams.setMargins(ResourceUtil2.getDip(context, 80), 0, ResourceUtil2.getDip(context, 80), ResourceUtil2.getDip(context, 10));
            confirmButton.setLayoutParams(confirmLParams);
            confirmButton.setText(ResourceStrings.CONFIRM);
            confirmButton.setTextColor(Color.WHITE);
            confirmButton.setTextSize(16);
            confirmButton.setGravity(Gravity.CENTER);
            confirmButton.setPadding(0, 0, 0, 0);
            // Order matters: the dialog is dismissed before its Activity is finished, and exit is
            // reported last. The listener is optional, so it is null-checked.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    ((Activity) (context)).finish();
                    if (LoginManager.getInstance(context).loginListener != null) {
                        LoginManager.getInstance(context).loginListener.onLoginExit();
                    }
                }
            });
            mainLayout.addView(confirmButton);
            // Comparing with "1".equals(...) means a null customerService just skips the link
            // instead of throwing.
            if ("1".equals(LoginManager.getInstance(context).getLoginParam(context).customerService) || "3".equals(LoginManager.getInstance(context).getLoginParam(context).customerService)) {
                TextView tvCustomer = new TextView(getContext());
                LinearLayout.LayoutParams tvCuLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                tvCuLayout.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 20));
                tvCustomer.setLayoutParams(tvCuLayout);
                tvCustomer.setGravity(Gravity.CENTER);
                tvCustomer.setText(ResourceStrings.CONTACT_SERVICE);
                tvCustomer.setTextColor(SdkThemeColors.getViewBgColor());
                tvCustomer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                mainLayout.addView(tvCustomer);
                tvCustomer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCustomerService();
                    }
                });
            } else {
                // With no link below it, the button's bottom margin grows from 10 to 30 dp so it
                // does not sit on the card edge. The params are set again so the view picks up the
                // changed margin.
                confirmLParams.setMargins(ResourceUtil2.getDip(context, 80), 0, ResourceUtil2.getDip(context, 80), ResourceUtil2.getDip(context, 30));
                confirmButton.setLayoutParams(confirmLParams);
            }

        } else {
            // In the larger layout an outer 330x280 dp card centres a 320x270 dp white panel. This
            // leaves 5 dp of the outer card showing on each side.
            LinearLayout sub1 = new LinearLayout(getContext());
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 330),
                    ResourceUtil2.getDip(getContext(), 280));
            sub1.setLayoutParams(l);
            sub1.setBackground(ResourceUtil2.createSolidBackground(getContext(), Color.WHITE, 10));
            sub1.setGravity(Gravity.CENTER);
            outLayout.addView(sub1);

            LinearLayout sub12 = new LinearLayout(getContext());
            LinearLayout.LayoutParams l12 = new LinearLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 320),
                    ResourceUtil2.getDip(getContext(), 270));
            sub12.setBackgroundColor(Color.WHITE);
            sub12.setOrientation(LinearLayout.VERTICAL);
            int padding = ResourceUtil2.getDip(getContext(), 15);
            // With padding = 15 dp, the panel is padded 30 dp left and right and 15 dp top and
            // bottom.
            sub12.setPadding(padding * 2, padding, padding * 2, padding);
            sub12.setLayoutParams(l12);
            sub1.addView(sub12);

            // Used only for the contact link's spacing: 10 dp above it and 5 dp below it.
            int margin = ResourceUtil2.getDip(getContext(), 5);

            RelativeLayout topLayout = new RelativeLayout(getContext());
            LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            topLayout.setLayoutParams(l2);
            sub12.addView(topLayout);

            TextView tvGameInfo = new TextView(getContext());
            tvGameInfo.setText(ResourceStrings.PROHIBITION_TITLE);
            tvGameInfo.setTextColor(Color.BLACK);
            tvGameInfo.getPaint().setFakeBoldText(true);

            tvGameInfo.setTextSize(22);
            RelativeLayout.LayoutParams tvLParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvLParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tvGameInfo.setLayoutParams(tvLParams);
            tvGameInfo.setGravity(Gravity.CENTER);
            topLayout.addView(tvGameInfo);

            // The tip sits in a fixed 130 dp tall area and is centred in it, whatever the text
            // length.
            RelativeLayout layout = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ResourceUtil2.getDip(getContext(), 130));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.setLayoutParams(layoutParams);
            sub12.addView(layout);

            TextView tvPandTime = new TextView(getContext());
            RelativeLayout.LayoutParams tvPLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvPLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            tvPandTime.setText(ResourceStrings.PROHIBITION_TIP);
            tvPandTime.setTextSize(18);
            tvPandTime.setTextColor(Color.BLACK);
            layout.addView(tvPandTime, tvPLayout);

            // This horizontal row holds Confirm and Switch Account side by side. Each has weight
            // 1, so they split the width equally, with a 5 dp margin on each side of the seam.
            LinearLayout confirmLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            confirmLayout.setOrientation(LinearLayout.HORIZONTAL);
            confirmLayout.setGravity(Gravity.CENTER_VERTICAL);
            confirmLayout.setLayoutParams(confirmParams);
            sub12.addView(confirmLayout);
            confirmButton = new Button(context);
            // In this layout Confirm is outlined in the theme colour with theme-coloured text,
            // while Switch Account is filled with the theme colour and has white text.
            confirmButton.setBackground(ResourceUtil2.createStrokedBackground(getContext(), Color.WHITE, 4, SdkThemeColors.getViewBgColor(), 1));
            LinearLayout.LayoutParams confirmLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ResourceUtil2.getDip(getContext(), 44), 1);
            confirmLParams.setMargins(0, 0, ResourceUtil2.getDip(context, 5), 0);
            confirmButton.setLayoutParams(confirmLParams);
            confirmButton.setText(ResourceStrings.CONFIRM);
            confirmButton.setTextColor(SdkThemeColors.getViewBgColor());
            confirmButton.setTextSize(16);
            confirmButton.setGravity(Gravity.CENTER);
            confirmButton.setPadding(0, 0, 0, 0);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    ((Activity) (context)).finish();
                    if (LoginManager.getInstance(context).loginListener != null) {
                        LoginManager.getInstance(context).loginListener.onLoginExit();
                    }
                }
            });
            confirmLayout.addView(confirmButton);


            switchAccountButton = new Button(context);
            switchAccountButton.setBackground(ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
            LinearLayout.LayoutParams switchLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ResourceUtil2.getDip(getContext(), 44), 1);
            switchLParams.setMargins(ResourceUtil2.getDip(context, 5), 0, 0, 0);
            switchAccountButton.setLayoutParams(switchLParams);
            switchAccountButton.setText(ResourceStrings.SWITCH_ACCOUNT);
            switchAccountButton.setTextSize(16);
            switchAccountButton.setGravity(Gravity.CENTER);
            switchAccountButton.setPadding(0, 0, 0, 0);
            switchAccountButton.setTextColor(Color.WHITE);
            switchAccountButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not dismissed here, so it stays behind whatever screen
                    // openLoginPage starts.
                    openLoginPage(context);
                }
            });
            confirmLayout.addView(switchAccountButton);
            // Same customerService rule as the compact layout. Here the link is added below the
            // button row, inside the padded panel.
            if ("1".equals(LoginManager.getInstance(context).getLoginParam(context).customerService) || "3".equals(LoginManager.getInstance(context).getLoginParam(context).customerService)) {
                TextView tvCustomer = new TextView(getContext());
                LinearLayout.LayoutParams tvCuLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                tvCustomer.setGravity(Gravity.CENTER_VERTICAL);
                tvCuLayout.setMargins(0, margin * 2, 0, margin);
                tvCustomer.setLayoutParams(tvCuLayout);
                tvCustomer.setText(ResourceStrings.CONTACT_SERVICE);
                tvCustomer.setTextColor(SdkThemeColors.getViewBgColor());
                tvCustomer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                sub12.addView(tvCustomer);
                tvCustomer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCustomerService();
                    }
                });
            }
        }
    }

    // 已安装时携带加密后的用户信息跳转，否则打开内置页面
    private void openLoginPage(Context context) {
        // When WjyJumper reports the package installed, an intent with WJY_LOGIN_ACTION is built
        // and limited to WJY_PACKAGE. It carries the current user's core user, session id and user
        // id as an encrypted JSON string. Otherwise ProhibitionLoginLoadActivity is opened in this
        // app.
        if (WjyJumper.isInstalled(context)) {
            Intent mIntent = new Intent(Constants2.WJY_LOGIN_ACTION);
            try {
                JSONObject jb = new JSONObject();
                jb.put(Constants2.DeviceKeys.CORE_USER, UserInfoManager.getUserInfo(context).getCoreUser());
                jb.put(Constants2.DeviceKeys.SESSION_ID, UserInfoManager.getUserInfo(context).getSessionId());
                // A user id of 0 is put as null, and org.json's put with a null value removes the
                // key, so USER_ID is left out. A user id of 42 is stored as the string "42".
                jb.put(Constants2.DeviceKeys.USER_ID, UserInfoManager.getUserInfo(context).getUserId() == 0 ? null : UserInfoManager.getUserInfo(context).getUserId() + "");
                String mDeviceStoreKey = jb.toString();
                // The whole JSON text is encrypted with CryptoUtil under WJY_ENCRYPT_KEY, and only
                // the resulting string travels in the LOGIN_DATA extra.
                String mEnJsonValue = CryptoUtil.encrypt(Constants2.WJY_ENCRYPT_KEY, mDeviceStoreKey);
                mIntent.putExtra(Constants2.DeviceKeys.LOGIN_DATA, mEnJsonValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // setPackage limits resolution of the action to that one package.
            mIntent.setPackage(Constants2.WJY_PACKAGE);
            ChannelUtils.startActivitySafely(context, mIntent);

        } else {
            Intent mLoginPageIntent = new Intent();
            mLoginPageIntent.setClass(context, ProhibitionLoginLoadActivity.class);
            ChannelUtils.startActivitySafely(context, mLoginPageIntent);
        }
    }

    private void showCustomerService() {
        // Only theme type 5 selects the theme-5 service center URL; every other value uses the
        // default one.
        String url = SdkThemeColors.typeThemeColors==5?Constants2.UrlConfig.SERVICE_CENTER_URL_THEME5:Constants2.UrlConfig.SERVICE_CENTER_URL;
        // The page is shown through the login param's onShowOnlineServiceCenter callback, which
        // must have been set before this link is tapped.
        LoginManager.getInstance(context).getLoginParam(context).onShowOnlineServiceCenter.show(ResourceStrings.SERVICE_CENTER, url);

    }
}
