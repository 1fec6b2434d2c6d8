/*
 * Builds a compact registration form: a 320x220dp white box inside a RelativeLayout holding
 * account and password inputs, a hidden image code entry and a submit button, each 280dp wide with
 * a nine-patch field background. Zero-height weight-1 spacers between the rows spread the leftover
 * height. There is no agreement sentence; the submit flow, input checks and listener come from
 * RegisterFormBase, which reads values back through the getters here, and the callback from
 * createVerifyCallback reveals the code entry when a request needs it.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeBaseView;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeEntryView;
import com.veldezo.zendanix.sdk.game.login.widget.AccountInputView;
import com.veldezo.zendanix.sdk.game.login.widget.AccountInputView.ClearListener;
import com.veldezo.zendanix.sdk.game.login.widget.PasswordInputView;

/**
 * 
 * 注册页面
 *
 */
public class RegisterPanel extends RegisterFormBase implements View.OnClickListener{


	/** 登录账号输入框 */
	private AccountInputView accountInput;
	/** 登录密码输入框 */
	private PasswordInputView passwordInput;

	/** 验证码布局 */
	private ImageVerifyCodeBaseView imageVerifyCodeLayout;
	/** 完成按钮 */
	private Button okButton;
	/** 内容布局 */
	private LinearLayout  contentLayout;
	
	/**
	 * Title size and the hidden back icon are set directly here, before initContent builds the
	 * inputs.
	 */
	public RegisterPanel(Context context) {
		super(context);

        setTitle("注册");
        setTitleSize(20);
        setBackIconVisible(false);
        setBackDesc("<登录");
	}
    /**
     * 验证码的VIew
     * 
     * @param rootLayout  最底层的布局
     */
    private void addVerifyCodeView(Context context, LinearLayout rootLayout){
    	// Starts GONE; once shown it takes 40dp plus a 10dp top margin out of the spacers' share
    	// of the box.
    	imageVerifyCodeLayout = new ImageVerifyCodeEntryView(context,ResourceUtil2.loadNinePatchDrawable(context, "edit_text.9.png"));
    	imageVerifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
    	imageVerifyCodeLayout.setVisibility(View.GONE);
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    			ResourceUtil2.getDip(context, 280), ResourceUtil2.getDip(context, 40));
		params.setMargins(0, ResourceUtil2.getDip(context, 10), 0, 0);
    	rootLayout.addView(imageVerifyCodeLayout,params);
    }

    /**
     * 完成
     * 
     * @param rootLayout 最底层的布局
     */
    private void addOkButton(Context context, LinearLayout rootLayout){
    	okButton = new Button(context);
    	okButton.setContentDescription("btn-register");
    	okButton.setBackgroundDrawable(ResourceUtil2.createSolidBackground(getContext(),SdkThemeColors.getViewBgColor(),4));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(context, 280), ResourceUtil2.getDip(context, 50));
		// The 5dp top and 20dp bottom margins count toward the fixed height of the 220dp box.
		params.setMargins(0, ResourceUtil2.getDip(context, 5), 0, ResourceUtil2.getDip(context, 20));
    	okButton.setText("进入游戏");
    	okButton.setTextSize(18);
    	okButton.setPadding(0, 0, 0, 0);
    	okButton.setTextColor(Color.WHITE);
    	// The panel itself is the listener; onClick compares the view with okButton before calling
    	// submitRegister.
    	okButton.setOnClickListener(this);
    	rootLayout.addView(okButton, params);
    }

    /**
     * 账号输入框
     */
    private void addAccountInput(final Context context,LinearLayout accountInputLayout){

    	accountInput = new AccountInputView(context, ResourceUtil2.loadNinePatchDrawable(context, "edit_text.9.png"));
    	accountInput.setGravity(15);
    	// Sets the clear icon to 35dp, matching the 40dp field height more closely than the
    	// default.
    	accountInput.setClearIconSize(ResourceUtil2.getDip(context, 35));
    	// Clearing the account also empties the password field and records a reg_page click event;
    	// passwordInput exists by the time a tap can run this.
    	accountInput.setClearListener(new ClearListener() {
			
			@Override
			public void onClearPressed() {
				passwordInput.setPassword("");
				TjUtils.clickEvent(context, "reg_page", 1);

			}
		});
		LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(context, 280), ResourceUtil2.getDip(context, 40));
		pp.setMargins(0, ResourceUtil2.getDip(context, 5), 0, 0);
		accountInputLayout.addView(accountInput, pp);

    }
    /**
     * 密码输入框
     */
    private void addPasswordInput(Context context, LinearLayout passwordInputLayout){

    	passwordInput = new PasswordInputView(context,ResourceUtil2.loadNinePatchDrawable(context, "edit_text.9.png"));
    	passwordInput.setGravity(15);
    	passwordInput.setBackgroundDrawable(ResourceUtil2.loadNinePatchDrawable(context, "edit_text.9.png"));
		LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(context, 280), ResourceUtil2.getDip(context, 40));
		pp.setMargins(0, ResourceUtil2.getDip(context, 10), 0, 0);
		passwordInputLayout.addView(passwordInput, pp);
    }
    
	@Override
	protected VerifyCodeCallback createVerifyCallback() {
		// A new callback is built for each register request; the first call shows the hidden code
		// entry and every call resets it.
		return new VerifyCodeCallback() {
			
			@Override
			public void refreshVerifyCode(String verifyCodeUrl) {
				if (imageVerifyCodeLayout.getVisibility() != View.VISIBLE) {
					imageVerifyCodeLayout.setVisibility(View.VISIBLE);
				}
				imageVerifyCodeLayout.resetImageVerifyCode(null, "6");
			}
		};
	}
	@Override
	public String getLoginAccount() {
		// Returns an empty string before the input exists, which submitRegister rejects as a
		// missing account.
		return accountInput != null ? accountInput.getAccount() : "";
	}
	@Override
	public String getPassword() {
		// Same guard as the account getter, so submitRegister sees an empty password instead of a
		// null field.
		return passwordInput != null ? passwordInput.getPassword() : "";
	}
	@Override
	protected View initContent() {
		// Returns the RelativeLayout wrapper, not the box itself; contentLayout keeps a reference
		// to the box.
		RelativeLayout rootLayout = new RelativeLayout(context);
		contentLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 320), ResourceUtil2.getDip(context, 220));
		params.addRule(RelativeLayout.ABOVE, 70);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		rootLayout.addView(contentLayout, params);
		addAccountInput(context, contentLayout);
		// Worked example: account 40+5, password 40+10 and button 50+5+20 take 170dp of the 220dp
		// box, leaving 50dp, about 16.7dp per spacer while the code entry is GONE; showing it adds
		// 50dp and leaves the spacers nothing.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0,1);
		View v = new View(context);
		contentLayout.addView(v,params2);
		addPasswordInput(context, contentLayout);
		v = new View(context);
		contentLayout.addView(v,params2);
		addVerifyCodeView(context, contentLayout);
		v = new View(context);
		contentLayout.addView(v,params2);
		addOkButton(context, contentLayout);
		return rootLayout;
	}
	
	@Override
	protected String getVerifyCode() {
		// Returns whatever the entry holds even while it is hidden; submitRegister reads it for
		// each register call.
		return imageVerifyCodeLayout.getCode();
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is handled; other views passed in are ignored.
		if (v == okButton) {
			submitRegister();
		}
	}
	@Override
	public void setLoginAccount(String account) {
		// accountInput is assigned in initContent, so this has to be called after the content is
		// built.
		accountInput.setAccountText(account);
	}
	@Override
	public void setPassword(String password) {
		passwordInput.setPassword(password);
	}
}
