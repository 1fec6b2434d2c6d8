/*
 * Builds a page where the logged-in user binds a phone number: it shows the current account, a
 * phone row with a send-code button, a code row and a submit button. The constructor stores the
 * activity and then calls init, which loads the user info and then builds the views. Every click
 * goes through onClick. The send-code path validates and throttles, then calls sendVerifyCode,
 * which may open an image captcha and call itself again with the typed image code. The submit path
 * sends CmdBindingPhone, and on success it stores a masked phone in the user info and finishes the
 * activity with RESULT_OK.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.ResourceStrings;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdBindingPhone;
import com.veldezo.zendanix.sdk.game.login.widget.SmsCountdownButton;

public class BindPhoneView extends CenterTitleView {

	/**
	 * Both onClick and the send callback use this field: a successful SMS request starts its
	 * countdown, and while SmsCountdownButton.counting is set, clicks on it are ignored.
	 */
	private SmsCountdownButton sendCodeButton;
	private AccountInputRow phoneInput;
	private AccountInputRow codeInput;
	private Button submitButton;
	/**
	 * Holds the time of the last accepted send-code click, in milliseconds. It starts at 0, so the
	 * first valid click always passes the 3000 ms throttle.
	 */
	private long lastTime = 0;
	private UserInfo userInfo;
	/**
	 * The activity hosting this page. The send callbacks, the captcha dialog and finish() all use
	 * this field.
	 */
	private Activity activity;
	/**
	 * Shared by both click paths and the callbacks. Each click overwrites it from the input,
	 * sendVerifyCode and the captcha dialog read it, and a successful bind replaces it with its
	 * masked form.
	 */
	private String phoneNumber = "";

	public BindPhoneView(Activity activity) {
		super(activity);
		// This must run before init(), because init() reads the field to set the window's
		// soft input mode.
		this.activity = activity;
		init(activity);
	}

	/**
	 * userInfo must already be set when this runs, because the account label reads it, so init
	 * assigns it first.
	 */
	private void initView() {
		setTitle(ResourceStrings.bindPhoneTitle);
		Button back = new Button(getContext());
		back.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		int padding = ResourceUtil2.getDip(getContext(), 5);
		backLayoutParams.setMargins(padding * 2, 0, 0, 0);
		back.setLayoutParams(backLayoutParams);
		back.setOnClickListener(this);
		back.setPadding(padding, padding, padding, padding);
		// The back button has no branch in this class's onClick, so any action it has comes only
		// from the super.onClick call.
		titleBar.addView(back);

		final int spacing = ResourceUtil2.getDip(getContext(), 5);
        int inputHeightSpacing = ResourceUtil2.getDip(getContext(), 3);
        // The form sits in a ScrollView so it can still be scrolled when the soft keyboard shrinks
        // the visible area.
        ScrollView scrollView = new ScrollView(getContext());
		RelativeLayout.LayoutParams contentA = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
		scrollView.setPadding(spacing*2, spacing*2, spacing*2, spacing*2);
        scrollView.setLayoutParams(contentA);
        contentLayout.addView(scrollView);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layout);

		TextView phoneLabel = new TextView(getContext());
		phoneLabel.setText(ResourceStrings.currentAccountLabel + userInfo.getLoginAccount());
		phoneLabel.setTextColor(Color.BLACK);
		phoneLabel.setTextSize(16);
		phoneLabel.setGravity(Gravity.LEFT);

		RelativeLayout.LayoutParams phoneLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		phoneLabel.setPadding(0, spacing, 0, spacing*2);
		phoneLabel.setLayoutParams(phoneLP);
		layout.addView(phoneLabel);

		LinearLayout phoneLayout = new LinearLayout(getContext());
		phoneLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(phoneLayout);

		// The icon is sized to 18 dp square and used as the background of the row's title view
		// rather than as a compound drawable.
		Drawable drawable = ResourceUtil2.loadClasspathDrawable("zendanix_phone_icon.png");
		drawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18),
				ResourceUtil2.getDip(getContext(), 18));
		phoneInput = new AccountInputRow(getContext());
		phoneInput.getTitleView().setBackgroundDrawable(drawable);

		phoneInput.getEditText().setHint(ResourceStrings.phoneNumberHint);
		phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		phoneLayout.addView(phoneInput);

		sendCodeButton = new SmsCountdownButton(getContext(), ResourceStrings.getVerifyCodeText);

		// The send button has a fixed size of 120 x 45 dp, and the phone input shares the rest of
		// the horizontal row with it.
		LinearLayout.LayoutParams normalLP = new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(getContext(), 120),
				ResourceUtil2.getDip(getContext(), 45));

		normalLP.setMargins(spacing, inputHeightSpacing, 0, inputHeightSpacing);
		sendCodeButton.setLayoutParams(normalLP);
        sendCodeButton.setTextColor(Color.WHITE);
        sendCodeButton.setPadding(0, 0, 0, 0);
        sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		sendCodeButton.setOnClickListener(this);
		phoneLayout.addView(sendCodeButton);

		LinearLayout codeLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams codeLayoutP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		codeLayoutP.setMargins(0, spacing*2, 0, spacing*2);
        codeLayout.setLayoutParams(codeLayoutP);
        codeLayout.setOrientation(LinearLayout.HORIZONTAL);
        codeLayout.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(codeLayout);
		
		codeInput = new AccountInputRow(getContext());
        Drawable drawable2 = ResourceUtil2.loadClasspathDrawable("zendanix_verification.png");
		drawable2.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18),
				ResourceUtil2.getDip(getContext(), 18));
		codeInput.getTitleView().setBackgroundDrawable(drawable2);

		codeInput.getEditText().setHint(ResourceStrings.verifyCodeHint);
		codeInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		codeLayout.addView(codeInput);

		submitButton = new Button(getContext());

		LinearLayout.LayoutParams submitLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(getContext(), 45));
        submitLP.setMargins(0, inputHeightSpacing, 0, inputHeightSpacing);
		submitButton.setLayoutParams(submitLP);
        // The submit button's background is a solid shape in the SDK view colour, with radius 8,
        // so it follows the theme.
        submitButton.setBackground(ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(),8));
		submitButton.setText(ResourceStrings.bindPhoneButtonText);
		submitButton.setPadding(0, 0, 0, 0);
        submitButton.setTextColor(Color.WHITE);
        submitButton.setTextSize(16);
		submitButton.setOnClickListener(this);
		layout.addView(submitButton);
	}


	public void init(Context context) {
        activity.getWindow().setSoftInputMode(18);
        // This must run before initView, which builds the account label from this object.
        userInfo = UserInfoManager.getUserInfo(context);

        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);

		initView();
	}

	/**
	 * An empty imageCode requests the SMS directly; a non-empty one is the text from the captcha
	 * dialog. Login account, coreUser and sessionId are read fresh from UserInfoManager on each
	 * call.
	 */
	private void sendVerifyCode(String imageCode) {
		ChannelUtils.sendSmsCode(activity, 0,
				0,
				UserInfoManager.getUserInfo(getContext()).getLoginAccount(),
				UserInfoManager.getUserInfo(getContext()).getCoreUser(),
				UserInfoManager.getUserInfo(getContext()).getSessionId(),
				phoneNumber,
				imageCode,
				new LoadCallback() {
					public void handleResult(CmdSmsResult.Results results, String extra) {
						// Code "0" means the SMS was sent, so the server message is shown and the
						// countdown starts. No other case starts the countdown.
						if("0".equals(results.code)){
							ToastUtil.showToast(getContext(),results.message);
							sendCodeButton.start();
						}else{
                            // When data.service is "0" on a failed send, a captcha dialog opens.
                            // Its verify callback dismisses the dialog and calls this method again
                            // with the entered image code, so a failed retry can open another
                            // dialog.
                            if(results.data != null && "0".equals(results.data.service)){
                                // the server asks for an image captcha before sending the SMS
                                final ImageVerifyCodeDialog d = new ImageVerifyCodeDialog(activity,phoneNumber,"0");
                                d.setVerifyImageCodeListener(new ImageVerifyCodeDialog
                                        .VerifyImageCodeListener(){
                                    @Override
                                    public void verify(String imageCode) {
                                        d.dismiss();
                                        sendVerifyCode(imageCode);
                                    }
                                });
                                d.show();
                            }else{
                                ToastUtil.showToast(activity, results.message);
                            }
						}
					}
					
					@Override
					public void onSuccess(Object result, String extra) {
						handleResult((CmdSmsResult.Results) result,extra);
					}
					
					@Override
					public void onFailure(int code, String message, String extra) {
						// A transport failure only shows the message. The countdown is not
						// started, so the user can tap again once the 3000 ms throttle has passed.
						ToastUtil.showToast(activity,message);
					}
				},"");
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == sendCodeButton) {
			// 验证码按钮点击
			if (!SmsCountdownButton.counting) {
				phoneNumber = phoneInput.getEditText().getText().toString();
				if (!CommonUtils.isPhoneNumber(phoneNumber)) {
					// 手机号码无效
					ToastUtil.showToast(getContext(),ResourceStrings.invalidPhoneNumber);
					return;
				}
				// The throttle applies only to clicks whose number has passed validation. For
				// example, a click at t accepted, then t+2000 is ignored and t+3500 is sent.
				long currentTime = System.currentTimeMillis();
				if (currentTime - lastTime < 3000) {
					return;
				}
				lastTime = currentTime;
				
				//发送验证码
				sendVerifyCode("");
			}
		} else if (v == submitButton) {
			// 绑定手机按钮点击
			phoneNumber = phoneInput.getEditText().getText().toString();
			// The code must be non-blank after trimming, but its format and length are not checked
			// here and are left to the server.
			String verifyCode = codeInput.getEditText().getText().toString();
			if (!CommonUtils.isPhoneNumber(phoneNumber)) {
				// 手机号码无效
				ToastUtil.showToast(getContext(),ResourceStrings.invalidPhoneNumber);
				return;
			}
			if (verifyCode.trim().equals("")) {
				ToastUtil.showToast(getContext(),ResourceStrings.emptyVerifyCode);
				return;
			}
			
			CmdBindingPhone.Params params = new CmdBindingPhone.Params();
			// Copies the common request fields first, then sets the session fields, so these
			// explicit values win over any field with the same name.
			CommonUtils.copyFields(CommonParams.create(getContext()), params);
			params.coreUser = UserInfoManager.getUserInfo(getContext())
					.getCoreUser();
			params.sessionId = UserInfoManager.getUserInfo(getContext())
					.getSessionId();
			params.verifyCode = verifyCode;
			params.phone = phoneNumber;
			BaseCommand<CmdBindingPhone.Params, CmdBindingPhone.Results> cmd = new CmdBindingPhone();
			// The loading indicator is shown while the bind request runs.
			cmd.setShowLoading(true);
            cmd.setLoadingContent("加载中...");
			cmd.execute(activity, params, new LoadCallback() {
				public void handleResult(CmdBindingPhone.Results results, String extra) {
					if ("0".equals(results.code)) {
						ToastUtil.showToast(getContext(),ResourceStrings.bindPhoneSuccess);
						// Digits at indices 5 to 7 are replaced with "***", so "12345678901"
						// becomes "12345***901". Numbers shorter than 8 characters are stored
						// unmasked. The masking overwrites the phoneNumber field itself.
						if(phoneNumber.length() >= 8){
							StringBuilder sb = new StringBuilder(phoneNumber);
							phoneNumber = sb.replace(5,8,"***").toString();
						}
						// The user info is read again from the manager instead of reusing the
						// field, then saved back with only the phone changed.
						UserInfo userInfo = UserInfoManager.getUserInfo(getContext());
						userInfo.setPhone(phoneNumber);
						UserInfoManager.setUserInfo(getContext(),userInfo);
						// RESULT_OK tells the caller that the bind succeeded. Finishing the
						// activity closes this page.
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					} else {
						// A server-side refusal, such as a wrong code, keeps the page open with
						// the inputs intact so the user can retry.
						ToastUtil.showToast(getContext(),results.message);
					}
				}

				@Override
				public void onSuccess(Object result, String extra) {
					handleResult((CmdBindingPhone.Results) result,extra);
				}

				@Override
				public void onFailure(int code, String message, String extra) {
					ToastUtil.showToast(getContext(),message);
				}
			});
		}
	}
}
