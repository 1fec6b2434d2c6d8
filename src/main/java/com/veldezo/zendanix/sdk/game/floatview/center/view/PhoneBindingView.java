/*
 * Lets the user finish binding a phone number by entering the SMS verification code and sending it
 * to the server with CmdBindingPhone. The three-argument constructor stores the phone number and
 * back listener. It then calls init, which builds a dimmed backdrop and a centered panel and runs
 * buildContent (header with title, back and close), attachListeners (empty) and bindViews (code
 * field and confirm button) in that order. On a success reply the phone number is masked and
 * written into the stored UserInfo. A success tip then covers the panel, and its OK button sets
 * the Activity result and calls the finish callback.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.callback.FinishCallback;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.ResourceStrings;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.BigTipsView;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdBindingPhone;

/**
 * 绑定手机视图
 */
public class PhoneBindingView extends FloatPanel {

	private RelativeLayout panel;

	private EditText mEditText;

	/**
	 * Number the code was sent to; it goes out with the request and, after success, is overwritten
	 * with its masked form.
	 */
	private String phoneNumber;

	private FinishCallback finishListener;

	/**
	 * Text read from the input when confirm is tapped; only assigned inside that click handler.
	 */
	private String verifyCode;

	/**
	 * Attached to the header back arrow as is; passing null leaves the arrow without a click
	 * handler.
	 */
	private View.OnClickListener backClickListener;


	/**
	 * Stores no phone number or back listener and calls no init itself, so anything this instance
	 * shows comes from the base constructor.
	 */
	public PhoneBindingView(Context context) {
		super(context);
	}

	public PhoneBindingView(Context context, String phoneNumber, View.OnClickListener backClickListener) {
		super(context);
		this.phoneNumber = phoneNumber;
		this.backClickListener = backClickListener;
		// Called after both fields are assigned, because buildContent reads backClickListener and
		// the confirm handler reads phoneNumber.
		init(context);
	}

	public void setFinishListener(FinishCallback finishListener) {
		this.finishListener = finishListener;
	}

	public EditText getEditText() {
		return mEditText;
	}

