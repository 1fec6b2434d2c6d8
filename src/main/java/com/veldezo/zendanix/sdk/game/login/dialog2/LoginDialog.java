/*
 * Builds a login form entirely in code: an account field with a dropdown toggle, a password field,
 * a "save password" toggle, a login button, a hidden saved-account list and a footer of text
 * links. The parts sit in a 280dp-wide RelativeLayout and are chained by fixed view ids, with each
 * part placed BELOW an id set on an earlier part. One onClick routes taps on the footer links and
 * the button to the inherited LoginCallback. The login button goes through attemptLogin for
 * throttling and validation. The save-password toggle mirrors its state into the static
 * LoginManager.gameSwitch.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.DialogTitleBar;
import com.veldezo.zendanix.sdk.base.view.TitleBar;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.widget.AccountInputView;
import com.veldezo.zendanix.sdk.game.login.widget.PasswordInputView;

public class LoginDialog extends BaseLoginDialog implements View.OnClickListener {
    private AccountInputView accountInput;
    private PasswordInputView passwordInput;
    private TextView smsView;
    private TextView onekeyView;
    private TextView forgotView;
    /**
     * Drawable currently shown beside the save-password text; it is replaced on each toggle.
     */
    private Drawable rememberIcon;
    private TextView rememberView;
    private TextView registerView;
    private Button okButton;
    private ListView dropDownList;
    /**
     * Fixed ids used as anchors in the RelativeLayout rules below; each must be unique within this
     * form.
     */
    private static final int ID_REMEMBER_ROW = 4100;

    /**
     * Checked state of the save-password toggle, kept equal to LoginManager.gameSwitch on every
     * change.
     */
    private boolean rememberChecked;
    private static final int ID_LOGIN_BUTTON = 4101;

    private static final int ID_ACCOUNT_INPUT = 4098;

    private static final int ID_HEADER = 4097;

    private static final int ID_PASSWORD_INPUT = 4099;

    public LoginDialog(Context context) {
        super(context);
        // Runs after BaseLoginDialog's constructor, so any pre-fill from storage has already
        // happened.
        initTitle();
    }

    private void initTitle() {
        setTitle("登录");
        setTitleSize(20);
        setBackIconVisible(false);
    }

    /**
     * The saved-account list sits below the account field at 106dp tall and starts hidden. It gets
     * an adapter only when opened from the dropdown icon.
     */
    private void addDropDownList(Context context, RelativeLayout parent) {
        dropDownList = new ListView(context);
        dropDownList.setBackground(
                ResourceUtil2.loadNinePatchDrawable(context, "drop_down_skin.9.png"));
        RelativeLayout.LayoutParams dropListParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 106));

        dropListParams.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 10));
        dropListParams.addRule(RelativeLayout.BELOW, ID_ACCOUNT_INPUT);
        dropListParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dropDownList.setVisibility(View.GONE);

        parent.addView(dropDownList, dropListParams);
    }

    /**
     * Login button, 44dp tall, placed below the save-password row; its taps go to this class's
     * onClick.
     */
    private void addLoginButton(Context context, RelativeLayout parent) {
        okButton = new Button(context);
        okButton.setId(ID_LOGIN_BUTTON);
        okButton.setContentDescription("btn-login");
        okButton.setBackground(ResourceUtil2
                .createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 8));
        okButton.setText("登录");
        okButton.setTextSize(18);
        okButton.setPadding(0, 0, 0, 0);
        okButton.setTextColor(Color.WHITE);
        okButton.setOnClickListener(this);

        RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 44));
        okParams.setMargins(0, ResourceUtil2.getDip(context, 10), 0, ResourceUtil2.getDip(context, 5));
        // -1 is RelativeLayout.TRUE, the same as passing no subject for this rule.
        okParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        okParams.addRule(RelativeLayout.BELOW, ID_REMEMBER_ROW);
        parent.addView(okButton, okParams);
    }

    private void addAccountInput(Context context, RelativeLayout parent) {

        // Dropdown icon, 35dp wide and pinned to the right edge; it is handed to AccountInputView
        // as its extra view.
        ImageView dropDownIcon = new ImageView(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 35), RelativeLayout.LayoutParams.MATCH_PARENT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        dropDownIcon.setLayoutParams(iconParams);
        dropDownIcon.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10),
                ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10));
        dropDownIcon.setBackground(
                ResourceUtil2.loadClasspathDrawable("dropdown_btn_normal_skin.png"));
        accountInput = new AccountInputView(context, ResourceUtil2.loadNinePatchDrawable(context, "edit_text.9.png"), dropDownIcon);
        accountInput.setId(ID_ACCOUNT_INPUT);
        accountInput.setClearIconSize(ResourceUtil2.getDip(context, 35));
        accountInput.setGravity(Gravity.CENTER_VERTICAL);
        // Clearing the account also empties the password, so the old password is never left beside
        // a blank account.
        accountInput.setClearListener(new AccountInputView.ClearListener() {
            @Override
            public void onClearPressed() {
                passwordInput.setPassword("");
            }
        });
        accountInput.setActionListener(new AccountInputView.AccountActionListener() {
            @Override
            public void onAccountFieldClick() {
                // Tapping the text field closes an open saved-account list.
                if (dropDownList.getVisibility() == View.VISIBLE){
                    dropDownList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onExtraViewClick() {
                //点击下拉按钮切换列表显示状态
                if (dropDownList.getVisibility() == View.GONE) {
                    // Each opening reloads accounts from storage with a new adapter, so a reopened
                    // list shows storage as it is now.
                    bindAccountDropdown(dropDownList);
                    dropDownList.setVisibility(View.VISIBLE);
                } else {
                    dropDownList.setVisibility(View.GONE);
                }
            }
        });

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ResourceUtil2.getDip(context, 280), ResourceUtil2.getDip(context, 40));
        rowParams.setMargins(0, ResourceUtil2.getDip(context, 5), 0, 0);


        parent.addView(accountInput, rowParams);
    }

    private void addPasswordInput(Context context, RelativeLayout parent) {
        // Password field sits 10dp below the account field with its visibility toggle hidden.
        passwordInput = new PasswordInputView(context, ResourceUtil2.loadNinePatchDrawable(context, "edit_text.9.png"));
        passwordInput.hidePasswordToggle();
        passwordInput.setId(ID_PASSWORD_INPUT);
        RelativeLayout.LayoutParams passParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 280), ResourceUtil2.getDip(context, 40));
        passParams.addRule(RelativeLayout.BELOW, ID_ACCOUNT_INPUT);
        passParams.topMargin = ResourceUtil2.getDip(context, 10);
        passParams.bottomMargin = ResourceUtil2.getDip(context, 5);
        passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        parent.addView(passwordInput, passParams);

        // 添加“记住登录信息”
        LinearLayout rememberRow = new LinearLayout(context);
        rememberRow.setId(ID_REMEMBER_ROW);

        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 280), ResourceUtil2.getDip(context, 28));
        rowParams.addRule(RelativeLayout.BELOW, ID_PASSWORD_INPUT);
        rowParams.addRule(RelativeLayout.ALIGN_LEFT, ID_PASSWORD_INPUT);
        rowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        parent.addView(rememberRow, rowParams);

        rememberView = new TextView(context);

        LinearLayout.LayoutParams rememberParams = new LinearLayout.LayoutParams(
                ResourceUtil2.getDip(context, 120), ResourceUtil2.getDip(context, 28));
        rememberView.setLayoutParams(rememberParams);
        rememberView.setText("保存密码");
        // Every new dialog starts checked and resets the shared gameSwitch to true, whatever was
        // chosen in an earlier dialog.
        rememberChecked = true;
        LoginManager.gameSwitch = true;
        rememberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        rememberView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        rememberView.setTextColor(Color.BLACK);
        rememberIcon = ResourceUtil2.loadClasspathDrawable("gou.png");

        rememberView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips both the local flag and gameSwitch, loading kuang.png for unchecked and
                // gou.png for checked.
                if (rememberChecked == true) {
                    rememberChecked = false;
                    LoginManager.gameSwitch = false;
                    rememberIcon = ResourceUtil2.loadClasspathDrawable("kuang.png");
                    applyRememberIcon(rememberIcon);
                } else {
					rememberChecked = true;
                    LoginManager.gameSwitch = true;
                    rememberIcon = ResourceUtil2.loadClasspathDrawable("gou.png");
                    applyRememberIcon(rememberIcon);

                }
            }
        });

        // Applies the initial checked icon; rememberView must already exist because
        // applyRememberIcon writes to it.
        applyRememberIcon(rememberIcon);
        rememberRow.addView(rememberView);
    }

    public void applyRememberIcon(Drawable rememberIcon) {
        // setCompoundDrawables draws nothing unless the drawable has bounds, so an 18dp square is
        // set first; the icon goes left of the text with a 2dp gap.
        rememberIcon.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18), ResourceUtil2.getDip(getContext(), 18));
        rememberView.setCompoundDrawables(rememberIcon, null, null, null);
        rememberView.setCompoundDrawablePadding(ResourceUtil2.getDip(getContext(), 2));
    }

    @Override
    public String getLoginAccount() {
        // Returns "" before the input exists, which attemptLogin then treats as an empty account.
        return accountInput != null ? accountInput.getAccount() : "";
    }

    @Override
    public String getPassword() {
        return passwordInput != null ? passwordInput.getPassword() : "";
    }

    /**
     * Footer row: register, one-key and SMS links sit on the left, and the forgot-password link is
     * on the right.
     */
    protected void addFooterLinks(Context context, RelativeLayout parent) {
        // RelativeLayout信息填写区下面的水平区域
        RelativeLayout footerRow = new RelativeLayout(context);
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(-1, -2);
        // 3 is RelativeLayout.BELOW and 14 is CENTER_HORIZONTAL; -1 and -2 above are MATCH_PARENT
        // and WRAP_CONTENT.
        footerParams.addRule(3, ID_LOGIN_BUTTON);
        footerParams.addRule(14);
        parent.addView(footerRow, footerParams);

        LinearLayout ll_footer_left = new LinearLayout(context);
        ll_footer_left.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams ll_footer_left_para = new RelativeLayout.LayoutParams(-2, -2);
        footerRow.addView(ll_footer_left, ll_footer_left_para);

        // The register link exists only when the login parameter register is "1". Otherwise
        // registerView stays null and the register branch in onClick never matches a tapped view.
        if ("1".equals(LoginManager.getInstance(context).getLoginParam(context).register)) {
            // add register view
            registerView = new TextView(context);
            registerView.setContentDescription("text-account-register");
            registerView.setGravity(Gravity.CENTER_VERTICAL);
            registerView.setText("注册");
            registerView.setTextColor(Color.BLACK);
            registerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            registerView.setOnClickListener(this);

            LinearLayout.LayoutParams registerParams = new LinearLayout.LayoutParams(-2, -2);
            ll_footer_left.addView(registerView, registerParams);
        }

        //手机一键登录按钮
        onekeyView = new TextView(context);
        onekeyView.setGravity(Gravity.CENTER_VERTICAL);
        onekeyView.setText("手机一键登录");
        onekeyView.setTextColor(Color.BLACK);
        onekeyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        onekeyView.setOnClickListener(this);
        LinearLayout.LayoutParams onekeyParams = new LinearLayout.LayoutParams(-2, -2);
        onekeyParams.setMargins(ResourceUtil2.getDip(context, 10), 0, 0, 0);
        ll_footer_left.addView(onekeyView, onekeyParams);

        //短信登录
        smsView = new TextView(context);
        LinearLayout.LayoutParams smsParams = new LinearLayout.LayoutParams(-2, -2);
        smsParams.setMargins(ResourceUtil2.getDip(context, 10), 0, 0, 0);
        smsView.setGravity(Gravity.CENTER_VERTICAL);
        smsView.setText("短信登录");
        smsView.setTextColor(Color.BLACK);
        smsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        smsView.setOnClickListener(this);
        ll_footer_left.addView(smsView, smsParams);

        // RelativeLayout信息填写区下面的水平区域右半部分
        forgotView = new TextView(context);
        RelativeLayout.LayoutParams forgotParams = new RelativeLayout.LayoutParams(-2, -2);
        forgotParams.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 5));
        forgotParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        forgotView.setGravity(Gravity.CENTER_VERTICAL);
        forgotView.setText("找回密码");
        forgotView.setTextColor(Color.BLACK);
        forgotView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        forgotView.setOnClickListener(this);
        footerRow.addView(forgotView, forgotParams);

    }

    @Override
    protected View initContent() {
        // The dropdown list is added after the fields and button, so it draws over them when
        // shown.
        RelativeLayout container = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setGravity(Gravity.CENTER);
        container.setLayoutParams(containerParams);

        // Form column is 280dp wide, full height and horizontally centered, matching the 280dp
        // field rows.
        RelativeLayout dialog_login = new RelativeLayout(context);
        RelativeLayout.LayoutParams pam_dialog_login =
                new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 280), -1);
        pam_dialog_login.addRule(2, 16);
        pam_dialog_login.addRule(14);
        container.addView(dialog_login, pam_dialog_login);

        addAccountInput(context, dialog_login);
        addPasswordInput(context, dialog_login);
        addLoginButton(context, dialog_login);
        addDropDownList(context, dialog_login);
        addFooterLinks(context, dialog_login);
        return container;
    }

    @Override
    protected TitleBar initTitleBar() {
        return new DialogTitleBar(context);
    }

    @Override
    public void onClick(View v) {
        // Register, SMS and forgot-password taps each log a click event with codes 7, 6 and 9.
        // One-key logs nothing here. The login button's events are logged inside attemptLogin
        // instead.
        if (v == registerView) {
            TjUtils.clickEvent(context, "login_page", 7);
            if (listener != null) {
                listener.onRegisterClick();
            }
        } else if (v == okButton) {
            attemptLogin();
        } else if (v == smsView) {
            TjUtils.clickEvent(context, "login_page", 6);
            if (listener != null) {
                listener.onSmsLoginClick();
            }

        } else if (v == onekeyView) {
            if (listener != null) {
                listener.onOneKeyLoginClick();
            }

        } else if (v == forgotView) {
            TjUtils.clickEvent(context, "login_page", 9);
            if (listener != null) {
                // Passes the current account text so the host can start recovery for that account.
                listener.onRetrievePassword(accountInput.getAccount());
            }

        }
    }

    /**
     * Both setters assume the input views exist; the base constructor calls them whenever a stored
     * account is found.
     */
    @Override
    public void setLoginAccount(String account) {
        accountInput.setAccountText(account);
    }

    @Override
    public void setPassword(String pwd) {
        passwordInput.setPassword(pwd);
    }
}
