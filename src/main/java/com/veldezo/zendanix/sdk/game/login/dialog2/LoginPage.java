/*
 * Builds the account-and-password login screen inside the base login dialog. initContent creates a
 * relative layout with the account field, the password field, the login button and a hidden
 * dropdown of saved accounts, and puts a row of bottom text links under it. onClick handles every
 * click: it logs a tracking event and then calls the listener held by the base dialog, except for
 * the login button, which calls attemptLogin. The getters return empty strings before the widgets
 * exist, but the setters assume initContent has already run. A theme type value of 5 changes the
 * account hint and the title bar, and it drops the extra bottom link.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants2.ResourceStrings;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.DialogTitleBar;
import com.veldezo.zendanix.sdk.base.view.TitleBar;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.widget.AccountInputView;
import com.veldezo.zendanix.sdk.game.login.widget.FindPasswordInputView;
import com.veldezo.zendanix.sdk.game.login.widget.LogoTitleBar;

/**
 * 登录界面
 */
public class LoginPage extends BaseLoginDialog implements View.OnClickListener {
    /**
     * 账号输入框
     */
    private AccountInputView accountInput;

    /**
     * 密码输入框
     */
    private FindPasswordInputView passwordInput;

    /**
     * 登录按钮
     */
    private Button loginButton;

    /**
     * Dropdown of saved accounts. It starts GONE, and only the account field's extra view makes it
     * visible.
     */
    private ListView accountList;

    private TextView phoneLoginText;

    /**
     * accountRegisterText exists only when the register login parameter is "1", and otherLoginText
     * only when the theme type isn't 5, so either can stay null. onClick compares views by
     * identity, so a null field never matches a clicked view.
     */
    private TextView accountRegisterText;
    private TextView otherLoginText;

    public LoginPage(Context context) {
        super(context);
    }

