/*
 * Builds the phone-number login screen: a phone field with an SMS send button, a verification-code
 * field, a login button, and links to registration and account login. A send tap must pass a
 * countdown check, a phone-number check and a 3-second throttle in onSmsButtonClick. sendSms then
 * calls ChannelUtils.sendSmsRequest and branches on the result: start the countdown, open the
 * forced-update screen, ask for an image code and resend, or show the message. The login button
 * hands off to the inherited submitLogin, and getLoginPhone, setLoginPhone and getVerifyCode
 * implement the base class's accessors over the fields built here.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.DialogTitleBar;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.base.view.TitleBar;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.widget.PhoneInputView;
import com.veldezo.zendanix.sdk.game.login.widget.SmsCountdownButton;
import com.veldezo.zendanix.sdk.strongupdate.activity.GameUpdateActivity;

public class PhoneLoginDialog extends BasePhoneLoginDialog implements
		View.OnClickListener {
	private Activity activity;
	private PhoneInputView phoneInput;
	private SmsCountdownButton smsButton;
	private EditText codeInput;
	private Button loginButton;
	/**
	 * Time in milliseconds of the last SMS request that passed the throttle. It starts at 0, so
	 * the first valid tap always sends.
	 */
	private long lastTime;
	private TextView registerView;
	private TextView accountLoginView;
	/**
	 * Supplied by the constructor and may be null, in which case the register and account-login
	 * links do nothing.
	 */
	private PhoneLoginListener phoneLoginListener;

	public interface PhoneLoginListener {
		void onRegisterClick();
		void onAccountLoginClick();
	}

	public PhoneLoginDialog(Context context, Activity activity,
			PhoneLoginListener phoneLoginListener) {
		super(context);
		this.activity = activity;
		this.phoneLoginListener = phoneLoginListener;
		setupTitleBar();
	}

	private void setupTitleBar() {
		setTitle("手机登录");
		setTitleSize(20);
		setBackIconVisible(true);
	}

	private void onSmsButtonClick() {
		// counting is read through the class, so while a countdown runs the tap is ignored
		// silently, without a toast.
		if (!SmsCountdownButton.counting) {
			if (!CommonUtils.isPhoneNumber(getLoginPhone())) {
				ToastUtil
						.showToast(context,
								Constants2.ResourceStrings.INVALID_PHONE_TIP);
			} else {
				// 3 秒内不重复发送
				long currentTime = System.currentTimeMillis();
				// Example: a send at 10000 ms sets lastTime to 10000; a tap at 11500 (gap 1500) is
				// dropped; a tap at 13000 (gap 3000) sends again.
				if (currentTime - lastTime >= 3000) {
					lastTime = currentTime;
					sendSms("");
				}
			}
		}
	}

	private void sendSms(String verifyCode) {
		// Captured as final so the image-code dialog inside the callback is built for the same
		// number.
		final String phone = getLoginPhone();
		String url = LocalStorageMain.getInstance(context).getString(
				Constants2.PrefKeys.LAST_UPDATE_URL, "");

		String tuiguank = "";

		// A stored update URL sets the flag to "1", otherwise it stays empty; the same URL is
		// passed to the update screen below.
		if (!TextUtils.isEmpty(url)) {
			tuiguank = "1";
		} else {
			tuiguank = "";
		}

		ChannelUtils.sendSmsRequest(context, 0, 6, "", "", "", phone,
				verifyCode, tuiguank, new LoadCallback() {
					public void handleSmsResult(CmdSmsResult.Results results, String msg) {
						// Code "0" is the only case that starts the countdown, so any other result
						// leaves the send button free to tap again.
						if ("0".equals(results.code)) {
							smsButton.start();
							ToastUtil.showToast(context, results.message);
						} else if ("U_158".equals(results.code)) {
							// 需要强制更新时跳转更新页

							GameUpdateActivity.setSdkInitInfo(LoginManager.getInstance(context).getLoginParam(context).sdkInitInfo);

							// The intent carries the stored update URL, the stored update type and
							// the landscape flag from the login params. FLAG_ACTIVITY_NEW_TASK
							// allows starting from a context that need not be an Activity.
							Intent intent = new Intent(context,
									GameUpdateActivity.class);
							intent.putExtra(Constants2.IntentExtras.URL, url);
							intent.putExtra(Constants2.IntentExtras.TYPE,
									LocalStorageMain.getInstance(context)
											.getString(
													Constants2.PrefKeys.LAST_UPDATE_TYPE,
													""));
							intent.putExtra(
									Constants2.IntentExtras.IS_LANDSCAPE,
									LoginManager.getInstance(context).getLoginParam(context).isLandscapeMode);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} else if (results.data != null
								&& "6".equals(results.data.service)) {
							// When the result data names service "6", an image code is required
							// first. The entered code is fed back into sendSms, which repeats the
							// request without passing through the 3-second throttle.
							final ImageVerifyCodeDialog verifyDialog = new ImageVerifyCodeDialog(
									activity, phone, "6");
							verifyDialog
									.setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {

										@Override
										public void verify(
												String verifyImageCode) {
											// The image-code dialog is dismissed before the
											// resend, so a second challenge opens a fresh dialog.
											verifyDialog.dismiss();
											sendSms(verifyImageCode);
										}
									});
							verifyDialog.show();
						} else {
							ToastUtil.showToast(context, results.message);
						}
					}

					@Override
					public void onFailure(int errorCode, String error, String msg) {
						// Shows the error text; msg is not used here.
						ToastUtil.showToast(context, error);
					}

					@Override
					public void onSuccess(Object result, String msg) {
						// The result is cast to CmdSmsResult.Results, and all branching on it
						// happens in handleSmsResult.
						handleSmsResult((CmdSmsResult.Results) result, msg);
					}
				}, "");
	}

	@Override
	public void setLoginPhone(String phone) {
		phoneInput.setPhone(phone);
	}

	@Override
	public String getLoginPhone() {
		return phoneInput.getPhone();
	}

	@Override
	protected View initContent() {
		RelativeLayout.LayoutParams lp;
		RelativeLayout mainContent = new RelativeLayout(context);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mainContent.setGravity(Gravity.CENTER);
		mainContent.setLayoutParams(lp);

		RelativeLayout loginContent = new RelativeLayout(context);
		lp = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 280),
				LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ABOVE, 16);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		mainContent.addView(loginContent, lp);

		int padding = ResourceUtil2.getDip(context, 5);

		FrameLayout labelPhoneContent = new FrameLayout(context);
		// Within the 280dp column, the phone field takes 180dp on the left and the send button
		// 80dp on the right, leaving a 20dp gap between them.
		lp = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 180),
				ResourceUtil2.getDip(context, 44));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		lp.setMargins(0, padding, 0, padding);
		loginContent.addView(labelPhoneContent, lp);

		phoneInput = new PhoneInputView(context,
				ResourceUtil2.loadNinePatchDrawable(context, "edit_text.9.png"));
		phoneInput.setGravity(Gravity.CENTER_VERTICAL);
		// The 35dp inner padding keeps typed digits clear of the label icon set below.
		phoneInput.setPhoneInputPadding(ResourceUtil2.getDip(context, 35));

		Drawable icon = ResourceUtil2.loadClasspathDrawable("skin_phone.png");
		icon.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 14),
				ResourceUtil2.getDip(getContext(), 18));
		phoneInput
				.setLabelIcon(icon, ResourceUtil2.getDip(context, 7));

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		labelPhoneContent.addView(phoneInput, lp2);

		// Prefills the field with the stored phone when one exists; an empty or missing value
		// leaves the field blank.
		if (!TextUtils.isEmpty(AccountStore.loadPhoneInfo(context).get("phone"))) {
			phoneInput.setPhone(AccountStore.loadPhoneInfo(context).get(
					"phone"));
		}

		// Created with the label "发送" and a starting count of 60.
		smsButton = new SmsCountdownButton(getContext(), "发送", 60);
		lp = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 80),
				ResourceUtil2.getDip(context, 44));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		lp.setMargins(0, padding, 0, padding);
		smsButton.setGravity(Gravity.CENTER);
		smsButton.setTextColor(Color.WHITE);
		smsButton.setTextSize(18);
		smsButton.setPadding(0, 0, 0, 0);
		smsButton.setOnClickListener(this);
		loginContent.addView(smsButton, lp);

		FrameLayout labelVerifyCodeContent = new FrameLayout(context);
		labelVerifyCodeContent.setBackgroundDrawable(ResourceUtil2
				.loadNinePatchDrawable(context, "edit_text.9.png"));
		lp = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 280),
				ResourceUtil2.getDip(context, 44));
		// Rows are placed by top margins rather than relative rules: the phone row spans 5–49dp,
		// this code row 60–104dp, the login button 120–164dp, and the links start at 175dp.
		lp.setMargins(0, ResourceUtil2.getDip(context, 60), 0, padding);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		loginContent.addView(labelVerifyCodeContent, lp);
		// The icon label and the code input share this FrameLayout and overlap. The input's 35dp
		// left padding keeps typed text clear of the 18dp icon.
		TextView verifyCodeLabel = new TextView(context);
		lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		verifyCodeLabel.setLayoutParams(lp2);
		verifyCodeLabel.setPadding(ResourceUtil2.getDip(context, 5), 0, 0, 0);
		verifyCodeLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable drawable = ResourceUtil2
				.loadClasspathDrawable("skin_verify.png");
		drawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18),
				ResourceUtil2.getDip(getContext(), 18));
		verifyCodeLabel
				.setCompoundDrawables(drawable, null, null, null);
		labelVerifyCodeContent.addView(verifyCodeLabel);

		codeInput = new EditText(context);
		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		codeInput.setLayoutParams(lp2);
		codeInput.setPadding(ResourceUtil2.getDip(context, 35), 0, 0, 0);
		// A transparent background lets the frame's edit-text drawable show behind the input.
		codeInput.setBackgroundColor(0);
		codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		codeInput.setHint(Constants2.ResourceStrings.CODE_HINT);
		codeInput.setHintTextColor(Color.argb(255, 207, 207, 207));
		labelVerifyCodeContent.addView(codeInput);

		loginButton = new Button(context);
		loginButton.setBackgroundDrawable(ResourceUtil2.createSolidBackground(
				getContext(), SdkThemeColors.getViewBgColor(), 4));
		lp = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 280),
				ResourceUtil2.getDip(context, 44));
		lp.setMargins(0, ResourceUtil2.getDip(context, 120), 0, padding);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		loginButton.setLayoutParams(lp);
		loginButton.setText("登录");
		loginButton.setTextSize(18);
		loginButton.setPadding(0, 0, 0, 0);
		loginButton.setTextColor(Color.WHITE);
		loginButton.setOnClickListener(this);
		loginContent.addView(loginButton);

		RelativeLayout bottomContent = new RelativeLayout(context);
		lp = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 280),
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		lp.setMargins(0, ResourceUtil2.getDip(context, 175), 0, 0);
		loginContent.addView(bottomContent, lp);

		// The register link is built only when the login param register is "1". Otherwise
		// registerView stays null, so onClick never matches it.
		if ("1".equals(LoginManager.getInstance(context).getLoginParam(context).register)) {
			registerView = new TextView(context);
			lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			registerView.setText("账号注册");
			registerView.setTextColor(Color.BLACK);
			registerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
			registerView.setOnClickListener(this);
			bottomContent.addView(registerView, lp);
		}
		
		// The account-login link is always shown, aligned to the right edge.
		accountLoginView = new TextView(context);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		accountLoginView.setText("账号登录");
		accountLoginView.setTextColor(Color.BLACK);
		accountLoginView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
		accountLoginView.setOnClickListener(this);
		bottomContent.addView(accountLoginView, lp);
		return mainContent;
	}

	@Override
	protected TitleBar initTitleBar() {
		return new DialogTitleBar(context);
	}

	@Override
	public String getVerifyCode() {
		return codeInput.getText().toString();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view identity; the send button and the login button both route here, since
		// this class is their click listener.
		if (v == loginButton) {
			submitLogin();
		} else if (v == smsButton) {
			onSmsButtonClick();
		} else if (v == registerView) {
			if (phoneLoginListener != null) {
				phoneLoginListener.onRegisterClick();
			}
		}else if(v == accountLoginView){
			if (phoneLoginListener != null) {
				phoneLoginListener.onAccountLoginClick();
			}
		}
	}

}
