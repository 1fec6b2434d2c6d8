/*
 * Builds a screen for removing the phone number bound to the current account and runs the two
 * server calls this needs: sending an SMS code and submitting the unbind. The constructor reads
 * the stored user info once to show the account and the bound number. The request paths read it
 * again from UserInfoManager when they run. A code request may be answered with a demand for an
 * image captcha, and the entered captcha is then fed back into the same request. A successful
 * unbind clears the phone from the stored user info and saved credentials, then finishes the
 * hosting activity with RESULT_OK.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.PrefKeys;
import com.veldezo.zendanix.sdk.base.constants.ResourceStrings;
import com.veldezo.zendanix.sdk.base.constants.StorageKeys;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.cmd.CmdUnbundingPhone;
import com.veldezo.zendanix.sdk.game.login.widget.SmsCountdownButton;

public class UnbindPhoneView extends CenterTitleView {
	private Activity activity;
	private Button closeButton2;
	private Button confirmButton;
	private AccountInputRow codeInput;
	private SmsCountdownButton codeButton;
	private UserInfo userInfo;
	/**
	 * Time in milliseconds of the last code-button tap that sent a request; starting at 0 lets the
	 * first tap always pass the 3 second check.
	 */
	private long lastTime = 0;

	/**
	 * The Activity is kept because the requests, the captcha dialog and the final setResult and
	 * finish need it; userInfo must be read before initView, which uses it for the account line
	 * and the phone number.
	 */
	public UnbindPhoneView(Activity context) {
		super(context);
		this.activity = context;
		userInfo = UserInfoManager.getUserInfo(context);
		initView();
	}

	private void initView() {
		setTitle(ResourceStrings.unbindPhoneTitle);
		// Transparent button placed at the left of the title bar; its clicks reach onClick, which
		// passes every click to the superclass first.
		closeButton2 = new Button(getContext());
		closeButton2.setBackgroundColor(Color.TRANSPARENT);

		RelativeLayout.LayoutParams closelayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closelayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		closelayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		int padding = ResourceUtil2.getDip(getContext(), 5);
		closelayoutParams.setMargins(padding * 2, 0, 0, 0);
		closeButton2.setLayoutParams(closelayoutParams);
		closeButton2.setOnClickListener(this);
		closeButton2.setPadding(padding, padding, padding, padding);
		titleBar.addView(closeButton2);

		int p = ResourceUtil2.getDip(getContext(), 5);
		int m = ResourceUtil2.getDip(getContext(), 3);

		// The form sits in a ScrollView so the fields stay reachable when the panel is shorter
		// than its content.
		ScrollView scrollView = new ScrollView(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		scrollView.setPadding(p * 2, p * 2, p * 2, p * 2);
		scrollView.setLayoutParams(layoutParams);
		contentLayout.addView(scrollView);

		LinearLayout container = new LinearLayout(getContext());
		container
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		container.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(container);

		TextView usernameTextView = new TextView(getContext());
		usernameTextView.setText(ResourceStrings.accountLabel
				+ userInfo.getLoginAccount());
		usernameTextView.setTextColor(0xff333333);
		usernameTextView.setTextSize(16);
		usernameTextView.setGravity(Gravity.LEFT);
		RelativeLayout.LayoutParams usernameLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		usernameTextView.setPadding(0, p * 2, 0, p);
		usernameTextView.setLayoutParams(usernameLayoutParams);
		container.addView(usernameTextView);

		// Assembled as HTML and rendered with Html.fromHtml so the label, the number and the tip
		// can have different colors in one TextView. For theme 1 it reads: bold grey label and
		// colon, then the number in #5AA6E4, two line breaks and the grey tip.
		String descText = "";
		descText += ("<font color=\"" + "#333333" + "\" weight=\"bold\"  >");
		descText += ResourceStrings.boundPhoneLabel;
		descText += ("：");
		// highlight the bound phone number in the current theme color
		if (SdkThemeColors.typeThemeColors == 0) {
			descText += ("</font>"
					+ " "
					+ "<font color=\""
					+ "#EE751A"
					+ "\">"
					+ userInfo.getPhone() + "</font>" + "<br>");
		} else if (SdkThemeColors.typeThemeColors == 1) {
			descText += ("</font>"
					+ " "
					+ "<font color=\""
					+ "#5AA6E4"
					+ "\">"
					+ userInfo.getPhone() + "</font>" + "<br>");
		} else if (SdkThemeColors.typeThemeColors == 2) {
			descText += ("</font>"
					+ " "
					+ "<font color=\""
					+ "#66CDCC"
					+ "\">"
					+ userInfo.getPhone() + "</font>" + "<br>");
		} else if (SdkThemeColors.typeThemeColors == 5) {
			descText += ("</font>"
					+ " "
					+ "<font color=\""
					+ "#339933"
					+ "\">"
					+ userInfo.getPhone() + "</font>" + "<br>");
		}

		// Theme values other than 0, 1, 2 and 5 match no branch above, so the phone number is left
		// out of the text.
		descText += ("<br>");
		descText += ("<font color=\"" + "#333333" + "\" >");
		descText += (ResourceStrings.unbindPhoneTip);
		descText += ("</font>");

		TextView desc = new TextView(getContext());
		desc.setText(Html.fromHtml(descText));
		desc.setTextColor(0xff666666);
		desc.setTextSize(16);
		desc.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		desc.setPadding(0, 0, 0, p);
		desc.setLayoutParams(descParams);
		container.addView(desc);
		LinearLayout horizontalLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams2.setMargins(p, p * 2, p, p * 2);
		horizontalLayout.setLayoutParams(layoutParams2);
		horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
		horizontalLayout.setGravity(Gravity.CENTER_VERTICAL);
		container.addView(horizontalLayout);

		// The code field and the countdown button share one horizontal row; the button has a fixed
		// size of 120 by 45 dip.
		codeInput = new AccountInputRow(getContext());
		Drawable drawable = ResourceUtil2
				.loadClasspathDrawable("zendanix_verification.png");
		drawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18),
				ResourceUtil2.getDip(getContext(), 18));
		codeInput.getTitleView().setBackgroundDrawable(drawable);
		codeInput.getEditText().setHint(ResourceStrings.verifyCodeHint);
		horizontalLayout.addView(codeInput);
		codeButton = new SmsCountdownButton(getContext(),
				ResourceStrings.getVerifyCodeText);
		codeButton.time = 0;
		codeButton.applyStyle(true);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(getContext(), 120),
				ResourceUtil2.getDip(getContext(), 45));
		params.setMargins(m, m, 0, m);
		codeButton.setLayoutParams(params);
		codeButton.setTextColor(0xFFFFFFFF);
		codeButton.setPadding(0, 0, 0, 0);
		codeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		codeButton.setOnClickListener(this);
		horizontalLayout.addView(codeButton);

		confirmButton = new Button(getContext());

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(getContext(),
						45));
		params2.setMargins(0, m, 0, m);
		confirmButton.setLayoutParams(params2);
		confirmButton.setText(ResourceStrings.unbindButtonText);
		confirmButton.setPadding(0, 0, 0, 0);
		confirmButton.setBackgroundDrawable(ResourceUtil2.createSolidBackground(
				getContext(), SdkThemeColors.getViewBgColor(), 5));
		confirmButton.setTextColor(0xFFFFFFFF);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		confirmButton.setOnClickListener(this);
		container.addView(confirmButton);
	}

	/**
	 * Asks the server to send an SMS code for the logged-in account, passing verifyCode as the
	 * image captcha answer; it is empty on the first attempt from the code button.
	 */
	private void requestSmsCode(final String verifyCode) {
		ChannelUtils.sendSmsCode(
				activity,
				0,
				1,
				UserInfoManager.getUserInfo(getContext()).getLoginAccount(),
				UserInfoManager.getUserInfo(getContext()).getCoreUser(),
				UserInfoManager.getUserInfo(getContext()).getSessionId(), "",
				verifyCode, new LoadCallback<CmdSmsResult.Results>() {
					@Override
					public void onSuccess(final CmdSmsResult.Results object, String rawData) {
						if ("0".equals(object.code)) {
							ToastUtil.showToast(getContext(), object.message);
							// The countdown starts only after the server reports success, so a
							// failed send leaves the button free to tap again.
							codeButton.start();
						} else {
							// the server asks for an image captcha before sending the SMS
							if (object.data != null
									&& "1".equals(object.data.service)) {
								final ImageVerifyCodeDialog dialog;
								dialog = new ImageVerifyCodeDialog(
										activity, "", "1");
								dialog.setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {
									@Override
									public void verify(String verifyCode) {
										dialog.dismiss();
										// Re-sends with the captcha answer; this path skips the
										// tap throttle in onClick and can lead to another captcha
										// if the server asks again.
										requestSmsCode(verifyCode);
									}
								});
								dialog.show();
							} else {
								ToastUtil.showToast(activity, object.message);
							}
						}
					}

					@Override
					public void onFailure(int errorCode, String message,
							String rawData) {
						ToastUtil.showToast(activity, message);
					}
				}, "");
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == codeButton) {
			// While the countdown runs, taps are ignored. Otherwise a tap counts only if 3000 ms
			// have passed since the last accepted one. If a tap is accepted at 10000, a tap at
			// 11500 is dropped and lastTime stays 10000, so a tap at 13000 is sent.
			if (!codeButton.counting) {
				long cur = System.currentTimeMillis();
				// ignore repeated taps within 3 seconds
				if (cur - lastTime >= 3000) {
					lastTime = cur;
					requestSmsCode("");
				}
			}
		} else if (view == confirmButton) {
			final String verifyCode = codeInput.getEditText().getText()
					.toString();
			// A blank or whitespace-only code is rejected locally and no request is made; the text
			// sent is the untrimmed input.
			if (verifyCode.trim().equals("")) {
				ToastUtil.showToast(getContext(), ResourceStrings.verifyCodeEmptyTip);
			} else {
				BaseCommand<CmdUnbundingPhone.Params, CmdUnbundingPhone.Results> cmd;
				final CmdUnbundingPhone.Params param = new CmdUnbundingPhone.Params();
				// The common request fields are copied in first and the account fields are set
				// afterwards, so these assignments are what the request carries for them.
				CommonUtils.copyFields(CommonParams.create(getContext()),
						param);
				param.coreUser = UserInfoManager.getUserInfo(getContext())
						.getCoreUser();
				param.sessionId = UserInfoManager.getUserInfo(getContext())
						.getSessionId();
				param.verifyCode = verifyCode;
				cmd = new CmdUnbundingPhone();
				cmd.setShowLoading(true);
				cmd.setLoadingContent("加载中...");
				cmd.execute(activity, param,
						new LoadCallback<CmdUnbundingPhone.Results>() {
							@Override
							public void onSuccess(final CmdUnbundingPhone.Results object,
									String rawData) {
								if ("0".equals(object.code)) {
									ToastUtil.showToast(getContext(),
											ResourceStrings.unbindSuccessTip);
									// The phone is cleared on a freshly read copy of the stored
									// user info, not on the userInfo field read at construction.
									UserInfo info = UserInfoManager
											.getUserInfo(activity);
									info.setPhone("");
									UserInfoManager.setUserInfo(activity, info);
									String savedPhone = AccountStore
											.loadPhoneInfo(activity).get(
													PrefKeys.PHONE);
									// Saved phone credentials are rewritten with an empty second
									// value only when a phone number was stored under
									// PrefKeys.PHONE.
									if (!TextUtils.isEmpty(savedPhone)) {
										AccountStore.savePhoneCredentials(
												activity, savedPhone, "");
									}
									// Both values come from the record stored under the current
									// deviceId. The record is rewritten only when recordPhone is
									// non-empty and not "none". The stored KEY value is kept and
									// "false" is passed in place of the previous setting.
									String recordPhone = AccountStore
											.findRecord(
													activity,
													FloatBoxManager
															.getParams(
																	activity).deviceId)
											.get(StorageKeys.PHONE);
									String recordKey = AccountStore
											.findRecord(
													activity,
													FloatBoxManager
															.getParams(
																	activity).deviceId)
											.get(StorageKeys.KEY);
									if (!TextUtils.isEmpty(recordPhone)
											&& !"none".equals(recordPhone)) {
										AccountStore.saveRecord(
												activity,
												FloatBoxManager.getParams(
														activity).deviceId,
												recordPhone, "false", recordKey);
									}
									// Reports RESULT_OK to the activity's caller and closes the
									// activity, which also removes this view.
									activity.setResult(Activity.RESULT_OK);
									activity.finish();
								} else {
									ToastUtil.showToast(activity,
											object.message);
								}
							}

							@Override
							public void onFailure(int errorCode,
									String message, String rawData) {
								// Request-level failures only show the message; the view stays
								// open so the user can try again.
								ToastUtil.showToast(getContext(), message);
							}
						});
			}
		}
	}
}
