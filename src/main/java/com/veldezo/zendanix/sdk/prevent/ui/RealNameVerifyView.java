/*
 * Collects a real name and an ID number, checks them locally and submits them for server-side
 * real-name verification. initView builds a verify button pinned to the bottom and, above it, a
 * column holding the agreement text and the two input rows. A tap on the button runs
 * submitVerification, which picks a statistics event key from the stored source page, validates
 * the inputs and then calls verifyRealName. A success reply saves a masked name and ID into the
 * stored user info and fires VerifyCallback; a reply asking for an image code opens a dialog and
 * resubmits with that code. Callers must set the verify callback, and set the detail listener
 * before the agreement link is tapped, since both are called directly.
 */
package com.veldezo.zendanix.sdk.prevent.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.callback.StringCallback;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.ChineseInputView;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.prevent.PreventManager;
import com.veldezo.zendanix.sdk.prevent.cmd.CmdVerifyRealName;

public class RealNameVerifyView extends RelativeLayout {
	private Button verifyButton;
	private TextView agreementView;
    private EditText idInput;
    private ChineseInputView nameInput;
    /**
     * Receives the tag CERTIFICATION_DETAIL_VIEW when the agreement link is tapped.
     */
    private StringCallback detailListener;
    private VerifyCallback verifyCallback;
    /**
     * Selects 20dp side margins in landscape and 14dp in portrait, plus a smaller agreement top
     * margin in landscape. initView reads it, so it must be set before that call.
     */
    private boolean isLandscape;
	/**
	 * Builds no child views: initView is not called here, so the input and button fields stay null
	 * until initView is called.
	 */
	public RealNameVerifyView(Activity context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * Stores the orientation first because initView reads it for every margin.
	 */
	public RealNameVerifyView(Context context,boolean isLandscape) {
		super(context);
		this.isLandscape = isLandscape;
		initView(context);
	}
	
	/**
	 * 验证身份证的有效性
	 */
	private void verifyRealName(final Context mContext, String imageCode, final String sourcePageKey, final int eventKey) {
		CmdVerifyRealName.Params params = new CmdVerifyRealName.Params();
		CommonUtils.copyFields(CommonParams.create(mContext), params);
		params.coreUser = UserInfoManager.getUserInfo(mContext).getCoreUser();
		params.idNum = idInput.getText().toString();
		params.userRealName = nameInput.getText().toString();
		params.isVerified = PreventManager.preventParams.realName;
		params.sign = CryptoUtil.encrypt(UserInfoManager.getUserInfo(mContext).getCoreUser() + idInput.getText().toString() + nameInput.getText().toString() + Constants2.secretKey);
		params.service = "7";
		params.verifyImageCode = imageCode;
		BaseCommand<CmdVerifyRealName.Params,CmdVerifyRealName.Results> cmdVerifyRealName = new CmdVerifyRealName();
		// Shows a loading indicator while the request runs.
		cmdVerifyRealName.setShowLoading(true);
		cmdVerifyRealName.setLoadingContent("加载中...");
		cmdVerifyRealName.execute(mContext, params, new LoadCallback() {
			
			public void handleResult(CmdVerifyRealName.Results result, String responseText) {
				if ("0".equals(result.code)) {
					final StringBuilder name = new StringBuilder(nameInput.getText().toString());
					StringBuilder idCard = new StringBuilder(idInput.getText().toString());
					int length = name.length();
					String realName = "";
					// Masks the name. With fewer than three characters only the first stays and
					// one star follows, so 张三 becomes 张*. Otherwise every character except the
					// first and last becomes a star, so a four-character name gets two stars
					// between its ends.
					if (length < 3) {
						realName = name.substring(0, 1) + "*";
					} else {
						String replaceStr = "";
						for (int i = 1; i < length - 1; i++) {
							replaceStr += "*";
						}
						realName = name.replace(1, length - 1, replaceStr).toString();
					}
					UserInfo userInfo = UserInfoManager.getUserInfo(mContext);
					userInfo.setRealName(realName);
					// For an 18-character ID, indices 4 to 13 become ten stars, leaving the first
					// four and last four characters visible.
					userInfo.setIdentificationCard(idCard.replace(4, 14, "**********").toString());
					// Stores only the masked values, not the raw input.
					UserInfoManager.setUserInfo(mContext, userInfo);
					// Event key 0 means the source page is untracked, so no statistics event is
					// sent; the same check guards every outcome below.
					if (eventKey != 0) {
						TjUtils.clickEventAndResult(getContext(),
								sourcePageKey, eventKey, 
								String.valueOf(System.currentTimeMillis()),
								TjUtils.getTjCount(getContext()), 
								true, "验证成功");
					}
					// Runs after the user info is saved, so the callback sees the masked values.
					verifyCallback.onVerified();
				} else {
					// A reply whose data service is "7", the same service code sent in params,
					// demands an image code. The dialog feeds the typed code back into
					// verifyRealName, and this can repeat on each new demand.
					if (result.data != null
							&& "7".equals(result.data.service)) {
						final ImageVerifyCodeDialog imageVerifyCodeDialog = new ImageVerifyCodeDialog(mContext, "", "7", ((Constants2.ResourceStrings) null).verifyImageTitle);
						imageVerifyCodeDialog.setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {
							
							@Override
							public void verify(String verifyImageCode) {
								// Closes this dialog before the new request; a further demand
								// builds a new dialog instance.
								imageVerifyCodeDialog.dismiss();
								verifyRealName(getContext(), verifyImageCode, sourcePageKey, eventKey);
							}
						});
						imageVerifyCodeDialog.show();
						if (eventKey != 0) {
							TjUtils.clickEventAndResult(getContext(),
									sourcePageKey, eventKey, 
									String.valueOf(System.currentTimeMillis()),
									TjUtils.getTjCount(getContext()), 
									false, "显示图片验证码");
						}
					} else {
						// Any other non-zero code shows the server's message and logs a failed
						// event with the same text.
						ToastUtil.showToast(mContext, result.message);
						if (eventKey != 0) {
							TjUtils.clickEventAndResult(getContext(),
									sourcePageKey, eventKey, 
									String.valueOf(System.currentTimeMillis()),
									TjUtils.getTjCount(getContext()), 
									false, result.message);
						}
					}
				}
			}
			
			@Override
			public void onSuccess(Object result, String responseText) {
				handleResult((CmdVerifyRealName.Results) result,
						responseText);
			}
			
			@Override
			public void onFailure(int errCode, String errMsg, String responseText) {
				ToastUtil.showToast(mContext, errMsg);
				if (eventKey != 0) {
					TjUtils.clickEventAndResult(getContext(),
							sourcePageKey, eventKey, 
							String.valueOf(System.currentTimeMillis()),
							TjUtils.getTjCount(getContext()), 
							false, errMsg);
				}
			}
		});
	}
	
