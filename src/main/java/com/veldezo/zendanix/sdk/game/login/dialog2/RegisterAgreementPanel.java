/*
 * Builds a registration form in code: account and password inputs, a hidden image code entry, a
 * submit button and an agreement sentence, stacked in one vertical layout by initContent. Tapping
 * the button runs the inherited submitRegister, which reads the values back through
 * getLoginAccount, getPassword and getVerifyCode. When a register request needs an image code, the
 * callback from createVerifyCallback reveals the code entry. Taps on the two bracketed titles in
 * the agreement sentence go to the inherited listener's onUserAgreementClick and
 * onPrivacyPolicyClick.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeBaseView;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeEntryView;
import com.veldezo.zendanix.sdk.game.login.widget.AccountInputView;
import com.veldezo.zendanix.sdk.game.login.widget.AccountInputView.ClearListener;
import com.veldezo.zendanix.sdk.game.login.widget.PasswordInputView;

/**
 * 注册页面
 *
 */
public class RegisterAgreementPanel extends RegisterFormBase implements View.OnClickListener{


	/** 登录账号输入框 */
	private AccountInputView accountInput;
	/** 登录密码输入框 */
	private PasswordInputView passwordInput;
	/** 协议 */
	private TextView protocolText;
	/** 验证码布局 */
	private ImageVerifyCodeBaseView imageVerifyCodeLayout;
	/** 完成按钮 */
	private Button okButton;
	
	/**
	 * Only the title bar is set here; the input fields stay null until initContent builds them.
	 */
	public RegisterAgreementPanel(Context context) {
		super(context);
		initTitle();

	}
	
    /**
     * 初始化标题
     */
    private void initTitle(){
        setTitle("注册账号");
        setBackDesc("登录");
    }

    /**
     * 验证码的VIew
     * 
     * @param rootLayout  最底层的布局
     */
    private void addVerifyCodeView(Context context, LinearLayout rootLayout){
    	// Starts GONE, so it takes no height; the callback from createVerifyCallback makes it
    	// visible once a register request asks for a code.
    	imageVerifyCodeLayout = new ImageVerifyCodeEntryView(context, (Drawable) null);
    	imageVerifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
    	imageVerifyCodeLayout.setVisibility(View.GONE);
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
    	// Weight 1 lets this row share leftover height with the two input rows once it is visible.
    	params.weight = 1;
    	rootLayout.addView(imageVerifyCodeLayout,params);
    }

