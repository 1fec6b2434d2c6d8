/*
 * A dialog body that checks an SMS code before the game continues. initContent places a bottom bar
 * and a form in one RelativeLayout, and the two are tied together by view ids. The form shows the
 * user's phone with its middle digits masked. It also has a digit-only code field, a send button
 * whose countdown starts at once, and a submit button. Taps on the send button call sendSmsCode,
 * which can ask for an image code and then call itself again. Submit sends the binding command
 * with the entered code; on success it updates and saves UserInfo, then runs viewCloseCallback.
 * The same callback also runs when the close icon is tapped.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdBindingPhone;
import com.veldezo.zendanix.sdk.game.login.widget.SmsCountdownButton;

/**
 * 手机验证Dialog
 */
public class PhoneVerifyDialog extends DialogCommonLayout implements
		View.OnClickListener {
	private EditText codeInput; // 验证码输入框
	private Button submitButton; // 验证并进入按钮
	private TextView tipView; // 验证码提示
	private SmsCountdownButton sendCodeButton; // 发送验证码按钮
	/**
	 * May be null; both the close listener and the success path read it at event time, so setting
	 * it after construction still takes effect.
	 */
	private ViewCloseCallback viewCloseCallback;
	/**
	 * Time in ms of the last send accepted from a click; starting at 0 lets the first click
	 * through, and later clicks within 3000 ms of it are dropped.
	 */
	private long lastTime = 0;

	/**
	 * Only the title bar is set up here; the form and bottom bar are built in initContent.
	 */
	public PhoneVerifyDialog(Context context) {
		super(context);
		initTitleBar2();
	}

	/**
	 * 初始化标题栏2
	 */
	private void initTitleBar2() {
		setTitle("输入验证码");
		setBackIconVisible(true);
        setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View src) {
                if(viewCloseCallback!=null)
                    viewCloseCallback.onClose();
            }
        });
	}

	/**
	 * The bar gets id 0x31 because the form block's ABOVE rule refers to that id, so both must be
	 * children of the same container.
	 */
	private void addBottomBar(Context context, final RelativeLayout content) {
		RelativeLayout bottomBar = new RelativeLayout(context);
		bottomBar.setId(0x31);
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
		bottomBar.setPadding(0, ResourceUtil2.getDip(context, 8), 0,
				ResourceUtil2.getDip(context, 8));
		rlParams.setMargins(ResourceUtil2.getDip(context, 30), 0,
				ResourceUtil2.getDip(context, 30), 0);
		// MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so the second argument just
		// turns ALIGN_PARENT_BOTTOM on.
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, LayoutParams.MATCH_PARENT);
		content.addView(bottomBar, rlParams);
	}

	private void addFormContent(Context context, final RelativeLayout content) {
		// ======================================条目表单开始======================================
		RelativeLayout formBlock = new RelativeLayout(context);
		RelativeLayout.LayoutParams formBlockParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The form fills the space between the view with id 0x30 and the bottom bar 0x31.
		formBlockParams.addRule(RelativeLayout.BELOW, 0x30);
		formBlockParams.addRule(RelativeLayout.ABOVE, 0x31); // 在bottombar上方
		formBlock.setGravity(Gravity.CENTER_VERTICAL);

		content.addView(formBlock, formBlockParams);

		// ======================================验证并进入游戏按钮====================================
		/* 验证并进入游戏按钮 */
		submitButton = new Button(
				context);
		submitButton.setId(0x32);
		
		// layout
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 26));
		submitButton.setPadding(0, 0, 0, 0);
		submitButton.setBackground(ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
		submitButton.setTextSize(12);

		// The same -1 flag pins the submit button to the bottom of the form block.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, LayoutParams.MATCH_PARENT);
		submitButton.setText("验证并进入游戏");
		submitButton.setTextColor(Color.WHITE);
		submitButton.setOnClickListener(this);
		formBlock.addView(submitButton, layoutParams);
		/* 验证码发送提示 */
		tipView = new TextView(context);
		// Id 0x77 is what the code row's BELOW rule points at, placing the row under this tip.
		tipView.setId(0x77);
		RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tipParams.setMargins(0, ResourceUtil2.getDip(context, 30), 0, 0);
		tipView.setGravity(Gravity.CENTER);
		// Masks indices 3 to 7 of the stored phone: 12345678901 becomes 123*****901.
		// StringBuilder.replace throws if the phone is shorter than 3 characters, and a phone
		// shorter than 8 is masked up to its end, e.g. 123456 becomes 123*****.
		UserInfo userInfo = UserInfoManager.getUserInfo(context);
		StringBuilder sb = new StringBuilder(userInfo.getPhone());
		String phone = sb.replace(3, 8, "*****").toString();
		String str = "短信验证码已发送至" + phone;
		
		tipView.setText(str); // 验证码已发送至XXXXXXXXXXX
		// 设置主题色
		if (1 == SdkThemeColors.typeThemeColors
				|| 2 == SdkThemeColors.typeThemeColors
				|| 5 == SdkThemeColors.typeThemeColors) {
			tipView.setTextColor(SdkThemeColors.getViewBgColor());
		} else {
			tipView.setTextColor(0xFFED741E);
		}
		tipView.setTextSize(12);

		formBlock.addView(tipView, tipParams);
		/* 条目：验证码输入 */
		RelativeLayout codeLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams codeLayoutlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
		codeLayoutlp.addRule(RelativeLayout.BELOW, 0x77);
		codeLayoutlp.setMargins(0, ResourceUtil2.getDip(context, 30), 0, 0);
		codeLayout.setGravity(Gravity.CENTER_VERTICAL);
		formBlock.addView(codeLayout, codeLayoutlp);

		/* 背景ICON */
		TextView codeIcon = new TextView(context);
		RelativeLayout.LayoutParams codeIconParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		codeIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		codeIcon.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
		codeIcon.setGravity(Gravity.CENTER_VERTICAL);

		Drawable idDraw = null;
		// Only theme types 1 and 2 get the first icon, a different set from the one used for the
		// tip colour above.
		if(1 == SdkThemeColors.typeThemeColors || 2 == SdkThemeColors.typeThemeColors){
			idDraw = ResourceUtil2.loadClasspathDrawable("skin_verify.png");
		} else {
			idDraw = ResourceUtil2.loadClasspathDrawable("zendanix_password.png");
		}

		// setCompoundDrawables draws with the drawable's own bounds, so without this 18x18dp box
		// the icon would have no size and not show.
		idDraw.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18), ResourceUtil2
				.getDip(getContext(), 18));
		codeIcon.setCompoundDrawables(idDraw, null, null, null);

		
		codeLayout.addView(codeIcon, codeIconParams);
		
		// 验证码输入框
		codeInput = new EditText(context);
		RelativeLayout.LayoutParams codeInputParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
		codeInputParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		codeInputParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// 40dp on the left clears the icon (10dp padding plus the 18dp icon); 46dp on the right
		// equals the send button's width, so typed digits do not run under it.
		codeInput.setPadding(ResourceUtil2.getDip(context, 40), 0,
				ResourceUtil2.getDip(context, 46), 0);
		codeInput.setBackgroundColor(Color.TRANSPARENT);
		codeInput
				.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInput.setImeOptions(6); // EditorInfo.IME_ACTION_DONE=6
		codeInput.setHint(((Constants2.UiStrings) null).codeHint);
		// Together with the number input type this limits the code to at most 6 digits.
		codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		codeInput.setHintTextColor(0xFFBFBFBF);
		codeInput.setTextColor(0xFF646464);
		
		codeInput.setTextSize(12);
		codeInput.setSingleLine();
		codeLayout.addView(codeInput, codeInputParams);

		/* 验证码发送按钮 */
		sendCodeButton = new SmsCountdownButton(getContext(),"发送", 60);
		
		RelativeLayout.LayoutParams sendCodeBtnParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 46), ResourceUtil2.getDip(context, 20));
		sendCodeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sendCodeBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);

		sendCodeButton.setGravity(Gravity.CENTER);
		sendCodeButton.setTextColor(Color.WHITE);
		sendCodeButton.setTextSize(10);
	
		sendCodeButton.setOnClickListener(this);
		// The countdown starts as soon as the form is built, matching the tip that says a code has
		// already been sent; while it runs, onClick ignores taps on this button.
		sendCodeButton.start();

		codeLayout.addView(sendCodeButton, sendCodeBtnParams);
		// ======================================条目表单结束======================================

		// ======================================分割线3=====================
		// 输入框下方的横线
		TextView line = new TextView(context);
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 1));
		// A 1dp divider along the bottom edge of the code row.
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		line.setBackgroundColor(0xFFC1C1C1);
		codeLayout.addView(line, lineParams);
		// ======================================分割线3结束===================

	}
	
	/**
	 * Requests an SMS code for the current user's login account, core user and session id. imgCode
	 * is empty on the first try and carries the image code on a retry from the image dialog.
	 */
	private void sendSmsCode(String imgCode) {
		ChannelUtils.sendSmsCode(context, 0, 0,
				UserInfoManager.getUserInfo(context).getLoginAccount(),
				UserInfoManager.getUserInfo(context).getCoreUser(),
				UserInfoManager.getUserInfo(context).getSessionId(), "", imgCode,
				new LoadCallback() {

					public void handleResult(CmdSmsResult.Results results,
							String extras) {
						// Code "0" means the SMS was sent: the countdown restarts and the server
						// message is shown.
						if ("0".equals(results.code)) {
							sendCodeButton.start();
							ToastUtil.showToast(context, results.message);
						} else if (results.data != null
								&& "0".equals(results.data.service)) {
							// When data.service is "0" an image code is required; verify closes
							// the dialog and calls sendSmsCode again with that code, so the cycle
							// repeats until the server accepts or returns another error.
							final ImageVerifyCodeDialog dialog = new ImageVerifyCodeDialog(
									context, "", "0");
							dialog.setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {
								
								@Override
								public void verify(String imgCode) {
									dialog.dismiss();
									sendSmsCode(imgCode);
								}
							});
							dialog.show();
						} else {
							ToastUtil.showToast(context, results.message);
						}
					}

					@Override
					public void onFailure(int errorCode, String msg,
							String extras) {
						ToastUtil.showToast(context, msg);
					}

					@Override
					public void onSuccess(Object result, String extras) {
						// handleResult is a plain method of this anonymous callback and is reached
						// only from here, after the result is cast to the SMS result type.
						handleResult((CmdSmsResult.Results) result, extras);
					}
				}, "");
	}
	
	public EditText getCodeInput() {
		return codeInput;
	}

	@Override
	protected View initContent() {
		// The container has 30dp side padding and 8dp top padding; the bottom bar and form are
		// then added to it by the two helpers.
		final RelativeLayout container = new RelativeLayout(context);
		container.setPadding(ResourceUtil2.getDip(context, 30), ResourceUtil2
				.getDip(context, 8), ResourceUtil2.getDip(context, 30), 0);
		container.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// 添加内容
		RelativeLayout verticalFill = new RelativeLayout(context);
		RelativeLayout.LayoutParams verticalFillParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The filler sits above the view with id 0x55.
		verticalFillParams.addRule(RelativeLayout.ABOVE, 0x55);
		container.addView(verticalFill, verticalFillParams);
		// 添加底部栏
		addBottomBar(context, container);
		// 添加表单内容
		addFormContent(context, container);

		return container;
	}

	@Override
	public void onClick(View v) {
		// A send needs the countdown stopped and at least 3000 ms since the last accepted click:
		// with a send at t, a tap at t+2500 is dropped and one at t+3100 goes through.
		if (v == sendCodeButton) {
			if(!sendCodeButton.counting){
				long time = System.currentTimeMillis();
				long elapsedTime = time - lastTime;
				if(elapsedTime >=3000){
					lastTime = time;
					sendSmsCode("");
				}
			}

		} else if (v == submitButton) {
			final String smsCode = codeInput.getText().toString();
			// An empty code shows a tip and returns without any request.
			if (TextUtils.isEmpty(smsCode)) {
				ToastUtil.showToast(context, ((Constants2.UiStrings) null).emptyCodeTip);
				return;
			}

			// Common request fields are copied in first, then the core user, session id and
			// entered code are set on top of them.
			CmdBindingPhone.Params params = new CmdBindingPhone.Params();
			CommonUtils.copyFields(CommonParams.create(getContext()), params);
			params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
			params.sessionId = UserInfoManager.getUserInfo(context).getSessionId();
			params.verifyCode = smsCode;

			BaseCommand<CmdBindingPhone.Params, CmdBindingPhone.Results> cmd = new CmdBindingPhone();
			// The command shows its own loading indicator with the given text while the request
			// runs.
			cmd.setShowLoading(true);
			cmd.setLoadingContent("验证中...");
			cmd.execute(context, params,
					new LoadCallback() {
						public void handleResult(CmdBindingPhone.Results result, String extras) {
							if ("0".equals(result.code)) {
								// On success the keyboard is hidden using this view's window
								// token, the stored phone is copied into the mobile field and
								// saved, a toast is shown, and the close callback runs if set.
								InputMethodManager imm = (InputMethodManager) context
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										PhoneVerifyDialog.this.getWindowToken(), 0);
								// 设置UserInfo 更新手机号码
								UserInfo userInfo = UserInfoManager.getUserInfo(context);
								userInfo.setMobile(UserInfoManager.getUserInfo(context).getPhone());
								UserInfoManager.setUserInfo(context, userInfo);
								
								ToastUtil.showToast(context, "验证成功");
								// 后续处理
								if(viewCloseCallback!=null)
									viewCloseCallback.onClose();
							} else {
								ToastUtil.showToast(context,
										result.message);
							}
						}

						@Override
						public void onSuccess(Object result, String extras) {
							handleResult((CmdBindingPhone.Results) result, extras);
						}

						@Override
						public void onFailure(int errorCode, String msg,
								String extras) {
							// Network or command failures only show the message; the dialog stays
							// open so the code can be resent or re-entered.
							ToastUtil.showToast(getContext(), msg);
						}
					});

		}

	}

	public void setViewCloseCallback(ViewCloseCallback viewCloseCallback) {
		this.viewCloseCallback = viewCloseCallback;
	}

}
