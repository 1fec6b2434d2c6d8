/*
 * Collects the old password, a new password and its confirmation, checks them locally, and sends a
 * reset-login-password command for the signed-in user. A tap on the submit button runs onClick,
 * which copies the three inputs into fields and validates them; submit is called only if all
 * checks pass. submit builds the command parameters and uses the submitting flag to block a second
 * send. On a "0" result code it calls clearFields, which stores the account with the new password
 * and empties the inputs, then finishes the host activity. Any other result or a failure shows the
 * message and clears the flag.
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
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.strings.CR;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdResetLoginPassword;
import com.veldezo.zendanix.sdk.game.login.storage.AccountStorage;

/**
 * 重置密码view
 */
public class ResetPasswordView extends LinearLayout implements View.OnClickListener {

	private AccountInputRow passwordField, repasswordField, confirmField;
	private Button submitButton;
	private Context context;
	/**
	 * Set once a command has been handed off and cleared by either callback. While it is true,
	 * submit returns at once.
	 */
	private boolean submitting = false;
	private UserInfo userInfo;
	/**
	 * Snapshots of the three inputs taken in onClick. submit and clearFields read these, not the
	 * live text boxes.
	 */
	private String password = "";
	private String repassword = "";
	private String confirmPassword = "";

	/**
	 * Leaves context and userInfo unset and builds no children.
	 */
	public ResetPasswordView(Context context) {
		super(context);
	}

	public ResetPasswordView(Context context, UserInfo userInfo) {
		super(context);
		this.context = context;
		this.userInfo = userInfo;
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		// Builds, top to bottom, the account label, three masked password rows sharing one lock
		// icon Drawable sized 18dp square, and a full-width 40dp submit button with a 5dp top
		// margin. The first two rows use the Next IME action and the last uses Done, so the
		// keyboard steps through the fields in order.
		int padding = ResourceUtil2.getDip(getContext(), 5);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);

		TextView accountText = new TextView(getContext());
		// Reads the login account from the record passed to the constructor, so userInfo must not
		// be null here.
		accountText.setText(CR.accountLabel + userInfo.getLoginAccount());
		accountText.setTextColor(0xFF333333);
		accountText.setTextSize(16);
		accountText.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams accountText_lps = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		accountText.setPadding(0, 0, 0, padding);
		accountText.setLayoutParams(accountText_lps);
		addView(accountText);

		passwordField = new AccountInputRow(getContext());
		Drawable drawable = ResourceUtil2
				.loadClasspathDrawable("zendanix_password.png");
		drawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18),
				ResourceUtil2.getDip(getContext(), 18));
		passwordField.getTitleView().setBackgroundDrawable(drawable);
		passwordField.getEditText().setHint(CR.oldPasswordHint);
		passwordField.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
		passwordField.getEditText().setInputType(
				InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		addView(passwordField);

		repasswordField = new AccountInputRow(getContext());
		repasswordField.getTitleView().setBackgroundDrawable(drawable);
		repasswordField.getEditText().setHint(CR.newPasswordHint);
		repasswordField.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
		repasswordField.getEditText().setInputType(
				InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		addView(repasswordField);

		confirmField = new AccountInputRow(getContext());
		confirmField.getTitleView().setBackgroundDrawable(drawable);
		confirmField.getEditText().setHint(CR.confirmPasswordHint);
		confirmField.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
		confirmField.getEditText().setInputType(
				InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		addView(confirmField);

		submitButton = new Button(getContext());
		LayoutParams loginParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(getContext(), 40));
		loginParams.setMargins(0, padding, 0, 0);
		submitButton
				.setBackgroundDrawable(ResourceUtil2.createSolidBackground(
						getContext(), SdkThemeColors.getViewBgColor(), 5));
		submitButton.setLayoutParams(loginParams);
		submitButton.setText(CR.submitText);
		submitButton.setPadding(0, 0, 0, 0);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		submitButton.setTextColor(Color.WHITE);
		submitButton.setOnClickListener(this);
		addView(submitButton);
	}

	/**
	 * 输入框信息发送命令
	 */
	public void submit() {
		// A second tap while a request is in flight is ignored.
		if (submitting) {
			return;
		}
		try {
			CmdResetLoginPassword.Params params = new CmdResetLoginPassword.Params();
			CommonUtils.copyFields(CommonParams.create(context), params);
			// Session data is read afresh from UserInfoManager rather than from the userInfo
			// field. Only the old and new passwords are sent; the confirmation is checked only on
			// the device.
			params.coreUser = UserInfoManager.getUserInfo(context)
					.getCoreUser();
			params.sessionId = UserInfoManager.getUserInfo(context)
					.getSessionId();
			params.password = password;
			params.repassword = repassword;
			BaseCommand<CmdResetLoginPassword.Params, CmdResetLoginPassword.Results> cmd = 
					new CmdResetLoginPassword();
			cmd.setShowLoading(true);
			cmd.setLoadingContent("加载中...");
			cmd.execute(context, params,
					new LoadCallback() {

						public void handleResult(
								CmdResetLoginPassword.Results results, String which) {
							// A code of "0" is the only success. The cast to Activity below
							// requires this view to live in an Activity context.
							if ("0".equals(results.code)) {
								clearFields();
								ToastUtil.showToast(context, CR.resetPasswordSuccess);
								((Activity) getContext()).finish();
							} else {
								ToastUtil.showToast(getContext(),
										results.message);
							}
							// Cleared on both branches so the user can submit again after an
							// error.
							submitting = false;
						}

						@Override
						public void onSuccess(Object data, String which) {
							handleResult((CmdResetLoginPassword.Results) data, which);
						}

						@Override
						public void onFailure(int statusCode, String errorMessage, String which) {
							submitting = false;
							ToastUtil.showToast(context, errorMessage);
						}
					});
			// Set after execute returns, so an exception thrown before this point leaves the flag
			// false.
			submitting = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the login account paired with the new password, then empties all three inputs.
	 */
	public void clearFields() {
		AccountStorage.saveAccount(context, userInfo.getLoginAccount(),
				repassword);
		passwordField.getEditText().setText("");
		repasswordField.getEditText().setText("");
		confirmField.getEditText().setText("");
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			password = passwordField.getEditText().getText().toString();
			repassword = repasswordField.getEditText().getText().toString();
			confirmPassword = confirmField.getEditText().getText().toString();
			// Each field needs at least six characters. For example, "abc12" (length 5) is
			// rejected with the old-password message before later fields are checked.
			if (password.equals("") || password.length() < 6) {
				ToastUtil.showToast(context, CR.oldPasswordInvalid);
				return;
			}
			if (repassword.equals("") || repassword.length() < 6) {
				ToastUtil.showToast(context, CR.newPasswordInvalid);
				return;
			}
			// The confirmation must also match the new password exactly, so "123456" against
			// "1234567" fails here.
			if (confirmPassword.equals("") || confirmPassword.length() < 6
					|| !confirmPassword.equals(repassword)) {
				ToastUtil.showToast(context, CR.confirmPasswordInvalid);
				return;
			}
			submit();

		}
	}

}
