/*
 * Builds a dialog that runs in one of two modes chosen at construction. In verify mode the user
 * types a code of up to 6 digits. The button sends it, with the stored phone number and the
 * current user's session, to the phone binding command. On success it stores a masked copy of the
 * phone in the user info and calls BindSuccessListener. In account mode the user types an account
 * name and the button requests an SMS code for it, with a 3-second throttle, an image-code retry
 * and tracking events; on success it calls ResetListener.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdBindingPhone;
import com.veldezo.zendanix.sdk.game.login.dialog.TitleBarDialog;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class SmsVerifyDialog extends DialogCommonLayout implements
		OnClickListener {

	/**
	 * Used only in verify mode, both as the bind request's phone and for the masked copy saved on
	 * success, so setPhoneNumber must be called before the button is tapped.
	 */
	private String phoneNumber;
	private BindSuccessListener bindSuccessListener;

	private Button verifyButton;
	private EditText codeInput;
	/**
	 * Called after a successful SMS request in account mode, so it must be set before that path
	 * runs.
	 */
	private ResetListener resetListener;
	/**
	 * Stays null unless the account-mode customer service condition in buildTopBar holds; onClick
	 * compares the clicked view against it by reference.
	 */
	private TextView serviceCenterView;

	public interface ResetListener {
		void onReset();
	}

	/**
	 * Fixed at construction. It selects the hint, input filter, icon and top bar content, and what
	 * the button does.
	 */
	private boolean accountMode;

	public interface BindSuccessListener {
		void onSuccess();
	}

	public SmsVerifyDialog(Context context, boolean accountMode) {
		super(context);
		this.accountMode = accountMode;
		setupTitle();
	}

	private void setupTitle() {
		setTitle("短信验证");
		setBackIconVisible(true);
	}

	/**
	 * Lays out a 40dp strip with id 40, pinned to the bottom of the given layout; the input area
	 * places itself above this id. The strip stays empty unless account mode is on and
	 * customerService is "1" or "3".
	 */
	private void buildTopBar(Context context, RelativeLayout layoutTop) {
		RelativeLayout topLayout = new RelativeLayout(context);
		topLayout.setId(40);
		RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 40));
		topLayout
				.setPadding(0, ResourceUtil2.getDip(context, 8), 0, ResourceUtil2.getDip(context, 8));
		topLayoutParams.setMargins(ResourceUtil2.getDip(context, 30), 0,
				ResourceUtil2.getDip(context, 30), 0);
		topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		layoutTop.addView(topLayout, topLayoutParams);

		LinearLayout topLinear = new LinearLayout(context);
		topLinear.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams topLinearParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		topLinearParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		topLinear.setGravity(Gravity.CENTER_VERTICAL);
		topLayout.addView(topLinear, topLinearParams);
		// Both customerService values enable the same link and version label; any other value,
		// including null, leaves the strip blank.
		if (accountMode
				&& ("1".equals(LoginManager.getInstance(context)
						.getLoginParam(context).customerService) || "3"
						.equals(LoginManager.getInstance(context)
								.getLoginParam(context).customerService))) {
			// 客服中心
			serviceCenterView = new TextView(context);
			LinearLayout.LayoutParams serviceCenterParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// The Html markup colors only the contact-service phrase orange; the rest of the text
			// takes the grey set next.
			String text = "未绑定手机,请"
					+ "<font color=\"#ED741E\"> "
					+ Constants2.RESOURCE_STRINGS.CONTACT_SERVICE
					+ "</font>" + "找回";
			serviceCenterView.setText(Html.fromHtml(text));
			serviceCenterView.setTextColor(Color.argb(255, 143, 143, 143));
			serviceCenterView.setTextSize(10);
			serviceCenterView.setOnClickListener(this);
			serviceCenterView.setGravity(10);
			serviceCenterView.setOnClickListener(this);
			topLinear.addView(serviceCenterView, serviceCenterParams);

			// 版本信息
			TextView versionInfoView = new TextView(context);
			// Zero width with weight 1 makes the version label fill the rest of the row, so its
			// right gravity pushes the text to the far edge.
			LinearLayout.LayoutParams versionInfoParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			versionInfoView.setGravity(Gravity.TOP | Gravity.RIGHT);
			versionInfoView.setTextSize(10);
			versionInfoView
					.setText("V"
							+ LoginManager
									.getInstance(context)
									.getLoginParam(context).sdkVersionName);
			versionInfoView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new TitleBarDialog(context).show();
				}
			});
			topLinear.addView(versionInfoView, versionInfoParams);
		}
	}

	/**
	 * Fills the space between the views with ids 39 and 40. The button, id 41, sits at the bottom
	 * and the input block takes the space above it.
	 */
	private void buildInputArea(Context context, RelativeLayout layoutTop) {
		// 输入部分
		RelativeLayout bottomLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams botLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		botLayoutParams.addRule(RelativeLayout.BELOW, 39);
		botLayoutParams.addRule(RelativeLayout.ABOVE, 40);
		botLayoutParams.setMargins(ResourceUtil2.getDip(context, 5), ResourceUtil2.getDip(context, 10),
				ResourceUtil2.getDip(context, 5), 0);
		layoutTop.addView(bottomLayout, botLayoutParams);

		// 确定按钮
		verifyButton = new Button(context);
		verifyButton.setPadding(0, 0, 0, 0);
		Drawable myViewBackground = ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4);
		verifyButton.setBackground(myViewBackground);
		verifyButton.setId(41);
		RelativeLayout.LayoutParams botButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 26));
		botButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		verifyButton.setText("验证并进入游戏");
		verifyButton.setTextSize(12);
		verifyButton.setTextColor(Color.WHITE);
		verifyButton.setOnClickListener(this);
		bottomLayout.addView(verifyButton, botButtonParams);

		// 输入框
		RelativeLayout inputLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams inputLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		inputLayoutParams.addRule(RelativeLayout.ABOVE, 41);
		inputLayout.setGravity(Gravity.CENTER);
		bottomLayout.addView(inputLayout, inputLayoutParams);

		// 验证码
		FrameLayout verifyFrame = new FrameLayout(context);
		// Id 73 lets the divider line further down be placed under this frame.
		verifyFrame.setId(73);

		RelativeLayout.LayoutParams verifyFrameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 30));
		inputLayout.addView(verifyFrame, verifyFrameParams);

		// 密码前面的ICON
		TextView passwordIcon = new TextView(context);
		LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		passwordIcon.setLayoutParams(loginParams);
		passwordIcon.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
		passwordIcon.setGravity(Gravity.CENTER_VERTICAL);
		Drawable passwordDrawable;
		// Account mode shows an account icon and verify mode a password icon. Either one gets 18dp
		// square bounds, because setCompoundDrawables draws using the drawable's bounds as set.
		if (accountMode) {
			passwordDrawable = ResourceUtil2
					.loadClasspathDrawable("zendanix_user_account.png");
		} else {
			passwordDrawable = ResourceUtil2
					.loadClasspathDrawable("zendanix_password.png");
		}

		passwordDrawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18),
				ResourceUtil2.getDip(getContext(), 18));
		passwordIcon.setCompoundDrawables(passwordDrawable, null, null, null);
		verifyFrame.addView(passwordIcon);

		codeInput = new EditText(context);
		LinearLayout.LayoutParams codeInputParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		codeInput.setLayoutParams(codeInputParams);
		// The 40dp left padding leaves room for the icon, which overlaps this field in the same
		// FrameLayout (10dp padding plus 18dp width).
		codeInput.setPadding(ResourceUtil2.getDip(context, 40), 0, 0, 0);
		codeInput.setBackgroundColor(Color.TRANSPARENT);
		codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Only the maximum length is enforced: 20 characters for accounts and 6 digits for codes.
		// The click handler checks only for empty input, so shorter input is still sent.
		if (accountMode) {
			codeInput.setHint("请输入6-20位字母、数字的账号");
			codeInput.setFilters(new InputFilter[] { new LengthFilter(20) });
		} else {
			codeInput
					.setHint(Constants2.RESOURCE_STRINGS.VERIFY_CODE_HINT);
			codeInput.setFilters(new InputFilter[] { new LengthFilter(6) });
			codeInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		}
		codeInput.setTextSize(12);
		codeInput.setSingleLine();
		codeInput.setHintTextColor(Color.argb(255, 156, 156, 156));
		codeInput.setTextColor(Color.argb(255, 156, 156, 156));
		verifyFrame.addView(codeInput);

		// 验证码下的横线
		TextView verifyView = new TextView(context);
		RelativeLayout.LayoutParams verifyViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 1));
		verifyViewParams.addRule(RelativeLayout.BELOW, 73);
		// The -1dp top margin pulls the 1dp line up so it overlaps the frame's bottom edge instead
		// of sitting below it.
		verifyViewParams.setMargins(0, ResourceUtil2.getDip(context, -1), 0, 0);
		verifyView.setBackgroundColor(0xffc1c1c1);
		inputLayout.addView(verifyView, verifyViewParams);
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setResetListener(ResetListener listener) {
		this.resetListener = listener;
	}

	public void setBindSuccessListener(BindSuccessListener listener) {
		this.bindSuccessListener = listener;
	}

	public EditText getCodeInput() {
		return codeInput;
	}

	@Override
	protected View initContent() {
		RelativeLayout layout = new RelativeLayout(context);
		layout.setPadding(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 30), 0);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		RelativeLayout layoutTop = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutTopParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutTopParams.addRule(RelativeLayout.ABOVE, 85);
		layout.addView(layoutTop, layoutTopParams);

		// Both builders attach to the outer padded layout; the input area's ABOVE rule on id 40
		// keeps it clear of the bottom strip.
		buildTopBar(context, layout);
		buildInputArea(context, layout);
		return layout;
	}

	/**
	 * Time in milliseconds of the last SMS request sent from the button. It starts at 0, so the
	 * first tap always passes the 3000ms check.
	 */
	private long lastTime = 0;

	@Override
	public void onClick(View v) {
		if (v == verifyButton) {
			if (accountMode) {// 账号找回手机号
				String account = codeInput.getText().toString();
				if (TextUtils.isEmpty(account)) {
					ToastUtil.showToast(context,
							"请输入6-20位字母、数字的账号");
					return;
				}
				long currentTimeMillis = System.currentTimeMillis();
				// A tap at 10000ms sends, a tap at 11500ms is ignored (1500 < 3000), and a tap at
				// 13000ms sends again. The image-code retry calls requestSmsCode directly and does
				// not update lastTime.
				if (currentTimeMillis - lastTime >= 3000) {
					lastTime = currentTimeMillis;
					requestSmsCode(account, "", currentTimeMillis);
				}
			} else {
				String verifyCode = codeInput.getText().toString();
				if (TextUtils.isEmpty(verifyCode)) {
					ToastUtil.showToast(context,
							Constants2.RESOURCE_STRINGS.VERIFY_CODE_EMPTY_TIP);
					return;
				}

				// Common request fields are copied first, so the assignments below override
				// whatever copyFields put in those same fields.
				CmdBindingPhone.Params params = new CmdBindingPhone.Params();
				CommonUtils.copyFields(CommonParams.create(getContext()), params);
				params.coreUser = UserInfoManager.getUserInfo(context)
						.getCoreUser();
				params.sessionId = UserInfoManager.getUserInfo(context)
						.getSessionId();
				params.verifyCode = verifyCode;
				params.phone = phoneNumber;

				BaseCommand<CmdBindingPhone.Params, CmdBindingPhone.Results> bindingPhoneCommand = new CmdBindingPhone();
				// Shows a loading indicator with the given text while the bind request runs.
				bindingPhoneCommand.setShowLoading(true);
				bindingPhoneCommand.setLoadingContent("加载中...");
				bindingPhoneCommand.execute(context, params,
						new LoadCallback<CmdBindingPhone.Results>() {

							@Override
							public void onSuccess(CmdBindingPhone.Results result, String extParam) {
								handleBindResult(result, extParam);
							}

							@Override
							public void onFailure(int code, String message,
									String extParam) {
								ToastUtil.showToast(getContext(), message);
							}
						});
			}
		} else if (v == serviceCenterView) {
			// Records the tap as a tracking event before opening the service center page.
			TjUtils.clickEvent(context, "retrieve_password_page", 11);
			Intent intent = new Intent(context, OtherActivity.class);
			intent.putExtra("type", "customer_service_center");
			intent.putExtra(Constants2.IntentExtras.TITLE,
					Constants2.RESOURCE_STRINGS.SERVICE_CENTER);
			// Theme type 5 selects a separate service center URL; both URLs get ?hadTab=false
			// appended.
			if (SdkThemeColors.typeThemeColors == 5) {
				intent.putExtra(Constants2.IntentExtras.URL, Constants2.URLS.SERVICE_CENTER_URL_THEME5
						+ "?hadTab=false");
			} else {
				intent.putExtra(Constants2.IntentExtras.URL, Constants2.URLS.SERVICE_CENTER_URL
						+ "?hadTab=false");
			}
			context.startActivity(intent);
		}
	}

	/**
	 * Treats result code "0" as success. Any other code shows the server's message and leaves the
	 * user info unchanged.
	 */
	private void handleBindResult(CmdBindingPhone.Results result, String extParam) {
		if ("0".equals(result.code)) {
			ToastUtil.showToast(context, "验证成功");

			// Masks the characters at indexes 3 to 6 before storing, so 13812345678 becomes
			// 138****5678. A number shorter than 8 characters is not stored, but the success toast
			// and callback still run.
			if (phoneNumber.length() >= 8) {
				StringBuilder textBuilder = new StringBuilder(phoneNumber);
				String rawText = textBuilder.replace(3, 7, "****").toString();
				UserInfo ui = UserInfoManager.getUserInfo(context);
				ui.setPhone(rawText);
				UserInfoManager.setUserInfo(context, ui);
			}

			// 绑定了手机号并且验证成功
			if (bindSuccessListener != null) {
				bindSuccessListener.onSuccess();
			}
		} else {
			ToastUtil.showToast(context, result.message);
		}
	}

	/**
	 * 发送短信验证码
	 * 
	 * @param verifyCode
	 *            验证码
	 */
	private void requestSmsCode(final String userId, String verifyCode,
			long timestamp) {
		// Sends the SMS request for the account given as userId, with an image code when one was
		// entered. The timestamp goes through TjUtils.combinationString as the final argument, and
		// results return through the callback below.
		ChannelUtils.sendSmsCode(context, 0, 3, userId, "", "", "", verifyCode,
				new LoadCallback<CmdSmsResult.Results>() {

					@Override
					public void onSuccess(CmdSmsResult.Results result, String extParam) {
						handleSmsResult(result, extParam);
					}

					private void handleSmsResult(CmdSmsResult.Results result, String extParam) {
						String phone = null;
						String status = null;
						// extParam is split on commas as phone then status. For example,
						// "13812345678,1" gives phone 13812345678 and status 1, which is parsed to
						// an int for the tracking event.
						if (!TextUtils.isEmpty(extParam)) {
							String[] params = extParam.split(",");
							phone = params[0];
							status = params[1];
						}

						// Three outcomes: code "0" logs a successful event, shows a toast and
						// calls resetListener. Otherwise, a data.service of "3" asks for an image
						// code, and anything else logs a failed event and shows a toast.
						if ("0".equals(result.code)) {
							TjUtils.clickEventAndResult(context,
									"retrieve_password_page", 12, phone,
									Integer.parseInt(status), true,
									result.message);
							ToastUtil.showToast(context, result.message);
							resetListener.onReset();
						} else if (result.data != null
								&& "3".equals(result.data.service)) {
							// 弹出请求图形验证码窗口
							final ImageVerifyCodeDialog imageCodeDialog = new ImageVerifyCodeDialog(
									context, "", "3");
							imageCodeDialog
									.setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {
										@Override
										public void verify(
												String inputImageCode) {
											imageCodeDialog.dismiss();
											requestSmsCode(userId,
													inputImageCode,
													System.currentTimeMillis());
										}
									});
							imageCodeDialog.show();
						} else {
							TjUtils.clickEventAndResult(context,
									"retrieve_password_page", 12, phone,
									Integer.parseInt(status), false,
									result.message);
							ToastUtil.showToast(context, result.message);
						}
					}

					@Override
					public void onFailure(int code, String message,
							String extParam) {
						// Request failure: parses extParam the same way and logs a failed event
						// with the callback's message.
						String phone = null;
						String status = null;
						if (!TextUtils.isEmpty(extParam)) {
							String[] params = extParam.split(",");
							phone = params[0];
							status = params[1];
						}

						TjUtils.clickEventAndResult(context,
								"retrieve_password_page", 12, phone,
								Integer.parseInt(status), false, message);
						ToastUtil.showToast(context, message);
					}
				}, TjUtils.combinationString(context, timestamp));
	}
}