	@Override
	protected void init(Context context) {
		/* view-bg */
		LinearLayout vb = new LinearLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Semi-transparent black fill under the panel that dims whatever lies behind it.
		vb.setBackgroundColor(0x22000000);
		addView(vb, lp);

		/* panel */
		panel = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp3;

		// Landscape panel is 490x270dp and portrait is 320x470dp; either way it is centered in
		// this view.
		if (FloatBoxManager.getParams(context).isLandscapeMode) {
			lp3 = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context,
					490), ResourceUtil2.getDip(context, 270));
		} else {
			lp3 = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context,
					320), ResourceUtil2.getDip(context, 470));
		}

		lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
		panel.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(panel, lp3);

		/* panel-holder:<LinearLayout> */
		LinearLayout ll1 = new LinearLayout(context);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The white body begins 20dp down while the header covers the top 38dp, so the panel's top
		// edge is the header's rounded corners.
		lp4.setMargins(0, ResourceUtil2.getDip(context, 20), 0, 0);
		ll1.setBackground(ResourceUtil2.createSolidBackground(context,
				Color.WHITE,10));
		panel.addView(ll1, lp4);
		// The panel must exist before these calls, since buildContent and bindViews add to it; the
		// content wrapper offsets itself by the header's 38dp height.
		buildContent(context);
		attachListeners(context);
		bindViews(context);
	}

	@Override
	protected void buildContent(final Context context) {
		/* panel-header:<RelativeLayout> */
		RelativeLayout header = new RelativeLayout(context);
		RelativeLayout.LayoutParams lph = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 38));
		header.setGravity(Gravity.CENTER_VERTICAL);
		// Only the top corners are rounded (radii 10, 10, 0, 0), so the header meets the white
		// body below with a straight edge.
		header.setBackground(ResourceUtil2.createCornerRadiiBackground(context,
				SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
		panel.addView(header, lph);

		/* panel-header-title:<TextView> */
		LinearLayout titleBox = new LinearLayout(context);
		titleBox.setOrientation(LinearLayout.HORIZONTAL);
		titleBox.setGravity(Gravity.BOTTOM);
		RelativeLayout.LayoutParams lpTitleBox = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpTitleBox.setMargins(ResourceUtil2.getDip(context, 24),
				ResourceUtil2.getDip(context, 2), 0, 0);
		header.addView(titleBox, lpTitleBox);

		TextView title = new TextView(context);
		LinearLayout.LayoutParams lpt = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpt.setMargins(0, 0, ResourceUtil2.getDip(context, 34), 0);
		title.setGravity(Gravity.CENTER);
		title.setText(ResourceStrings.BIND_PHONE_TITLE);
		title.setTextSize(18);
		title.setTextColor(0xFFFFFFFF);
		titleBox.addView(title, lpt);

		ImageView closeBtn = new ImageView(context);
		closeBtn.setImageDrawable(ResourceUtil2.loadClasspathDrawable("close_4.png"));
		RelativeLayout.LayoutParams lpCloseBtn = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context,
				30), ResourceUtil2.getDip(context, 30));
		lpCloseBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpCloseBtn.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
		closeBtn.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close leaves without binding; finishListener must be set before this can be
				// tapped.
				finishListener.onFinish();
			}
		});
		header.addView(closeBtn, lpCloseBtn);

		ImageView backBtn = new ImageView(context);
		backBtn.setImageDrawable(ResourceUtil2.loadClasspathDrawable("go_back2.png"));
		RelativeLayout.LayoutParams lpBackBtn = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context,
				30), ResourceUtil2.getDip(context, 30));
		lpBackBtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpBackBtn.setMargins(ResourceUtil2.getDip(context, 6), 0, 0, 0);
		backBtn.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
		backBtn.setOnClickListener(backClickListener);
		header.addView(backBtn, lpBackBtn);
	}

	@Override
	protected void bindViews(final Context context) {

		RelativeLayout warpContentsWarp = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp3;
		if (FloatBoxManager.getParams(context).isLandscapeMode) {
			lp3 = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			lp3 = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context,
					202));
		}
		// The 38dp top margin equals the header height so the content starts below it; the 50dp
		// bottom padding lifts the centered field and button above the panel's lower edge.
		lp3.setMargins(0, ResourceUtil2.getDip(context,
				38), 0, 0);
		warpContentsWarp.setPadding(0, 0, 0,
				ResourceUtil2.getDip(context, 50));
		warpContentsWarp.setGravity(Gravity.CENTER);
		panel.addView(warpContentsWarp, lp3);

		/* verify-code-edit */
		RelativeLayout cnbox = new RelativeLayout(context);
		// The confirm button's BELOW rule refers to this id, placing the button under the code
		// row.
		cnbox.setId(0x76);
		RelativeLayout.LayoutParams lpcnb = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 240),
				ResourceUtil2.getDip(context, 30));
		lpcnb.setMargins(0, ResourceUtil2.getDip(context, 30), 0, 0);
		lpcnb.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cnbox.setGravity(Gravity.CENTER_VERTICAL);
		warpContentsWarp.addView(cnbox, lpcnb);

		TextView idCardNumICON = new TextView(context);
		RelativeLayout.LayoutParams lpIdCardNumICON = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lpIdCardNumICON.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		idCardNumICON.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
		idCardNumICON.setGravity(Gravity.CENTER_VERTICAL);
		Drawable registUser = ResourceUtil2.loadClasspathDrawable("password.png");
		// setCompoundDrawables draws using the drawable's own bounds, so the icon is sized here to
		// 18x18dp before it is attached.
		registUser.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18),
				ResourceUtil2.getDip(getContext(), 18));
		idCardNumICON.setCompoundDrawables(registUser, null,
				null, null);
		cnbox.addView(idCardNumICON, lpIdCardNumICON);

		mEditText = new EditText(context);
		RelativeLayout.LayoutParams lpcard = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 30));
		lpcard.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpcard.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 40dp left padding keeps typed digits clear of the icon, which sits at the row's left
		// with 10dp padding.
		mEditText.setPadding(ResourceUtil2.getDip(context, 40), 0, 0, 0);
		mEditText.setBackgroundColor(Color.TRANSPARENT);
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mEditText.setHint(ResourceStrings.VERIFY_CODE_HINT);
		// Caps input at 6 characters; TYPE_CLASS_NUMBER asks the keyboard for digits, and Done is
		// the IME action.
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(6);
		mEditText.setFilters(new InputFilter[]{lengthFilter});
		mEditText.setHintTextColor(0xFFBFBFBF);
		mEditText.setTextColor(0xFF646464);
		mEditText.setTextSize(12);
		mEditText.setSingleLine();
		cnbox.addView(mEditText, lpcard);

		/* seperation */
		TextView cardSep = new TextView(context);
		RelativeLayout.LayoutParams lpcs = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context,
				240), ResourceUtil2.getDip(context, 1));
		// A 1dp grey line pinned to the bottom of the 30dp row serves as the field's underline.
		lpcs.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lpcs.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardSep.setBackgroundColor(0xFFC1C1C1);
		cnbox.addView(cardSep, lpcs);

		Button confirmButton = new Button(context);
		confirmButton.setPadding(0, 0, 0, 0);
		confirmButton.setBackground(ResourceUtil2.createSolidBackground(
				getContext(), SdkThemeColors.getViewBgColor(), 4));
		RelativeLayout.LayoutParams lp13 = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(
				context, 240), ResourceUtil2.getDip(context, 26));
		lp13.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp13.addRule(RelativeLayout.BELOW, 0x76);
		lp13.setMargins(0, ResourceUtil2.getDip(context, 22), 0, 0);
		confirmButton.setText(ResourceStrings.BIND_PHONE_CONFIRM);
		confirmButton.setTextSize(12);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyCode = mEditText.getText().toString();
				// Only an empty field is rejected locally; a code shorter than six digits is still
				// sent and left for the server to judge.
				if (TextUtils.isEmpty(verifyCode)) {
					ToastUtil.showToast(context, ResourceStrings.VERIFY_CODE_EMPTY);
					return;
				}
				final CmdBindingPhone.Params p = new CmdBindingPhone.Params();
				// Common request fields are copied in first, then the user, session, code and
				// phone fields are set on top of them.
				CommonUtils.copyFields(CommonParams.create(getContext()), p);
				p.coreUser = UserInfoManager.getUserInfo(getContext())
						.getCoreUser();
				p.sessionId = UserInfoManager.getUserInfo(getContext())
						.getSessionId();
				p.verifyCode = verifyCode;
				p.phone = phoneNumber;
				BaseCommand<CmdBindingPhone.Params, CmdBindingPhone.Results> cmdSms = new CmdBindingPhone();
				cmdSms.setShowLoading(true);
				cmdSms.setLoadingContent("加载中...");
				cmdSms.execute(context, p, new LoadCallback<CmdBindingPhone.Results>() {
					@Override
					public void onSuccess(CmdBindingPhone.Results results,
											 String requestUrl) {
						// Server code "0" counts as success; any other code only shows the
						// server's message and leaves the form open for another try.
						if ("0".equals(results.code)) {
							InputMethodManager imm = (InputMethodManager) context
									.getSystemService(Activity.INPUT_METHOD_SERVICE);
							// Hides the soft keyboard before the success tip covers the input
							// field.
							imm.hideSoftInputFromWindow(
									PhoneBindingView.this
											.getWindowToken(),
									0);
							UserInfo i = UserInfoManager.getUserInfo(getContext());
							// Replaces the characters at indices 5 to 7 with three asterisks, e.g.
							// 12345678901 becomes 12345***901; numbers shorter than 8 characters
							// are stored unmasked.
							if (phoneNumber.length() >= 8) {
								StringBuilder stringBuilder = new StringBuilder(phoneNumber);
								phoneNumber = stringBuilder.replace(5, 8, "***").toString();
							}
							i.setPhone(phoneNumber);
							// Saves the updated user so other views reading UserInfoManager see
							// the newly bound, masked phone.
							UserInfoManager.setUserInfo(context, i);
							final BigTipsView bigTipsView = new BigTipsView(
									context, ResourceStrings.BIND_PHONE_SUCCESS_TITLE,
									ResourceStrings.BIND_PHONE_SUCCESS_MESSAGE);
							bigTipsView
									.setOnButtonClickListener(new BigTipsView.OnButtonClickListener() {
										@Override
										public void onOkButtonClicked() {
											Intent intent = new Intent();
											((Activity) context).setResult(Activity.RESULT_OK, intent);
											finishListener.onFinish();
										}
									});
							RelativeLayout.LayoutParams bigTipsViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
							// The tip fills the whole panel and sits on top of the form, which
							// stays underneath until the finish callback runs.
							panel.addView(bigTipsView, bigTipsViewParams);
						} else {
							ToastUtil
									.showToast(context,
											results.message);
						}
					}

					@Override
					public void onFailure(int errorCode, String message,
											 String requestUrl) {
						// Request-level failure: only the message is shown, and the field keeps
						// its text so the user can retry.
						ToastUtil.showToast(getContext(), message);
					}
				});
			}
		});
		warpContentsWarp.addView(confirmButton, lp13);

	}

	/**
	 * Left empty; each listener in this view is attached where its view is created in buildContent
	 * and bindViews.
	 */
	@Override
	protected void attachListeners(Context context) {

	}

}
