/*
 * A floating panel that lets the logged-in user set a new password after confirming an SMS code
 * sent to the phone number on their account. init builds a transparent backdrop and a centered
 * card, then buildContent adds a header with close and back icons, and bindViews stacks the phone,
 * image-check, SMS-code and password rows and a submit button. Text watchers on the code and
 * password fields keep two flags that decide whether submit is clickable and how it is colored.
 * onClick throttles each button to one accepted tap per three seconds, checks the input, and sends
 * either the SMS request or the password-change command; on success it lays a tip view over the
 * card and stores the new password with the login account. setFinishCallback must be called before
 * the close, back or OK buttons can be tapped, because each of them calls the callback directly.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.callback.FinishCallback;
import com.veldezo.zendanix.sdk.base.constants.ResourceStrings;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.BigTipsView;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeBaseView;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeEntryView;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;
import com.veldezo.zendanix.sdk.game.floatview.cmd.CmdChangePasswordFromPhone;
import com.veldezo.zendanix.sdk.game.login.storage.AccountStorage;
import com.veldezo.zendanix.sdk.game.login.widget.SmsCountdownButton;

public class ResetPasswordByPhoneView extends FloatPanel implements
		View.OnClickListener {
	/**
	 * Card that holds the header and the form. The success tip view is added to it later, so it
	 * covers the whole card.
	 */
	private RelativeLayout container;
	/**
	 * Kept so that the network callbacks and toasts can reach a Context after init returns.
	 */
	private Context context; 

	/**
	 * The last submitted code and password. The success callback reads password again when it
	 * saves the account.
	 */
	private String verifyCode = "";
	private String password = "";

	private Button submitButton;
	private EditText verifyCodeEdit;
	private EditText passwordEdit;
	private EditText phoneEdit;
	private SmsCountdownButton countdownButton;

	private ImageVerifyCodeBaseView imageVerifyCodeLayout;

	/**
	 * codeFilled is true only when the code field holds exactly 4 characters, and passwordFilled
	 * whenever the password field is not empty. Only both together make submit clickable.
	 */
	private boolean codeFilled = false;
	private boolean passwordFilled = false;

	private FinishCallback callback;
	/**
	 * Sent as the service in both the SMS request and the change command. An SMS reply whose
	 * data.service equals it is treated as a demand for the image check.
	 */
	private final static int SERVICE_ID = 8;
	/**
	 * Millisecond times of the last accepted SMS tap and submit tap. They start at 0, so
	 * currentTimeMillis minus 0 is far above 3000 and the first tap of each kind always passes.
	 */
	private long lastSmsTime = 0;
	private long lastSubmitTime = 0;

	public ResetPasswordByPhoneView(Context context) {
		super(context);
		// The whole view tree is built here, so every field view exists once the constructor
		// returns.
		init(context);
	}

	public void setFinishCallback(FinishCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void init(Context context) {
		// Stored before any builder runs, because the callbacks created by the builders use this
		// field.
		this.context = context;
		
		LinearLayout containerLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		containerLayout.setBackgroundColor(Color.TRANSPARENT);
		this.addView(containerLayout, ll);

		container = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams;
		// The card is 490×270 dip in landscape and 320×470 dip in portrait, and is centered in the
		// panel either way.
		if (FloatBoxManager.getParams(context).isLandscapeMode) {

			layoutParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 490),
					ResourceUtil2.getDip(context, 270));

		} else {

			layoutParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 320),
					ResourceUtil2.getDip(context, 470));

		}
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(container, layoutParams);

		LinearLayout linearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The white rounded card starts 20 dip below the top of the container, so the 38 dip
		// header band added later overlaps its top edge.
		linearLayoutParams.setMargins(0, ResourceUtil2.getDip(context, 20), 0,
				0);
		linearLayout.setBackground(ResourceUtil2.createSolidBackground(context,
				Color.WHITE, 10));
		container.addView(linearLayout, linearLayoutParams);

		// buildContent must run before bindViews. It adds the header first, and the form's 38 dip
		// top margin assumes that header height.
		buildContent(context);

		// attachListeners runs before bindViews, so form views such as submitButton are still null
		// at that point.
		attachListeners(context);
		bindViews(context);
	}

	@Override
	protected void buildContent(Context context) {
		// Header band 38 dip tall. Only its top two corners are rounded, with radius 10, which
		// matches the radius of the white card.
		RelativeLayout exitLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams exitParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 38));
		exitLayout.setGravity(Gravity.CENTER_VERTICAL);
		exitLayout.setBackground(ResourceUtil2.createCornerRadiiBackground(
				context, SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));

		container.addView(exitLayout, exitParams);
		
		LinearLayout exitImLayout = new LinearLayout(context);
		exitImLayout.setOrientation(LinearLayout.HORIZONTAL);
		exitImLayout.setGravity(Gravity.BOTTOM);
		
		RelativeLayout.LayoutParams exitImLayoutParams
			= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The 24 dip left margin here and the 34 dip right margin on the title keep the centered
		// title away from the back icon on the left and the close icon on the right.
		exitImLayoutParams.setMargins(ResourceUtil2.getDip(context, 24), ResourceUtil2.getDip(context, 2), 0, 0);
		
		exitLayout.addView(exitImLayout, exitImLayoutParams);
		
		TextView titleView = new TextView(context);
		LinearLayout.LayoutParams titleTextView =
			new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		titleTextView.setMargins(0, 0, ResourceUtil2.getDip(context, 34), 0);
		titleView.setGravity(Gravity.CENTER);

		titleView.setText(ResourceStrings.resetPasswordTitle);

		titleView.setTextSize(18);
		titleView.setTextColor(Color.WHITE);
		exitImLayout.addView(titleView, titleTextView);
		ImageView exitImageView = new ImageView(context);
		
		exitImageView.setImageDrawable(ResourceUtil2.loadClasspathDrawable("close_4.png"));

		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 30),
				ResourceUtil2.getDip(context, 30));
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonParams.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
		exitImageView.setPadding(ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8));
		// Close and back both call callback.onFinish, so the two icons dismiss the panel in the
		// same way.
		exitImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				callback.onFinish();
			}
		});
		exitLayout.addView(exitImageView, buttonParams);

		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(ResourceUtil2
				.loadClasspathDrawable("go_back2.png"));
		RelativeLayout.LayoutParams accountLoginParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 30),
				ResourceUtil2.getDip(context, 30));
		accountLoginParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		accountLoginParams.setMargins(ResourceUtil2.getDip(context, 6), 0, 0, 0);
		imageView.setPadding(ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8));

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onFinish();

			}
		});

		exitLayout.addView(imageView, accountLoginParams);
	}

	@Override
	protected void bindViews(Context context) {
		// Form column, 240×232 dip, centered horizontally. Its 38 dip top margin places it
		// directly under the header.
		LinearLayout saveLayout = new LinearLayout(context);
		saveLayout.setOrientation(LinearLayout.VERTICAL);
		saveLayout.setPadding(0,
				ResourceUtil2.getDip(getContext(), 10), 0,
				ResourceUtil2.getDip(getContext(), 24));

		RelativeLayout.LayoutParams ra = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(getContext(), 240),
				ResourceUtil2.getDip(getContext(), 232));
		ra.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ra.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);

		container.addView(saveLayout, ra);

		// phone

		addPhoneRow(context, saveLayout);

		// Rows are added in order: phone, image check, SMS code, password. The image-check row
		// starts GONE, so it takes no space until a reply demands it.
		addImageVerifyRow(context, saveLayout);
		addVerifyCodeRow(context, saveLayout);

		addPasswordRow(context, saveLayout);

		submitButton = new Button(context);
		// The ids 21, 22 and 32 are the anchors for the BELOW rules that put a divider line under
		// each field.
		submitButton.setId(20);
		RelativeLayout.LayoutParams submitLayoutParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(getContext(), 240),
				ResourceUtil2.getDip(context, 26));
		submitLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		submitLayoutParams.setMargins(0,
				ResourceUtil2.getDip(getContext(), 12), 0, 0);
		submitButton.setText(ResourceStrings.submitText);
		submitButton.setTextSize(12);
		submitButton.setTextColor(Color.WHITE);
		submitButton.setOnClickListener(this);
		submitButton.setPadding(0, 0, 0, 0);
		// Submit starts with the translucent, inactive look, but it is clickable until the first
		// text change runs updateSubmitButton. An early tap is still stopped by the checks in
		// onClick.
		submitButton.setBackground(ResourceUtil2.createSolidBackground(
				getContext(), SdkThemeColors.getViewTranslucentBgColor(), 4));
		saveLayout.addView(submitButton, submitLayoutParams);
	}

	/**
	 * Phone row: an icon plus a field that only displays the number. The SMS request never reads
	 * this field, because it identifies the user by core user and session id.
	 */
	private void addPhoneRow(Context context, LinearLayout saveLayout) {
		RelativeLayout phoneLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
		phoneLayoutParams.weight = 1;
		phoneLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
		saveLayout.addView(phoneLayout, phoneLayoutParams);

		TextView imageView = new TextView(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageView.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
		imageView.setGravity(Gravity.CENTER_VERTICAL);

		Drawable phoneDrawable = ResourceUtil2.loadClasspathDrawable("zendanix_phone.png");
		phoneDrawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18),
				ResourceUtil2.getDip(getContext(), 18));
		imageView.setCompoundDrawables(phoneDrawable, null, null, null);
		phoneLayout.addView(imageView, layoutParams);


		phoneEdit = new EditText(context);
		phoneEdit.setId(21);
		RelativeLayout.LayoutParams editLayoutParams2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
		editLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		editLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		phoneEdit.setPadding(ResourceUtil2.getDip(context, 40), 0, 0, 0);
		phoneEdit.setBackgroundColor(Color.TRANSPARENT);
		phoneEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		phoneEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		phoneEdit.setHint("输入手机号");
		phoneEdit.setFilters(new InputFilter[] { new LengthFilter(20) });
		phoneEdit.setHintTextColor(0xffbfbfbf);
		phoneEdit.setTextColor(0xff646464);
		phoneEdit.setTextSize(12);

		phoneEdit.setSingleLine();
		
		if(!TextUtils.isEmpty(AccountStore.loadPhoneInfo(context).get("phone"))){
			phoneEdit.setText(AccountStore.loadPhoneInfo(context).get("phone"));
		}
		
		// The number shown is the phone from the current user info.
		phoneEdit.setText(UserInfoManager.getUserInfo(context).getPhone());
		
		// Not clickable and not focusable, so the user cannot edit the number.
		phoneEdit.setClickable(false);
		phoneEdit.setFocusable(false);
		phoneLayout.addView(phoneEdit, editLayoutParams2);

		TextView lineText2 = new TextView(context);
		RelativeLayout.LayoutParams lineParams2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 1));
		lineParams2.addRule(RelativeLayout.BELOW, 21);
		lineText2.setBackgroundColor(0xFFC1C1C1);

		phoneLayout.addView(lineText2, lineParams2);
	}
	
	/**
	 * Asks for an SMS code for the current user. verifyCode is the image-check text and tag is the
	 * timestamp of the tap. A code of "0" starts the countdown. Any other reply that carries
	 * service "8" in its data reveals and refreshes the image check, and the user must enter it
	 * and tap send again. Every other reply, and every transport failure, only shows a toast.
	 */
	private void sendSmsCode(String verifyCode, final long tag) {
		ChannelUtils.sendSmsCode(context, 0, SERVICE_ID, "", UserInfoManager.getUserInfo(context).getCoreUser(), UserInfoManager.getUserInfo(context).getSessionId(),
				"", verifyCode, new LoadCallback() {

					public void handleResult(CmdSmsResult.Results result, String msg) {
						if ("0".equals(result.code)) {
							countdownButton.start();
							ToastUtil.showToast(getContext(), result.message);
						} else {
							
							// The image view's user and session are set again before the reload,
							// so the new image belongs to the current session.
							if(result.data != null && String.valueOf(SERVICE_ID).equals(result.data.service)) {
								if (imageVerifyCodeLayout.getVisibility() != View.VISIBLE) {
									imageVerifyCodeLayout.setVisibility(View.VISIBLE);
								}
								imageVerifyCodeLayout.setCoreUser(UserInfoManager.getUserInfo(context).getCoreUser());
								imageVerifyCodeLayout.setSessionId(UserInfoManager.getUserInfo(context).getSessionId());
								imageVerifyCodeLayout.resetImageVerifyCode("", result.data.service);
								ToastUtil.showToast(getContext(), result.message);
							}else{
								ToastUtil.showToast(context, result.message);
							}

						}
					}

					@Override
					public void onSuccess(Object result, String msg) {
						this.handleResult((CmdSmsResult.Results) result, msg);
					}

					@Override
					public void onFailure(int code, String msg, String tag) {
						ToastUtil.showToast(context, msg);
					}

				}, TjUtils.combinationString(context, tag));
	}

	/**
	 * Image-check row, hidden at first. sendSmsCode shows it only when the server demands it, and
	 * onClick enforces its code only while it is visible.
	 */
	private void addImageVerifyRow(Context context, LinearLayout loginLayout) {
		imageVerifyCodeLayout = new ImageVerifyCodeEntryView(context, (Drawable) null);
		imageVerifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
		imageVerifyCodeLayout.setVisibility(View.GONE);
		
		imageVerifyCodeLayout.setCoreUser(UserInfoManager.getUserInfo(context).getCoreUser());
		imageVerifyCodeLayout.setSessionId(UserInfoManager.getUserInfo(context).getSessionId());
		
		LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
		phoneLayoutParams.weight = 1;
		loginLayout.addView(imageVerifyCodeLayout, phoneLayoutParams);
	}
	
	/**
	 * SMS-code row: an icon, a field for 4 digits and the countdown send button at the right edge.
	 */
	private void addVerifyCodeRow(final Context context, LinearLayout loginLayout) {

		// verifyCode
		RelativeLayout verifyLayout = new RelativeLayout(context);
		android.widget.LinearLayout.LayoutParams verifyLayoutParams = new android.widget.LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
		verifyLayoutParams.weight = 1;
		verifyLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
		loginLayout.addView(verifyLayout, verifyLayoutParams);

		TextView yzmText = new TextView(context);
		yzmText.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		yzmText.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
		yzmText.setGravity(Gravity.CENTER_VERTICAL);
		
		Drawable yzmDrawable = ResourceUtil2.loadClasspathDrawable("yzm.png");
		yzmDrawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18),
				ResourceUtil2.getDip(getContext(), 18));
		yzmText.setCompoundDrawables(yzmDrawable, null, null, null);
		verifyLayout.addView(yzmText);

		verifyCodeEdit = new EditText(context);
		verifyCodeEdit.setId(22);
		RelativeLayout.LayoutParams editLayoutParams3 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
		editLayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		editLayoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 50 dip right padding equals the countdown button's width, so typed digits never run
		// under the button.
		verifyCodeEdit.setPadding(ResourceUtil2.getDip(context, 40), 0,
				ResourceUtil2.getDip(context, 50), 0);
		verifyCodeEdit.setBackgroundColor(Color.TRANSPARENT);
		verifyCodeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		verifyCodeEdit.setHint(ResourceStrings.verifyCodeHint);

		// The length filter and the digit key listener limit input to four characters from 0 to 9.
		// That length is what the watcher below checks for.
		verifyCodeEdit.setFilters(new InputFilter[] { new LengthFilter(4) });
		verifyCodeEdit.setKeyListener(DigitsKeyListener
				.getInstance("0123456789"));
		verifyCodeEdit.setTextSize(12);
		verifyCodeEdit.setSingleLine();
		verifyCodeEdit.setHintTextColor(0xffbfbfbf);
		verifyCodeEdit.setTextColor(0xff646464);
		verifyCodeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String inputCode = editable.toString();
				// Exactly 4 characters sets the flag. With 3 digits, or after a deletion, the flag
				// clears and submit turns inactive again.
				if (inputCode.length() == 4) {
					codeFilled = true;
				} else {
					codeFilled = false;
				}
				updateSubmitButton(context);
			}
		});

		verifyLayout.addView(verifyCodeEdit, editLayoutParams3);
		// Countdown button labelled "发送" with a count of 60. Its click goes to onClick, which
		// starts the countdown only after a successful SMS reply.
		countdownButton = new SmsCountdownButton(getContext(), "发送", 60);
		
		RelativeLayout.LayoutParams countdownParams
			= new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 50),
				ResourceUtil2.getDip(context, 20));
		
		countdownParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		countdownParams.addRule(RelativeLayout.CENTER_VERTICAL);
		countdownButton.setGravity(Gravity.CENTER);
		countdownButton.setTextColor(Color.WHITE);
		countdownButton.setTextSize(10);
		verifyLayout.addView(countdownButton, countdownParams);
		countdownButton.setOnClickListener(this);

		TextView lineText3 = new TextView(context);
		RelativeLayout.LayoutParams lineParams3 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 1));
		lineParams3.addRule(RelativeLayout.BELOW, 22);
		lineText3.setBackgroundColor(0xFFC1C1C1);

		verifyLayout.addView(lineText3, lineParams3);
	}

	/**
	 * New-password row: an icon, a field of up to 20 characters and a divider line.
	 */
	private void addPasswordRow(Context context, LinearLayout loginLayout) {
		RelativeLayout passwordLayout = new RelativeLayout(context);
		android.widget.LinearLayout.LayoutParams passwordLayoutParams = new android.widget.LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
		passwordLayoutParams.weight = 1;
		passwordLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
		loginLayout.addView(passwordLayout, passwordLayoutParams);

		TextView passwordIcon = new TextView(context);

		RelativeLayout.LayoutParams imageLayoutParams2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		passwordIcon.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
		passwordIcon.setGravity(Gravity.CENTER_VERTICAL);

		Drawable passwordDrawable = ResourceUtil2.loadClasspathDrawable("zendanix_password.png");
		passwordDrawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18),
				ResourceUtil2.getDip(getContext(), 18));
		passwordIcon.setCompoundDrawables(passwordDrawable, null, null, null);
		passwordLayout.addView(passwordIcon, imageLayoutParams2);

		passwordEdit = new EditText(context);
		passwordEdit.setId(32);
		RelativeLayout.LayoutParams editLayoutParams4 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
		editLayoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		editLayoutParams4.addRule(RelativeLayout.CENTER_VERTICAL);
		passwordEdit.setPadding(ResourceUtil2.getDip(context, 40), 0, 0, 0);
		passwordEdit.setBackgroundColor(Color.TRANSPARENT);
		passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordEdit.setHint(ResourceStrings.newPasswordHint);
		
		passwordEdit.setFilters(new InputFilter[] { new LengthFilter(20) });
		passwordEdit.setHintTextColor(0xffbfbfbf);
		passwordEdit.setTextColor(0xff646464);
		passwordEdit.setTextSize(12);
		passwordEdit.setSingleLine();

		passwordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			// Any non-empty text sets the flag. The 6 to 20 length rule and the character rule are
			// checked only on submit.
			@Override
			public void afterTextChanged(Editable editable) {
				String inputPassword = editable.toString();
				if (TextUtils.isEmpty(inputPassword)) {
					passwordFilled = false;
				} else {
					passwordFilled = true;
				}
				updateSubmitButton(context);
			}
		});
		passwordLayout.addView(passwordEdit, editLayoutParams4);

		TextView lineText4 = new TextView(context);
		RelativeLayout.LayoutParams lineParams4 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 1));
		lineParams4.addRule(RelativeLayout.BELOW, 32);
		lineText4.setBackgroundColor(0xFFC1C1C1);

		passwordLayout.addView(lineText4, lineParams4);
	}


	/**
	 * Recomputes the submit state from both flags. Both true gives a clickable button with the
	 * solid theme color; otherwise it is unclickable and translucent.
	 */
	private void updateSubmitButton(Context context) {
		if (codeFilled && passwordFilled) {
			submitButton.setClickable(true);
			submitButton.setBackground(ResourceUtil2.createSolidBackground(
					getContext(), SdkThemeColors.getViewBgColor(), 4));
		} else {
			submitButton.setClickable(false);
			submitButton.setBackground(ResourceUtil2.createSolidBackground(
					getContext(), SdkThemeColors.getViewTranslucentBgColor(),
					4));
		}
	}

	@Override
	public void onClick(View view) {
		// lastSubmitTime is updated before any input check, so a rejected tap still starts a new 3
		// s window. For example, a tap at 10000 ms with an empty code is rejected, and a corrected
		// tap at 11500 ms gets the too-frequent toast, because 1500 < 3000.
		if (view == submitButton) {
			long tag = System.currentTimeMillis();
			if (tag - lastSubmitTime < 3000) {
				ToastUtil.showToast(context, ResourceStrings.tooFrequentTip);
				return;
			}
			lastSubmitTime = tag;
			verifyCode = verifyCodeEdit.getText().toString();
			password = passwordEdit.getText().toString();
			if (TextUtils.isEmpty(verifyCode)) {
				ToastUtil.showToast(context, ResourceStrings.verifyCodeEmptyTip);
				return;
			}
			if (TextUtils.isEmpty(password)) {
				ToastUtil.showToast(context, ResourceStrings.passwordEmptyTip);
				return;
			}

			// The length must be from 6 to 20 characters. For example, "abc12" with 5 characters
			// is rejected here.
			if (password.length() < 6 || password.length() > 20) {
				ToastUtil.showToast(context, ResourceStrings.passwordLengthTip);
				return;
			}

			// Only letters, digits and the symbols ` ~ ! @ # $ % ^ & * ( ) _ - + = { } | [ ] \ :
			// are allowed, one or more times. "abc.123" fails because of the dot, and so does any
			// space.
			if (!password.matches("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+")) {
				ToastUtil.showToast(context, ResourceStrings.passwordInvalidCharsTip);
				return;
			}

			CmdChangePasswordFromPhone.Params params = new CmdChangePasswordFromPhone.Params();
			// Common request fields are copied in first, then the password, code, user, session
			// and service are set over them.
			CommonUtils.copyFields(CommonParams.create(context), params);
			params.password = password;
			params.verifyCode = verifyCode;
			// Uses the same core user and session id as the SMS request, so the code is checked
			// against the request that sent it.
			params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
			params.sessionId = UserInfoManager.getUserInfo(context).getSessionId();
			params.service = String.valueOf(SERVICE_ID);
			BaseCommand<CmdChangePasswordFromPhone.Params, BaseCommand.BaseResult> cmdChangePassword = new CmdChangePasswordFromPhone();
			cmdChangePassword.setShowLoading(true);
			cmdChangePassword.setLoadingContent("加载中...");
			
			// The tag is built from the same tap timestamp that passed the throttle check.
			cmdChangePassword.setTag(TjUtils.combinationString(context, tag));
			cmdChangePassword.execute(context, params,
					new LoadCallback() {

						public void handleResult(BaseCommand.BaseResult result, String msg) {
							// On code "0", a tip view covering the whole card is shown, and its OK
							// button closes the panel through the callback. Any other code only
							// shows a toast with the server message.
							if ("0".equals(result.code)) {
								final BigTipsView tipsView = new BigTipsView(
										context, ResourceStrings.resetSuccessTip,
										ResourceStrings.okButtonText);
								tipsView.setOnButtonClickListener(new BigTipsView.OnButtonClickListener() {

									@Override
									public void onOkButtonClicked() {
										callback.onFinish();
									}
								});
								RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.MATCH_PARENT);
								container.addView(tipsView, layoutParams);

								// 重置密码，更新保存
								AccountStorage.saveAccount(context, UserInfoManager.getUserInfo(context).getLoginAccount(), password);
							} else {
								ToastUtil.showToast(context, result.message);
							}
						}

						@Override
						public void onSuccess(Object result, String msg) {
							this.handleResult((BaseCommand.BaseResult) result, msg);
						}

						@Override
						public void onFailure(int code, String msg, String tag) {
							ToastUtil.showToast(context, msg);
						}

					});

		} else if (view == countdownButton) {
			// counting is read from the class, not from this button, so a countdown running in
			// any SmsCountdownButton blocks this tap silently, without a toast.
			if (!SmsCountdownButton.counting) {
				// Throttled separately from submit. lastSmsTime is set before the image-check
				// test, so a tap rejected for a missing image code still blocks the next 3
				// seconds.
				long tag = System.currentTimeMillis();
				if (tag - lastSmsTime < 3000) {
					ToastUtil.showToast(context, ResourceStrings.tooFrequentTip);
					return;
				}
				lastSmsTime = tag;
				// The image code is read even while the row is hidden, and it is passed on
				// unchecked in that case. Only a visible row with an empty code stops the request.
				final String verifyCode = imageVerifyCodeLayout.getCode();
				if (imageVerifyCodeLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(verifyCode)) {
					ToastUtil.showToast(context, ResourceStrings.imageCodeEmptyTip);
					return;
				}
				sendSmsCode(verifyCode, tag);
			}
		}
	}

	/**
	 * Left empty. The click and text listeners are attached by the builder methods instead, since
	 * the views they use do not exist yet when init calls this.
	 */
	@Override
	protected void attachListeners(Context context) {
		

		
	}
}