	/**
	 * 完成
	 * 
	 * @param rootLayout
	 *            最底层的布局
	 */
	private void addOkButton(Context context, LinearLayout rootLayout) {
		okButton = new Button(context);
		okButton.setBackground(ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 8));
		okButton.setTextColor(Color.WHITE);
		okButton.setId(70);
		okButton.setPadding(0, 0, 0, 0);
		okButton.setText("进入游戏");
		// The panel itself is the listener; onClick compares the view with okButton before calling
		// submitRegister.
		okButton.setOnClickListener(this);
		okButton.setContentDescription("btn-register");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 40));
		params.setMargins(0, ResourceUtil2.getDip(context, 10), 0, 0);
		rootLayout.addView(okButton, params);
	}

	/**
	 * 账号输入框
	 */
	private void addAccountInput(final Context context,LinearLayout accountInputLayout){

    	accountInput = new AccountInputView(context, (Drawable) null);
    	accountInput.setId(68);
    	accountInput.setGravity(15);
    	// Clearing the account also empties the password field and records a reg_page click event;
    	// passwordInput is assigned later in initContent, but this only runs on a tap, after both
    	// inputs exist.
    	accountInput.setClearListener(new ClearListener() {

			@Override
			public void onClearPressed() {
				passwordInput.setPassword("");
				TjUtils.clickEvent(context, "reg_page", 1);
			}
		});
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
    	// Weight 1 with the 30dp base height lets the account, password and code rows split the
    	// height the fixed rows leave.
    	params.weight = 1;
    	accountInputLayout.addView(accountInput,params);
    }
    /**
     * 密码输入框
     */
    private void addPasswordInput(Context context, LinearLayout passwordInputLayout){

    	passwordInput = new PasswordInputView(context, (Drawable) null);
    	passwordInput.setId(69);
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
    	params.weight = 1;
    	passwordInput.setGravity(15);
    	passwordInputLayout.addView(passwordInput,params);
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
	/**
	 * Builds a 30dp row whose 8dp top and bottom padding leave 14dp for the 10sp grey agreement
	 * sentence.
	 */
	protected void addProtocolText(Context context,LinearLayout layout){
		RelativeLayout rootView = new RelativeLayout(context);
		rootView.setId(67);
		LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,ResourceUtil2.getDip(context, 30));

		rootView.setPadding(0, ResourceUtil2.getDip(context, 8), 0, ResourceUtil2.getDip(context, 8));
		layout.addView(rootView, pp);

		LinearLayout innerRoot = new LinearLayout(context);
		innerRoot.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		innerRoot.setGravity(Gravity.CENTER_VERTICAL);
		rootView.addView(innerRoot,p);
		// 同意协议text
		protocolText = new TextView(context);
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		protocolText.setTextColor(Color.argb(0xFF, 0x8f, 0x8f, 0x8f));
		protocolText.setTextSize(10);
		protocolText.setGravity(10);
		innerRoot.addView(protocolText,p2);
		SpannableString sp ;
		// Theme type 5 uses the shorter wording and the theme text color; any other value uses a
		// longer user agreement title and a fixed ARGB color.
		if (SdkThemeColors.typeThemeColors==5) {
			sp= new SpannableString("注册表示同意《用户协议》和《隐私政策》");
			
			 // Offsets are char indexes into the sentence: the first 《 is index 6 and its 》 index
			 // 11, so 6 to 12 (end exclusive) covers the bracketed user agreement title; the
			 // privacy title runs 13 to 19.
			 sp.setSpan(new ClickableSpan() {
				 		@Override
				 		public void onClick(View widget) {
				 			if (listener != null) {
								listener.onUserAgreementClick();
							}
				 		}
				 		@Override
				 		public void updateDrawState(TextPaint ds) {
				 			// Not calling super drops ClickableSpan's default link color and
				 			// underline, so the ForegroundColorSpan set below decides the color.
				 			ds.setUnderlineText(false);
				 		}
			 		}, 6, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				  sp.setSpan(new ClickableSpan() {
			 		@Override
			 		public void onClick(View widget) {
			 			if (listener != null) {
							listener.onPrivacyPolicyClick();
						}
			 		}
			 		@Override
			 		public void updateDrawState(TextPaint ds) {
			 			ds.setUnderlineText(false);
			 		}
		 		}, 13, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				// The color spans reuse the clickable ranges, so only the two titles are colored.
				sp.setSpan(new ForegroundColorSpan(SdkThemeColors.getTextColor()), 6, 12,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				sp.setSpan(new ForegroundColorSpan(SdkThemeColors.getTextColor()), 13, 19,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}else{
			// The user agreement title here is two chars longer, shifting the ranges: it spans 6
			// to 14, and the privacy title starts at 15 and ends at 21, the sentence length.
			sp= new SpannableString("注册表示同意《星辰用户协议》和《隐私政策》");
			 sp.setSpan(new ClickableSpan() {
				 		@Override
				 		public void onClick(View widget) {
				 			if (listener != null) {
								listener.onUserAgreementClick();
							}
				 		}
				 		@Override
				 		public void updateDrawState(TextPaint ds) {
				 			ds.setUnderlineText(false);
				 		}
			 		}, 6, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				  sp.setSpan(new ClickableSpan() {
			 		@Override
			 		public void onClick(View widget) {
			 			if (listener != null) {
							listener.onPrivacyPolicyClick();
						}
			 		}
			 		@Override
			 		public void updateDrawState(TextPaint ds) {
			 			ds.setUnderlineText(false);
			 		}
		 		}, 15, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				sp.setSpan(new ForegroundColorSpan(0xFFED741E), 6, 14,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				sp.setSpan(new ForegroundColorSpan(0xFFED741E), 15, 21,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		
		// LinkMovementMethod routes touches on the text to the ClickableSpans; without it taps on
		// the titles do nothing.
		protocolText.setMovementMethod(LinkMovementMethod.getInstance());
		protocolText.setText(sp);
	}
	@Override
	protected View initContent() {
		// Children are added top to bottom in screen order; the weight-1 rows share the height
		// left after the 40dp button with its 10dp top margin and the 30dp agreement row.
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 10));
		contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		addAccountInput(context, contentLayout);
		addPasswordInput(context, contentLayout);
		addVerifyCodeView(context, contentLayout);
		addOkButton(context, contentLayout);
		addProtocolText(context, contentLayout);
		return contentLayout;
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