	/**
	 * Runs on each button tap. The checks stop at the first rule that fails: empty name, then a
	 * name that is not all Chinese, then an invalid ID. Only when all three pass is a request
	 * sent, with an empty image code.
	 */
	private void submitVerification() {
		final String sourcePageKey = LocalStorageMain.getInstance(getContext())
				.getString(Constants2.PrefKeys.sourcePageKey, "");
		// 按来源页面取统计事件编号，0 表示不统计
		final int eventKey;
		// Only these seven exact page keys map to event numbers; an unknown or empty key ends at
		// 0.
		if (!TextUtils.isEmpty(sourcePageKey)) {
			if ("login_page".equals(sourcePageKey)) {
				eventKey = 71;
			}  else if ("reg_page".equals(sourcePageKey)) {
				eventKey = 75;
			}  else if ("real_name_prompt(10min)".equals(sourcePageKey)) {
				eventKey = 80;
			}  else if ("real_name_prompt(0min)".equals(sourcePageKey)) {
				eventKey = 85;
			}  else if ("payment_page".equals(sourcePageKey)) {
				eventKey = 90;
			}  else if ("user_page".equals(sourcePageKey)) {
				eventKey = 94;
			}  else if ("retrieve_password_page".equals(sourcePageKey)) {
				eventKey = 99;
			}  else {
				eventKey = 0;
			}
		} else {
			eventKey = 0;
		}
		if (TextUtils.isEmpty(nameInput.getText().toString())) {
			ToastUtil.showToast(getContext(), "请输入身份证上的姓名");
			if (eventKey != 0) {
				TjUtils.clickEventAndResult(getContext(),
						sourcePageKey, eventKey, 
						String.valueOf(System.currentTimeMillis()),
						TjUtils.getTjCount(getContext()), 
						false, "请输入身份证上的姓名");
			}
		} else if (!CommonUtils.isChineseOnly(nameInput.getText().toString())) {
			ToastUtil.showToast(getContext(), ((Constants2.ResourceStrings) null).invalidNameMessage);
			if (eventKey != 0) {
				TjUtils.clickEventAndResult(getContext(),
						sourcePageKey, eventKey, 
						String.valueOf(System.currentTimeMillis()),
						TjUtils.getTjCount(getContext()), 
						false, ((Constants2.ResourceStrings) null).invalidNameMessage);
			}
		} else if (!CommonUtils
				.validateIdCard(idInput)) {
			if (eventKey != 0) {
				TjUtils.clickEventAndResult(getContext(),
						sourcePageKey, eventKey, 
						String.valueOf(System.currentTimeMillis()),
						TjUtils.getTjCount(getContext()), 
						false, "身份证格式错误");
			}
		} else {
			verifyRealName(getContext(), "", sourcePageKey, eventKey);
		}
	}
	/**
	 * Styles fixed character ranges of content: indices 2 to 8 become a blue underlined link that
	 * reports CERTIFICATION_DETAIL_VIEW to the detail listener, and indices 45 to 49 turn red.
	 * content must be at least 49 characters long or setSpan throws IndexOutOfBoundsException.
	 */
	public void setAgreementText(String content){
		SpannableString msp = new SpannableString(content);       
		msp.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				detailListener.onResult("CERTIFICATION_DETAIL_VIEW");
			}
		}, 2,8,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.BLUE), 2, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		msp.setSpan(new UnderlineSpan(), 2, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.RED), 45, 49, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		agreementView.setText(msp);
		// LinkMovementMethod is needed for the ClickableSpan to receive taps.
		agreementView.setMovementMethod(LinkMovementMethod.getInstance());		
	}
	public void setDetailListener(StringCallback detailListener){
		this.detailListener=detailListener;
	}
	public void setVerifyCallback(VerifyCallback verifyCallback){
		this.verifyCallback=verifyCallback;
	}
	/**
	 * Lays out the views by numeric ids. The button is 96 and the input panel is placed ABOVE it;
	 * the name field is 98 and the ID field 97, and each divider line is placed BELOW its field.
	 * Changing an id means changing every rule that refers to it.
	 */
	public void initView(Context context){
		/**
		 * 认证button
		 */
		verifyButton = new Button(context);
		verifyButton.setId(96);
		verifyButton.setPadding(0, 0, 0, 0);
		verifyButton.setBackground(ResourceUtil2.createSolidBackground(getContext(), 
				SdkThemeColors.getViewBgColor(), 4));
		verifyButton.setTextSize(12);
		verifyButton.setText("立即验证");
		verifyButton.setTextColor(Color.WHITE);
		verifyButton.setContentDescription("certification-btn-sure");
		verifyButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submitVerification();
			}
		});
		LayoutParams layoutParamsLL_btn = new LayoutParams(LayoutParams.MATCH_PARENT, 
				ResourceUtil2.getDip(context, 30));
		// Pinned to the bottom so the input panel placed above it fills the remaining height.
		layoutParamsLL_btn.addRule(ALIGN_PARENT_BOTTOM);
		layoutParamsLL_btn.addRule(CENTER_HORIZONTAL);
		if (isLandscape) {
			layoutParamsLL_btn.setMargins(ResourceUtil2.getDip(context, 20), 0, ResourceUtil2.getDip(context, 20), 0);
		} else {
			layoutParamsLL_btn.setMargins(ResourceUtil2.getDip(context, 14), 0, ResourceUtil2.getDip(context, 14), 0);
		}
		addView(verifyButton, layoutParamsLL_btn);
		/**
		 * 所有的输入面板
		 */
		LinearLayout rootLayoutLL = new LinearLayout(context);
		rootLayoutLL.setOrientation(LinearLayout.VERTICAL);
		rootLayoutLL.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams layoutParamsLL = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// ABOVE 96 works because the button was given id 96 and added before this panel.
		layoutParamsLL.addRule(ABOVE, 96);
		layoutParamsLL.addRule(CENTER_HORIZONTAL);
		if (isLandscape) {
			layoutParamsLL.setMargins(ResourceUtil2.getDip(context, 20), 0, ResourceUtil2.getDip(context, 20), 0);
		} else {
			layoutParamsLL.setMargins(ResourceUtil2.getDip(context, 14), 0, ResourceUtil2.getDip(context, 14), 0);
		}
		addView(rootLayoutLL, layoutParamsLL);
		/**
		 * 用户协议
		 */
		agreementView = new TextView(context);
		LinearLayout.LayoutParams params2LL = new LinearLayout.LayoutParams(
    			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if (isLandscape) {
			params2LL.setMargins(0, ResourceUtil2.getDip(context, 10), 0, 0);
		} else {
			params2LL.setMargins(0, ResourceUtil2.getDip(context, 14), 0, 0);
		}
		agreementView.setPadding(ResourceUtil2.getDip(context, 10), 
				ResourceUtil2.getDip(context, 6), 
				ResourceUtil2.getDip(context, 10), 
				ResourceUtil2.getDip(context, 6));
		agreementView.setTextSize(12);
		agreementView.setBackgroundDrawable(ResourceUtil2.loadNinePatchDrawable(context, "frame_grey.9.png"));
		// Theme types 1 and 2 get lighter grey text; every other type gets darker text.
		if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2) {
			agreementView.setTextColor(0xFF999999);
		} else {
			agreementView.setTextColor(0xFF333333);
		}
		rootLayoutLL.addView(agreementView, params2LL);
		/**
		 * 姓名
		 */
		RelativeLayout rlLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
    			LayoutParams.MATCH_PARENT,
    			ResourceUtil2.getDip(context, 30));
		// Both rows carry weight 1, so the height left below the agreement text is shared equally
		// between them on top of their 30dp.
		params2.weight = 1.0f;
		rlLayout.setGravity(Gravity.CENTER_VERTICAL);
		rootLayoutLL.addView(rlLayout, params2);
		TextView ivAccount = new TextView(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(ALIGN_PARENT_LEFT);
		ivAccount.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
		ivAccount.setGravity(Gravity.CENTER_VERTICAL);
		// The icon is a compound drawable on a plain TextView; setCompoundDrawables draws with the
		// drawable's own bounds, so the 18dp bounds must be set first.
		Drawable drawable = ResourceUtil2.loadClasspathDrawable("zendanix_user_account.png");
        drawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18), ResourceUtil2.getDip(getContext(), 18));
        ivAccount.setCompoundDrawables(drawable, null, null, null);
		rlLayout.addView(ivAccount, layoutParams);
		nameInput = new ChineseInputView(context);
		nameInput.setId(98);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 30));
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 35dp left padding keeps typed text clear of the 18dp icon drawn at the row's left.
		nameInput.setPadding(ResourceUtil2.getDip(context, 35), 0, 
				ResourceUtil2.getDip(context, 50), 0);
		nameInput.setBackgroundColor(Color.TRANSPARENT);
		nameInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		nameInput.setHint("输入身份证上的姓名");

		// Names are capped at 16 characters.
		nameInput.setFilters(new InputFilter[] { new android.text.InputFilter.LengthFilter(16)});
		nameInput.setHintTextColor(Color.rgb(0xbf, 0xbf, 0xbf));
		nameInput.setTextColor(Color.rgb(0x64, 0x64, 0x64));
		nameInput.setTextSize(12);
		nameInput.setSingleLine();
		nameInput.setContentDescription("certification-edit-name");
		nameInput.setFocusable(true);
		nameInput.setFocusableInTouchMode(true);
		nameInput.setGravity(Gravity.CENTER_VERTICAL);
		rlLayout.addView(nameInput, layoutParams2);
		TextView line = new TextView(context);
		RelativeLayout.LayoutParams line1LayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 1));
		line1LayoutParams.addRule(RelativeLayout.BELOW, 98);
		line.setBackgroundColor(0xFFC1C1C1);
		rlLayout.addView(line, line1LayoutParams);
		// 第二行布局
		RelativeLayout rl2Layout = new RelativeLayout(context);
		LinearLayout.LayoutParams rl2Params = new LinearLayout.LayoutParams(
    			LayoutParams.MATCH_PARENT,
    			ResourceUtil2.getDip(context, 30));
		rl2Params.weight = 1.0f;
		rl2Layout.setGravity(Gravity.CENTER_VERTICAL);
		rootLayoutLL.addView(rl2Layout, rl2Params);
		TextView ivpswd = new TextView(context);
		ivpswd.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		ivpswd.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
		ivpswd.setGravity(Gravity.CENTER_VERTICAL);
		Drawable pswdDrawable = ResourceUtil2.loadClasspathDrawable("ic_number.png");
		pswdDrawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18), ResourceUtil2.getDip(getContext(), 18));
		ivpswd.setCompoundDrawables(pswdDrawable, null, null, null);
		rl2Layout.addView(ivpswd);
		idInput = new EditText(context);
		idInput.setId(97);
		RelativeLayout.LayoutParams pswdLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 30));
		pswdLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		pswdLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		idInput.setPadding(ResourceUtil2.getDip(context, 35), 0, 
				0, 0);
		idInput.setBackgroundColor(Color.TRANSPARENT);
		// DONE on the last field, while the name field uses NEXT to move focus here.
		idInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		idInput.setHint("输入身份证号码");

		// Caps input at 18 characters, the length for which the masking after success leaves four
		// visible characters at each end.
		idInput.setFilters(new InputFilter[] { new android.text.InputFilter.LengthFilter(18)});
		idInput.setHintTextColor(Color.rgb(0xbf, 0xbf, 0xbf));
		idInput.setTextColor(Color.rgb(0x64, 0x64, 0x64));
		idInput.setTextSize(12);
		idInput.setSingleLine();
		idInput.setContentDescription("certification-edit-id");
		idInput.setFocusable(true);
		idInput.setFocusableInTouchMode(true);
		idInput.setGravity(Gravity.CENTER_VERTICAL);
		rl2Layout.addView(idInput, pswdLayoutParams);
		TextView line2 = new TextView(context);
		RelativeLayout.LayoutParams line2LayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 1));
		line2LayoutParams.addRule(RelativeLayout.BELOW, 97);
		line2.setBackgroundColor(0xFFC1C1C1);
		rl2Layout.addView(line2, line2LayoutParams);
	}
	/**
	 * Its single method is called only after a success reply has been stored.
	 */
	public static interface VerifyCallback {
		
		public abstract void onVerified();
	}
}