    /**
     * Anchored BELOW view id 2, which is the account input, with a fixed 72dp height and a 28dp
     * left inset, so it hangs under the account field. initContent adds it after the password
     * field and login button, so it draws over them when shown.
     */
    private void buildAccountList(Context context,RelativeLayout rootLayout){
        accountList = new ListView(context);
        accountList.setBackground(ResourceUtil2.createCornerRadiiBackground(context, 0xFFF7F6F5, 0,0,10, 10));
        accountList.setPadding(ResourceUtil2.getDip(context, 10), 0, ResourceUtil2.getDip(context, 10), 0);
        accountList.setCacheColorHint(0xFFEEECED);
        accountList.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 72));
        params.setMargins(ResourceUtil2.getDip(context, 28), ResourceUtil2.getDip(context, 1), 0, 0);
        params.addRule(RelativeLayout.BELOW, 2);
        rootLayout.addView(accountList, params);
    }

    /**
     * Pinned to the bottom of the input layout at 40dp high. Its clicks reach onClick, which calls
     * attemptLogin.
     */
    private void buildLoginButton(Context context, RelativeLayout rootLayout) {
        loginButton = new Button(context);
        loginButton.setBackground(ResourceUtil2.createSolidBackground(getContext(),
                SdkThemeColors.getViewBgColor(), 8));

        loginButton.setTextColor(0xffffffff);
        loginButton.setId(70);
        loginButton.setPadding(0, 0, 0, 0);
        loginButton.setText("登录");
        loginButton.setOnClickListener(this);
        loginButton.setContentDescription("btn-login");
        loginButton.setId(9);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 40));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(loginButton, params);
    }

    private void buildAccountInput(Context context, RelativeLayout rootLayout) {

        // A 30dp square with 10dp padding on every side leaves a 10dp area for the dropdown arrow.
        // The view is right-aligned and vertically centred, and AccountInputView receives it as
        // its extra view.
        ImageView extraView = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        extraView.setLayoutParams(params);
        extraView.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10),
                ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10));

        extraView.setImageDrawable(ResourceUtil2.loadClasspathDrawable("dropdown_btn_normal.png"));

        accountInput = new AccountInputView(context, null, extraView);
        // Id 2 is the anchor for the password field and the account list, which both use BELOW 2.
        accountInput.setId(2);
		if (SdkThemeColors.typeThemeColors == 5) {
			accountInput.setAccountHint("账号/手机号");
		} else {
			accountInput.setAccountHint("星河账号/手机号");
		}

        accountInput.setGravity(Gravity.CENTER_VERTICAL);
        // Clearing the account also empties the password, so a typed password never stays paired
        // with a different account.
        accountInput.setClearListener(new AccountInputView.ClearListener() {

            @Override
            public void onClearPressed() {
                passwordInput.setPassword("");
            }
        });
        accountInput.setActionListener(new AccountInputView.AccountActionListener() {

            @Override
            public void onExtraViewClick() {
                // bindAccountDropdown runs just before every opening rather than once, so the list
                // is bound again each time it is shown. A second tap hides it.
                if (accountList.getVisibility() == View.GONE) {
                    bindAccountDropdown(accountList);
                    accountList.setVisibility(View.VISIBLE);
                } else {
                    accountList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAccountFieldClick() {
                // 隐藏帐号列表
                if (accountList.getVisibility() == View.VISIBLE) {
                    accountList.setVisibility(View.GONE);
                }
            }
        });

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // No vertical rule is set, so the field sits at the top of the input layout, 14dp down.
        params.setMargins(0, ResourceUtil2.getDip(context, 14),0,0);
        rootLayout.addView(accountInput, params);
    }

    private void buildPasswordInput(Context context, RelativeLayout rootLayout){
        // Placed BELOW id 2 with a 22dp top margin, so it always follows the account field.
        passwordInput = new FindPasswordInputView(context, (Drawable) null);
        passwordInput.setId(3);

        passwordInput.setRecoveryListener(new FindPasswordInputView.RecoverClickListener() {

            @Override
            public void onRecoverClick() {
                // Logs the event, then passes whatever account is currently typed to the retrieval
                // flow. Nothing is forwarded when no listener is set.
                TjUtils.clickEvent(context, "login_page", 9);
                if (null!=listener){
                    listener.onRetrievePassword(getLoginAccount());
                }
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, 2);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, ResourceUtil2.getDip(context, 22),0,0);
        rootLayout.addView(passwordInput, params);
    }

    @Override
    public String getLoginAccount() {
        // Returns an empty string rather than null before initContent has built the field.
        // getPassword does the same.
        return accountInput != null ? accountInput.getAccount() : "";
    }

    @Override
    public String getPassword() {
        return passwordInput != null ? passwordInput.getPassword() : "";
    }

    /**
     * linksLayout takes id 16 and sits at the bottom of the root view, and the input layout is
     * placed ABOVE 16, so the input area ends where the links begin. Each link gets width 0 and
     * weight 1, so the visible links share the width equally. For example, with registration on
     * and a theme other than 5, three links each take a third of what is left after two 1dp
     * dividers.
     */
    protected void buildBottomLinks(Context context, RelativeLayout layout) {
        LinearLayout linksLayout = new LinearLayout(context);
        linksLayout.setId(16);
        linksLayout.setOrientation(LinearLayout.HORIZONTAL);
        linksLayout.setGravity(Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 40));
        params.setMargins(ResourceUtil2.getDip(context, 30), 0,
                ResourceUtil2.getDip(context, 30), 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        layout.addView(linksLayout, params);
        // Comparing as "1".equals(...) means a null register value simply hides the link instead
        // of throwing.
        if ("1".equals(LoginManager.getInstance(context).getLoginParam(context).register)){
            accountRegisterText = new TextView(context);
            accountRegisterText.setText(((ResourceStrings) null).accountRegisterLabel);
            accountRegisterText.setTextColor(SdkThemeColors.getTextColor());
            accountRegisterText.setTextSize(10);
            accountRegisterText.setOnClickListener(this);
            accountRegisterText.setGravity(Gravity.CENTER);
            accountRegisterText.setContentDescription("text-account-register");
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0,
                    LayoutParams.MATCH_PARENT, 1);
            linksLayout.addView(accountRegisterText, linearParams);

            TextView dividerView = new TextView(context);
            dividerView.setBackgroundColor(SdkThemeColors.getTextColor());
            linksLayout.addView(dividerView, new LinearLayout.LayoutParams(
                    ResourceUtil2.getDip(context, 1), ResourceUtil2
                    .getDip(context, 12)));
        }
        phoneLoginText = new TextView(context);
        phoneLoginText.setText("手机号登录");
        phoneLoginText.setTextColor(SdkThemeColors.getTextColor());
        phoneLoginText.setTextSize(10);
        phoneLoginText.setGravity(Gravity.CENTER);
        phoneLoginText.setOnClickListener(this);
        phoneLoginText.setContentDescription("text-phone-register");
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1);
        linksLayout.addView(phoneLoginText, linearParams);

        // Theme type 5 shows no "other methods" link and no divider before it, so the phone login
        // link ends the row.
        if (SdkThemeColors.typeThemeColors != 5) {
            TextView dividerView1 = new TextView(context);
			dividerView1.setBackgroundColor(SdkThemeColors.getTextColor());
			linksLayout.addView(dividerView1, new LinearLayout.LayoutParams(
					ResourceUtil2.getDip(context, 1), ResourceUtil2
					.getDip(context, 12)));

            otherLoginText = new TextView(context);
            otherLoginText.setText("其他方式");
            otherLoginText.setTextColor(SdkThemeColors.getTextColor());
            otherLoginText.setTextSize(10);
            otherLoginText.setOnClickListener(this);
            otherLoginText.setGravity(Gravity.CENTER);

            linearParams = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1);
            linksLayout.addView(otherLoginText, linearParams);
        }


    }

    @Override
    protected View initContent() {

        // The input area has 30dp side margins and an 8dp top margin. buildBottomLinks adds to
        // rootView rather than inputLayout because the ABOVE 16 rule must find id 16 as a sibling
        // of inputLayout.
        RelativeLayout rootView = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootView.setGravity(Gravity.CENTER);
        rootView.setLayoutParams(rootParams);


        RelativeLayout inputLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inputParams.addRule(RelativeLayout.ABOVE, 16);
        inputParams.setMargins(ResourceUtil2.getDip(context,30),
                ResourceUtil2.getDip(context,8),ResourceUtil2.getDip(context,30), 0);
        rootView.addView(inputLayout, inputParams);

        buildAccountInput(context,inputLayout);
        buildPasswordInput(context, inputLayout);
        buildLoginButton(context,inputLayout);
        // The account list is built last so it is drawn on top of the fields it overlaps when
        // opened.
        buildAccountList(context, inputLayout);
        buildBottomLinks(context, rootView);

        return rootView;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleView;
        // Theme 5 gets a plain 20sp titled bar with no back icon. Other themes use LogoTitleBar.
        if (SdkThemeColors.typeThemeColors == 5) {
            DialogTitleBar dialogTittleBar = new DialogTitleBar(context);
            titleView = dialogTittleBar;
            dialogTittleBar.setTitle("账号登录");
            dialogTittleBar.setTitleSize(20);
            dialogTittleBar.setTitleTextColor(SdkThemeColors.getTextColor());
            dialogTittleBar.setBackIconVisible(false);
        } else {
            titleView = new LogoTitleBar(context);
        }

        return titleView;
    }

    @Override
    public void onClick(View v) {
        // Each branch except login logs a click event with its own numeric code before calling the
        // listener. The listener calls are skipped when no listener is set.
        if (v == accountRegisterText){
            TjUtils.clickEvent(context, "login_page", 7);
            if (null!=listener){
                listener.onRegisterClick();
            }
        }else if (v == loginButton){
            attemptLogin();
        } else if (v == phoneLoginText) {
            TjUtils.clickEvent(context, "login_page", 6);
            if (null != listener) {
                listener.onSmsLoginClick();
            }
        } else if (v == otherLoginText) {
            TjUtils.clickEvent(context, "login_page", 40);
            if (null != listener) {
                listener.onOneKeyLoginClick();
            }
        }
    }

    @Override
    public void setLoginAccount(String account) {
        // Unlike getLoginAccount, there is no null check here, so call this only after initContent
        // has created the field. setPassword has the same rule.
        accountInput.setAccountText(account);
    }

    @Override
    public void setPassword(String password) {
        passwordInput.setPassword(password);
    }
}
