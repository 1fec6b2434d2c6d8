/*
 * Builds a floating panel for setting or changing the pay password and the login password, with
 * two tabs whose forms are built on first use and then hidden or shown when the tabs switch. The
 * constructor that takes a mode runs init, which builds the frame, then buildContent for the
 * header and bindViews for the tabs, the shared bottom button and the first form chosen by mode. A
 * single okButton serves every form: each form builder writes the button's label, and onClick
 * picks the action by comparing the button's current text with the four known labels.
 * phoneButtonLabel and passwordButtonLabel remember which label to restore when a tab is shown
 * again. The pay path has two steps, an SMS code request and then a submit of that code with the
 * new pay password, while both login paths submit through resetLoginPassword.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.callback.FinishCallback;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.constants.ResourceStrings;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.BigTipsView;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;
import com.veldezo.zendanix.sdk.game.floatview.cmd.CmdChangePayPassword;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdResetLoginPassword;
import com.veldezo.zendanix.sdk.game.login.storage.AccountStorage;

import mobi.zendanix.sdk.util.StringUtil;

public class PasswordResetView extends FloatPanel implements View.OnClickListener{

	/**
	 * Phone-verification form from addPhoneVerifyForm. It stays null until that method runs, and
	 * it is hidden once an SMS code is sent successfully.
	 */
	private RelativeLayout phoneLayout;
	/**
	 * Each input belongs to a different form builder and is null until that builder runs:
	 * newPasswordInput comes from addOldPasswordForm, loginPasswordInput from addLoginPasswordForm
	 * and payPasswordInput from addPayPasswordForm. onClick reads them only under the button label
	 * that the same builder set.
	 */
	private EditText newPasswordInput, loginPasswordInput, payPasswordInput;
	private EditText verifyCodeInput;
	/**
	 * Exists only after addOldPasswordForm, which bindViews calls in MODE_CHANGE_LOGIN_PASSWORD
	 * alone.
	 */
	private EditText oldPasswordInput; 
	
	/**
	 * Set once in the constructor and read by bindViews to pick the starting tab and form. A value
	 * outside 1 to 4 leaves selectedTab at 0 and builds no form.
	 */
	private int mode ;   // 1 设置支付密码,手机验证   2. 修改支付密码,手机验证  3. 修改登入密码,密码输入框  4. 修改登入密码,支持使用手机号
	/**
	 * Label okButton shows while the phone tab is active. addPhoneVerifyForm and later
	 * addPayPasswordForm overwrite it, and the phone-tab branch of onClick restores it.
	 */
	private String phoneButtonLabel = "";
	/**
	 * Label okButton shows while the password tab is active. It stays empty until
	 * addLoginPasswordForm or addOldPasswordForm has run.
	 */
	private String passwordButtonLabel = "";
	
	public static final int MODE_SET_PAY_PASSWORD = 1;
	public static final int MODE_CHANGE_PAY_PASSWORD = 2;
	public static final int MODE_SET_LOGIN_PASSWORD = 3;
	public static final int MODE_CHANGE_LOGIN_PASSWORD = 4;

	/**
	 * formLayout holds the phone tab's current form (first the phone-verify form, then the pay
	 * form once an SMS is sent) and passwordFormLayout holds the password tab's form. onClick
	 * toggles their visibility, and a null value means that form has not been built yet.
	 */
	private RelativeLayout contentLayout, formLayout, passwordFormLayout;
	private TextView passwordTab, phoneTab;
	private RelativeLayout contentContainer;
	private Button okButton, phoneVerifyButton;
	private LinearLayout tabLayout;
	private Context context;
	private ImageView eyeToggle1, eyeToggle2, eyeToggle3;
	/**
	 * All three start true, so each password field starts masked. Each flag outlives its form and
	 * decides the mask and icon whenever that form is built.
	 */
	private boolean hidePayPassword = true,hideNewPassword = true, hideLoginPassword = true;
	private FinishCallback finishListener;
	private Drawable eyeDrawable1, eyeDrawable2, eyeDrawable3;
	/**
	 * 1 means the password tab is active and 2 means the phone tab. Tapping the tab that is
	 * already selected is then ignored rather than rebuilding its form.
	 */
	private int selectedTab;
    /**
     * Time in milliseconds of the last accepted SMS request. It starts at 0, so the first tap
     * always passes the 3-second gap check in onClick.
     */
    private long lastTime = 0;

	/**
	 * This constructor leaves mode at 0 and does not call init itself.
	 */
	public PasswordResetView(Context context) {
		super(context);
	}

	public PasswordResetView(Context context, int mode) {
		super(context);
		this.mode = mode;
		// init must run after mode is stored, because bindViews reads mode to choose the tab and
		// form.
		init(context);
	}

	/**
	 * Sends the old and new login passwords to the server. On code "0" it hides the keyboard,
	 * tells the user either by an overlay tip (when showTips is true, the change-password path) or
	 * by a toast (the set-password path), and then saves the account with the new password. Any
	 * other code or a transport failure only shows a toast.
	 */
	private void resetLoginPassword(String orignPassword, final String newPassword, final boolean showTips) {
		CmdResetLoginPassword.Params requestParams = new CmdResetLoginPassword.Params();
		CommonParams cp = CommonParams.create(context);
		// The shared request fields are copied in first. The user-specific fields below are then
		// filled on the same object.
		CommonUtils.copyFields(cp, requestParams);
		requestParams.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
		requestParams.sessionId = UserInfoManager.getUserInfo(context).getSessionId();
		// password carries the current (old) password and repassword carries the new one.
		requestParams.password = orignPassword;
		requestParams.repassword = newPassword;

		BaseCommand<CmdResetLoginPassword.Params, CmdResetLoginPassword.Results> cmdResetLoginPassword = new CmdResetLoginPassword();
		// A loading indicator with the given text covers the request until a callback fires.
		cmdResetLoginPassword.setShowLoading(true);
		cmdResetLoginPassword.setLoadingContent("加载中...");
		cmdResetLoginPassword.execute(context, requestParams, new LoadCallback<CmdResetLoginPassword.Results>() {

			@Override
			public void onSuccess(CmdResetLoginPassword.Results t, String msg) {
				// Results are handled in a separate method so the success check and both outcomes
				// stay in one place.
				handleResult(t, msg);

			}

			@Override
			public void onFailure(int arg0, String arg1, String arg2) {
				// Transport-level failure: only the message argument is shown and no state
				// changes.
				ToastUtil.showToast(context, arg1);
			}

			public void handleResult(CmdResetLoginPassword.Results results,
					String msg) {
				// Only the string "0" counts as success. Any other code, including null, falls
				// through to a toast of the server message.
				if ("0".equals(results.code)) {
					InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden against this panel's window before the result is
					// shown.
					inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
					if(showTips){
						// Tip overlay whose button closes the whole panel through finishListener,
						// so setFinishListener must have been called by then.
						BigTipsView resetPasswordSuccessView = new BigTipsView(context, ResourceStrings.loginPasswordChangedTip, ResourceStrings.confirmButtonText);
						resetPasswordSuccessView.setOnButtonClickListener(new BigTipsView.OnButtonClickListener() {
							@Override
							public void onOkButtonClicked() {
								finishListener.onFinish();
							}
						});
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
						// Added last to contentLayout at full size, so it is drawn over the header
						// and form until the panel closes.
						contentLayout.addView(resetPasswordSuccessView, params);
					} else {
						// On the set path the panel stays open and only a toast confirms the
						// change.
						ToastUtil.showToast(getContext(), ResourceStrings.loginPasswordSetTip);
					}
					// Runs for both showTips cases after a successful change and stores the new
					// password under the current login account.
					AccountStorage.saveAccount(context, UserInfoManager.getUserInfo(context).getLoginAccount(), newPassword);
				} else {
					ToastUtil.showToast(context, results.message);
				}
			}
		});
	}
	
	/**
	 * Requests an SMS code for the logged-in account. imageCode is empty on the first try and
	 * holds the typed image code when the image-code dialog retries. Success swaps the
	 * phone-verify form for the pay-password form.
	 */
	private void sendSmsCode(String imageCode)
	{
		// The login account, core user and session id are all read from UserInfoManager at call
		// time.
		ChannelUtils.sendSmsCode(context, 0, 4, UserInfoManager.getUserInfo(context).getLoginAccount(), UserInfoManager.getUserInfo(context).getCoreUser(), UserInfoManager
				.getUserInfo(context).getSessionId(),
				"", imageCode, new LoadCallback<CmdSmsResult.Results>()
				{

					@Override
					public void onSuccess(CmdSmsResult.Results t, String msg)
					{
						handleResult(t, msg);
					}

					@Override
					public void onFailure(int arg0, String arg1, String arg2)
					{
						ToastUtil.showToast(context, arg1);
					}

					public void handleResult(CmdSmsResult.Results results,
							String msg)
					{
						// Only the code "0" moves the flow forward. Otherwise the image-code
						// branch or a plain toast runs.
						if ("0".equals(results.code))
						{
							// The server's own message is shown even on success.
							ToastUtil.showToast(getContext(), results.message);
							InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
							inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
							// The phone form is hidden rather than removed, and addPayPasswordForm
							// then makes the new pay form the phone tab's formLayout and sets
							// okButton to the set-pay-password label.
							phoneLayout.setVisibility(View.GONE);
				            addPayPasswordForm(context);
							
						}
						else if (results.data!=null && "4".equals(results.data.service))
						{
							// Reached when the failed result carries data whose service equals
							// "4". The dialog collects an image code and sends a new request with
							// it.
							final ImageVerifyCodeDialog imageVerifyCodeDialog = new ImageVerifyCodeDialog(context, "", "4");
							imageVerifyCodeDialog.setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {
								@Override
								public void verify(String code) {
									imageVerifyCodeDialog.dismiss();
									// The retry calls sendSmsCode directly, so it skips the
									// 3-second gap check that guards okButton taps.
									sendSmsCode(code);
								}
							});
							imageVerifyCodeDialog.show();
						}
						else
						{
							// Any other failure only shows the server message and leaves the phone
							// form in place.
							ToastUtil.showToast(context, results.message);
						}
					}
				}, "");
	}
	
	/**
	 * Shared by all three eye toggles to show the icon that matches their current mask state.
	 */
	public void setEyeIcon(ImageView imageview,Drawable eyeDrawable)
	{
		imageview.setImageDrawable(eyeDrawable);
	}

	/**
	 * Must be called before the user can tap close, back, a success tip or a jump to
	 * OtherActivity, because all of these call finishListener.onFinish() without a null check.
	 */
	public void setFinishListener(FinishCallback finishListener) {
		this.finishListener = finishListener;
	}

	/**
	 * Builds the panel frame and then delegates to buildContent and bindViews. contentLayout must
	 * exist before those two run, since both add their views into it.
	 */
	@Override
	protected void init(Context context) {
		this.context = context;
		LinearLayout maskLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
		// Colour 0 makes the full-size mask layer transparent.
		maskLayout.setBackgroundColor(0);
		addView(maskLayout, params);
//		内部内容弹出框
		contentLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams contentParams = null ;
		// The popup is 490 by 270 dp in landscape and 320 by 470 dp in portrait, centred in the
		// panel.
		if (FloatBoxManager.getParams(context).isLandscapeMode) {
			contentParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 490), ResourceUtil2.getDip(context, 270));
		}else{
			contentParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 320), ResourceUtil2.getDip(context, 470));
		}
		contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(contentLayout, contentParams);
//		白色背景
		LinearLayout whiteView = new LinearLayout(context);
		RelativeLayout.LayoutParams whiteViewParams = new RelativeLayout.LayoutParams(-1, -1);
		// The white body starts 20 dp below the popup's top edge.
		whiteViewParams.setMargins(0, ResourceUtil2.getDip(context, 20), 0, 0);
		// White fill with 10 dp rounded corners.
		whiteView.setBackground(ResourceUtil2.createSolidBackground(context, 0XFFffffff,10));
		contentLayout.addView(whiteView, whiteViewParams);

		// 弹出框顶部标题
		buildContent(context);
		// attachListeners is empty here. Listeners are attached inside buildContent, bindViews and
		// the form builders.
		attachListeners(context);
		// 弹出框内容区
		bindViews(context);
	}

	/**
	 * Builds the 38 dp header bar with a centred title, a close icon on the right and a back arrow
	 * on the left. Both icons end the panel the same way.
	 */
	@Override
	protected void buildContent(Context context) {
//		标题栏背景
		RelativeLayout header = new RelativeLayout(context);
		// This 38 dp height is matched by the top margin that bindViews gives contentContainer, so
		// the body starts right under the bar.
		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(-1, ResourceUtil2.getDip(context, 38));
		header.setGravity(Gravity.CENTER_VERTICAL);
		// Only the two top corners are rounded (10 dp), so the bar sits flush on the body beneath
		// it.
		header.setBackground(ResourceUtil2.createCornerRadiiBackground(context,  SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
		contentLayout.addView(header, headerParams);
//		标题文字
		LinearLayout myLayout = new LinearLayout(context);
		myLayout.setOrientation(LinearLayout.HORIZONTAL);
		myLayout.setGravity(Gravity.BOTTOM);
		RelativeLayout.LayoutParams myParams = new RelativeLayout.LayoutParams( -1, -2);
		myParams.setMargins(ResourceUtil2.getDip(context, 24), ResourceUtil2.getDip(context, 2), 0, 0);
		header.addView(myLayout, myParams);

		TextView myText = new TextView(context);
		LinearLayout.LayoutParams myTextParams = new LinearLayout.LayoutParams(-1, -2);
		// A 34 dp right margin keeps the centred title clear of the close icon.
		myTextParams.setMargins(0, 0,ResourceUtil2.getDip(context, 34), 0);
		myText.setGravity(Gravity.CENTER);
		myText.setText(ResourceStrings.passwordSettingTitle);
		myText.setTextSize(18);
		myText.setTextColor(0XFFffffff);
		myLayout.addView(myText,myTextParams);
//		关闭叉图
		ImageView closeX = new ImageView(context);
		closeX.setImageDrawable(ResourceUtil2.loadClasspathDrawable("close_4.png"));
		RelativeLayout.LayoutParams closeXParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 30),ResourceUtil2.getDip(context, 30));
		closeXParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeXParams.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
		// 8 dp padding on a 30 dp box leaves a 14 dp icon with a larger touch area.
		closeX.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
		header.addView(closeX, closeXParams);
		// The close and back icons do the same thing: both call finishListener, which must already
		// be set.
		closeX.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishListener.onFinish();
            }
        });
//		后退箭头
		ImageView backView = new ImageView(context);
		backView.setImageDrawable(ResourceUtil2.loadClasspathDrawable("go_back2.png"));
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backViewParams.setMargins(ResourceUtil2.getDip(context, 6), 0, 0, 0);
		backView.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
		header.addView(backView, backViewParams);
		backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishListener.onFinish();
            }
        });
	}

	/**
	 * Builds the body area, the two tabs styled by mode, the shared okButton and the first form.
	 * MODE_CHANGE_LOGIN_PASSWORD also gets a second button that leads to phone verification.
	 */
	@Override
	protected void bindViews(Context context) {
//		下方内容区间
		contentContainer = new RelativeLayout(context);
//		下方内容区间参数
		RelativeLayout.LayoutParams contentContainerParams =null ;
		// In landscape the body fills the popup. In portrait it is fixed at 232 dp.
		if (FloatBoxManager.getParams(context).isLandscapeMode) {
			contentContainerParams = new RelativeLayout.LayoutParams(-1, -1);
		}else{
			contentContainerParams = new RelativeLayout.LayoutParams(-1, ResourceUtil2.getDip(context, 232));
		}
		// The 38 dp top margin equals the header height, and the 26 dp top padding reserves the
		// row that the tab strip occupies.
		contentContainerParams.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
		contentContainer.setPadding(0, ResourceUtil2.getDip(context, 26), 0, 0);
		contentLayout.addView(contentContainer, contentContainerParams);

//		设置支付/修改两边的文本块
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		// 220 dp wide, which holds exactly the two 110 dp tabs added below.
		RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams( ResourceUtil2.getDip(context, 220),ResourceUtil2.getDip(context, 26));
		tabParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// Pay modes start on the phone tab (selectedTab 2) with the right-hand highlight image.
		// Login modes start on the password tab (selectedTab 1) with the left-hand one.
		if(mode == MODE_SET_PAY_PASSWORD || mode == MODE_CHANGE_PAY_PASSWORD)
		{
			tabLayout.setBackground(ResourceUtil2.loadClasspathDrawable("option_right.png"));
			selectedTab = 2;
		}
		else if(mode == MODE_SET_LOGIN_PASSWORD|| mode == MODE_CHANGE_LOGIN_PASSWORD)
		{
			tabLayout.setBackground(ResourceUtil2.loadClasspathDrawable("option_left.png"));
			selectedTab = 1;
		}
		contentContainer.addView(tabLayout, tabParams);

//		修改密码
		passwordTab = new TextView(context);
		RelativeLayout.LayoutParams passwordTabParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 110),-1);
		passwordTab.setGravity(Gravity.CENTER);
		passwordTab.setText(ResourceStrings.loginPasswordTabText);
		passwordTab.setOnClickListener(this);
		// The active tab uses 11 sp dark text (0xFF343434) and the inactive one 10 sp grey text
		// (0xFF999999). onClick repeats the same styles when the tabs switch.
		if(mode == MODE_SET_PAY_PASSWORD || mode == MODE_CHANGE_PAY_PASSWORD)
		{
			passwordTab.setTextSize(10);
	        passwordTab.setTextColor(0XFF999999);
		}
		else if(mode == MODE_SET_LOGIN_PASSWORD|| mode == MODE_CHANGE_LOGIN_PASSWORD)
		{
			passwordTab.setTextSize(11);
	        passwordTab.setTextColor(0XFF343434);
		}
		tabLayout.addView(passwordTab, passwordTabParams);
//		设置支付密码
		phoneTab = new TextView(context);
		RelativeLayout.LayoutParams phoneTabParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 110),-1);
		phoneTab.setGravity(Gravity.CENTER);
		phoneTab.setText(ResourceStrings.payPasswordTabText);
		phoneTab.setOnClickListener(this);
		if(mode == MODE_SET_PAY_PASSWORD || mode == MODE_CHANGE_PAY_PASSWORD)
		{
			phoneTab.setTextSize(11);
	        phoneTab.setTextColor(0XFF343434);
		}
		else if(mode == MODE_SET_LOGIN_PASSWORD|| mode == MODE_CHANGE_LOGIN_PASSWORD)
		{
			phoneTab.setTextSize(10);
	        phoneTab.setTextColor(0XFF999999);
		}
		tabLayout.addView(phoneTab, phoneTabParams);
//		下一步按钮
		okButton = new Button(context);
		// The one action button for every form. Its text is set by the form builders and read back
		// in onClick to decide what a tap does.
		okButton.setPadding(0, 0, 0, 0);
		okButton.setBackground(ResourceUtil2.createSolidBackground(getContext(),SdkThemeColors.getViewBgColor(), 4));
		RelativeLayout.LayoutParams okButtonParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context,26));
		// The button is 26 dp tall with a 56 dp bottom margin, so it spans 56 to 82 dp above the
		// body's bottom edge. The tab handlers move this margin.
		okButtonParams.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 56));
		okButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		okButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		okButton.setTextSize(12);
		okButton.setTextColor(0XFFffffff);
		okButton.setOnClickListener(this);
		contentContainer.addView(okButton,okButtonParams);

		// The pay modes share the phone-verification form. The two login modes each get their own
		// password form.
		if (mode == MODE_SET_PAY_PASSWORD) {
			addPhoneVerifyForm(context);
		} else if (mode == MODE_CHANGE_PAY_PASSWORD) {
			addPhoneVerifyForm(context);
		} else if (mode == MODE_SET_LOGIN_PASSWORD) {
			addLoginPasswordForm(context);
		}
        else if (mode == MODE_CHANGE_LOGIN_PASSWORD)
        {
        	// Only this mode creates phoneVerifyButton. Everywhere else it stays null, which is
        	// why onClick checks it before touching it.
        	addOldPasswordForm(context);

        	phoneVerifyButton = new Button(context);
        	phoneVerifyButton.setPadding(0, 0, 0, 0);
        	phoneVerifyButton.setBackground(ResourceUtil2.createStrokedBackground(getContext(),0XFFffffff,4, 0XFF666666, 1.0F));
    		RelativeLayout.LayoutParams phoneVerifyButtonParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context,26));
    		// A 20 dp bottom margin plus 26 dp height places it under okButton with a 10 dp gap,
    		// since okButton starts at 56 dp.
    		phoneVerifyButtonParams.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 20));
    		phoneVerifyButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    		phoneVerifyButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

    		phoneVerifyButton.setText(ResourceStrings.phoneVerifyButtonText);
    		phoneVerifyButton.setTextSize(12);
    		phoneVerifyButton.setTextColor(0XFF666666);
    		phoneVerifyButton.setOnClickListener(this);
    		contentContainer.addView(phoneVerifyButton,phoneVerifyButtonParams);
        }
	}


    /**
     * Builds the first step of the pay path: a title and the user's phone number, with okButton
     * labelled to request a code. It becomes the phone tab's formLayout.
     */
    private void addPhoneVerifyForm(Context context)
	{
		phoneLayout = new RelativeLayout(context);
		// The white fill hides anything drawn beneath it in contentContainer while this form is
		// visible.
		phoneLayout.setBackgroundColor(0XFFffffff);
		formLayout = phoneLayout;

		RelativeLayout.LayoutParams formParams = new RelativeLayout.LayoutParams(-1, -1);
		// A 26 dp top margin clears the tab strip, and an 80 dp bottom margin keeps the form out
		// of most of the button area.
		formParams.setMargins(0, ResourceUtil2.getDip(context, 26), 0, ResourceUtil2.getDip(context, 80));
		contentContainer.addView(phoneLayout, formParams);

//      	手机验证
		TextView phoneBox = new TextView(context);
		RelativeLayout.LayoutParams phoneBoxParams = new RelativeLayout.LayoutParams(-1, -2);
		phoneBoxParams.setMargins(0, ResourceUtil2.getDip(context, 26), 0, 0);
		phoneBox.setGravity(Gravity.CENTER);
		phoneBox.setText(ResourceStrings.phoneVerifyTitle);
		phoneBox.setTextColor(SdkThemeColors.getTextColor());
		phoneBox.setTextSize(12);
		phoneLayout.addView(phoneBox, phoneBoxParams);
//      	手机提示
		TextView userPhoneView = new TextView(context);
		RelativeLayout.LayoutParams userPhoneViewParams = new RelativeLayout.LayoutParams(-1, -2);
		userPhoneViewParams.setMargins(0, ResourceUtil2.getDip(context, 70), 0, 0);
		userPhoneView.setGravity(Gravity.CENTER);
		// The number comes from the stored user info at build time and is not refreshed later.
		userPhoneView.setText(ResourceStrings.phoneLabel + ": " + UserInfoManager.getUserInfo(context).getPhone());
		userPhoneView.setTextColor(0XFF343434);
		userPhoneView.setTextSize(12);
		phoneLayout.addView(userPhoneView, userPhoneViewParams);
//		下一步
		okButton.setText(ResourceStrings.getVerifyCodeButtonText);
        // Stored so that switching back to the phone tab restores this label.
        phoneButtonLabel = ResourceStrings.getVerifyCodeButtonText;
	}

	/**
	 * Builds the second step of the pay path: a numeric SMS-code field and a pay-password field
	 * with an eye toggle. It replaces the phone-verify form as formLayout, and okButton now
	 * submits the new pay password.
	 */
	private void addPayPasswordForm(Context context)
    {
		RelativeLayout view1 = new RelativeLayout(context);
		formLayout = view1;

		RelativeLayout.LayoutParams formParams = new RelativeLayout.LayoutParams(-1, -1);
		formParams.setMargins(0, ResourceUtil2.getDip(context, 26), 0, ResourceUtil2.getDip(context, 26));
		// Added after the hidden phone form, so this form is what the phone tab shows from now on.
		contentContainer.addView(view1, formParams);

        RelativeLayout view2 = new RelativeLayout(context);
		RelativeLayout.LayoutParams view2Params = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 30));
		view2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The code row starts 24 dp down, and the password row sits at 70 dp.
		view2Params.setMargins(0, ResourceUtil2.getDip(context, 24), 0, 0);
		view2.setGravity(Gravity.CENTER_VERTICAL);
		view1.addView(view2, view2Params);

		TextView view3 = new TextView(context);
        RelativeLayout.LayoutParams view3Params = new RelativeLayout.LayoutParams(-2, -1);
		view3Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		view3.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
		view3.setGravity(Gravity.CENTER_VERTICAL);
		Drawable smsDrawable = ResourceUtil2.loadClasspathDrawable("password.png");
		// A compound drawable needs explicit bounds to appear, here 18 by 18 dp.
		smsDrawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18), ResourceUtil2.getDip(getContext(), 18));
		view3.setCompoundDrawables(smsDrawable, null, null, null);
        view2.addView(view3, view3Params);

		verifyCodeInput = new EditText(context);
        RelativeLayout.LayoutParams view4Params = new RelativeLayout.LayoutParams(-1, ResourceUtil2.getDip(context, 30));
		view4Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		view4Params.addRule(RelativeLayout.CENTER_VERTICAL);
		// 40 dp left padding keeps the typed text clear of the icon overlaid on the row.
		verifyCodeInput.setPadding(ResourceUtil2.getDip(context, 40), 0, 0, 0);
		verifyCodeInput.setBackgroundColor(0);
		verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		verifyCodeInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		verifyCodeInput.setHint(ResourceStrings.verifyCodeHint);
		// Typing stops at 20 characters. An empty code is rejected in onClick instead.
		verifyCodeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		verifyCodeInput.setHintTextColor(0XFFbfbfbf);
		verifyCodeInput.setTextColor(0XFF646464);
		verifyCodeInput.setTextSize(12);
		verifyCodeInput.setSingleLine();
		view2.addView(verifyCodeInput, view4Params);

		TextView view5 = new TextView(context);
		RelativeLayout.LayoutParams view5Params = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 1));
		view5Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		view5Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		view5.setBackgroundColor(0XFFc1c1c1);
		view2.addView(view5, view5Params);

		FrameLayout view6 = new FrameLayout(context);
		// The divider below refers to this id in its BELOW rule. RelativeLayout resolves such
		// rules among siblings, so the id only needs to be unique inside this form.
		view6.setId(113);
		RelativeLayout.LayoutParams view6Params = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 30));
		view6Params.setMargins(0, ResourceUtil2.getDip(context, 70), 0, 0);
		view6Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		view1.addView(view6, view6Params);

		TextView view7 = new TextView(context);
		view7.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
		view7.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
		view7.setGravity(Gravity.CENTER_VERTICAL);
		Drawable smsDrawable2 = ResourceUtil2.loadClasspathDrawable("password.png");
		smsDrawable2.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18), ResourceUtil2.getDip(getContext(), 18));
		view7.setCompoundDrawables(smsDrawable2, null, null, null);
		view6.addView(view7);

		payPasswordInput = new EditText(context);
		payPasswordInput.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		// 30 dp right padding leaves room for the eye toggle overlaid at the right edge.
		payPasswordInput.setPadding(ResourceUtil2.getDip(context, 40), 0, ResourceUtil2.getDip(context, 30), 0);
		payPasswordInput.setBackgroundColor(0);
		payPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		payPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// There is no length filter on this field. The 6 to 20 limit is only checked when okButton
		// is tapped.
		payPasswordInput.setHint("6-20位的密码");
		payPasswordInput.setHintTextColor(0XFFbfbfbf);
		payPasswordInput.setTextColor(0XFF646464);
		payPasswordInput.setTextSize(12);
		view6.addView(payPasswordInput);

		eyeToggle3 = new ImageView(context);
		FrameLayout.LayoutParams eyeParams = new FrameLayout.LayoutParams(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
		eyeParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		eyeToggle3.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10));
		eyeToggle3.setLayoutParams(eyeParams);
		// This 8 dp padding replaces the 10 dp set two lines earlier.
		eyeToggle3.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
		// The toggle stays hidden until the field has text, as the watcher below manages.
		eyeToggle3.setVisibility(View.GONE);

		// The starting mask and icon follow hidePayPassword, so a rebuilt form keeps the user's
		// last choice.
		if(hidePayPassword)
		{
			eyeDrawable3 = ResourceUtil2.loadClasspathDrawable("zendanix_ycmm.png");
			payPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 设置成密码模式
		}
		else
		{
			eyeDrawable3 = ResourceUtil2.loadClasspathDrawable("zendanix_xsmm.png");
			payPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}

		eyeToggle3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				// Each tap flips the masking and the icon together. zendanix_xsmm.png pairs with
				// visible text and zendanix_ycmm.png with masked text.
				if(hidePayPassword){
					hidePayPassword = false;
					payPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					eyeDrawable3 = ResourceUtil2.loadClasspathDrawable("zendanix_xsmm.png");
					setEyeIcon(eyeToggle3,eyeDrawable3);
				}else{
					hidePayPassword = true;
					payPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					eyeDrawable3 = ResourceUtil2.loadClasspathDrawable("zendanix_ycmm.png");
					setEyeIcon(eyeToggle3,eyeDrawable3);
				}
			}
		});
		// Shows the icon chosen above before any tap happens.
		setEyeIcon(eyeToggle3,eyeDrawable3);
		view6.addView(eyeToggle3);
		// Keeps the eye toggle's visibility in step with whether the field is empty, including
		// when the text is cleared again.
		payPasswordInput.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence charsequence, int i, int j, int k) {}
			public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}
			// 如果文本框内有字符，显示眼睛
			public void afterTextChanged(Editable editable) {
				if (TextUtils.isEmpty(editable.toString())) {
					eyeToggle3.setVisibility(View.GONE);
				} else {
					eyeToggle3.setVisibility(View.VISIBLE);
				}
			}
		});
		
		TextView view8 = new TextView(context);
		RelativeLayout.LayoutParams view8Params = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 1));
		view8Params.addRule(RelativeLayout.BELOW, 113);
		view8Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Placed below the row with a -1 dp top margin, so the 1 dp line overlaps the row's bottom
		// pixel rather than adding a gap.
		view8Params.setMargins(0, ResourceUtil2.getDip(context, -1), 0, 0);
		view8.setBackgroundColor(0XFFc1c1c1);
		view1.addView(view8, view8Params);

		// From here on, a tap on okButton runs the submit branch in onClick, and phone-tab
		// switches restore this label.
		okButton.setText(ResourceStrings.setPayPasswordButtonText);
        phoneButtonLabel = ResourceStrings.setPayPasswordButtonText;
    }
	
    /**
     * Builds the set-login-password form: an orange notice and one masked password field with an
     * eye toggle. It becomes passwordFormLayout, and okButton gets the confirm label, so a tap
     * sends it through resetLoginPassword with a fixed original password.
     */
    private void addLoginPasswordForm(Context context)
	{	
    	RelativeLayout view1 = new RelativeLayout(context);
		passwordFormLayout = view1;
		RelativeLayout.LayoutParams formParams = new RelativeLayout.LayoutParams(-1, -1);
		// Same 26 dp top and bottom margins as the pay form.
		formParams.setMargins(0, ResourceUtil2.getDip(context, 26), 0, ResourceUtil2.getDip(context, 26));
		contentContainer.addView(view1, formParams);

    	TextView view2 = new TextView(context);
    	RelativeLayout.LayoutParams view2Params = new RelativeLayout.LayoutParams(-1, -2);
		view2Params.setMargins(0, ResourceUtil2.getDip(context, 30), 0, 0);
		view2.setGravity(Gravity.CENTER);
		view2.setText(ResourceStrings.setLoginPasswordNotice);
		view2.setTextColor(0XFFed741e);
		view2.setTextSize(12);
        view1.addView(view2, view2Params);

        FrameLayout view3 = new FrameLayout(context);
		// Referenced by the divider's BELOW rule further down.
		view3.setId(114);
		RelativeLayout.LayoutParams view3Params = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 30));
		view3Params.setMargins(0, ResourceUtil2.getDip(context, 70), 0, 0);
		view3Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		view1.addView(view3, view3Params);

		TextView view4 = new TextView(context);
        view4.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
		view4.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
		view4.setGravity(Gravity.CENTER_VERTICAL);
		Drawable smsDrawable = ResourceUtil2.loadClasspathDrawable("password.png");
		smsDrawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18), ResourceUtil2.getDip(getContext(), 18));
		view4.setCompoundDrawables(smsDrawable, null, null, null);
        view3.addView(view4);

        loginPasswordInput = new EditText(context);
        loginPasswordInput.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		loginPasswordInput.setPadding(ResourceUtil2.getDip(context, 40), 0, ResourceUtil2.getDip(context, 30), 0);
		loginPasswordInput.setBackgroundColor(0);
		loginPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		loginPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// No input filter here either. Length and characters are validated in onClick.
		loginPasswordInput.setHint("6-20位的登录密码");
		loginPasswordInput.setHintTextColor(0XFFbfbfbf);
		loginPasswordInput.setTextColor(0XFF646464);
		loginPasswordInput.setTextSize(12);
		view3.addView(loginPasswordInput);

		eyeToggle2 = new ImageView(context);
		FrameLayout.LayoutParams eyeParams = new FrameLayout.LayoutParams(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
		eyeParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		eyeToggle2.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10));
		eyeToggle2.setLayoutParams(eyeParams);
		// The 8 dp padding set here is the one that takes effect.
		eyeToggle2.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
		eyeToggle2.setVisibility(View.GONE);
		// Picks the starting mask and icon from hideLoginPassword, which persists across rebuilds.
		if(hideLoginPassword)
		{
			eyeDrawable2 = ResourceUtil2.loadClasspathDrawable("zendanix_ycmm.png");
			loginPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 设置成密码模式
		}
		else
		{
			eyeDrawable2 = ResourceUtil2.loadClasspathDrawable("zendanix_xsmm.png");
			loginPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}

		// Each tap flips hideLoginPassword and swaps both the transformation and the icon
		// together.
		eyeToggle2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				if(hideLoginPassword){
					hideLoginPassword = false;
					loginPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					eyeDrawable2 = ResourceUtil2.loadClasspathDrawable("zendanix_xsmm.png");
					setEyeIcon(eyeToggle2,eyeDrawable2);
				}else{
					hideLoginPassword = true;
					loginPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					eyeDrawable2 = ResourceUtil2.loadClasspathDrawable("zendanix_ycmm.png");
					setEyeIcon(eyeToggle2,eyeDrawable2);
				}
			}
		});
		setEyeIcon(eyeToggle2,eyeDrawable2);
		view3.addView(eyeToggle2);

		// Hides the eye toggle whenever the field is empty.
		loginPasswordInput.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence charsequence, int i, int j, int k) {}
			public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}
			// 如果文本框内有字符，显示眼睛
			public void afterTextChanged(Editable editable) {
				if (TextUtils.isEmpty(editable.toString())) {
					eyeToggle2.setVisibility(View.GONE);
				} else {
					eyeToggle2.setVisibility(View.VISIBLE);
				}
			}
		});

		TextView view5 = new TextView(context);
		RelativeLayout.LayoutParams view5Params = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 1));
		view5Params.addRule(RelativeLayout.BELOW, 114 );
		view5Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The -1 dp top margin pulls the line up onto the field's bottom edge.
		view5Params.setMargins(0, ResourceUtil2.getDip(context, -1), 0, 0);
		view5.setBackgroundColor(0XFFc1c1c1);
		view1.addView(view5, view5Params);

		okButton.setText(ResourceStrings.confirmButtonText);
        // Remembered so the password tab can restore this label after a visit to the phone tab.
        passwordButtonLabel = ResourceStrings.confirmButtonText;
	}

    /**
     * Builds the change-login-password form with old and new password rows. Only the new-password
     * row has an eye toggle. It becomes passwordFormLayout, and okButton gets the change label
     * that onClick maps to resetLoginPassword with tips shown.
     */
    private void addOldPasswordForm(Context context)
    {
    	RelativeLayout view1 = new RelativeLayout(context);
		passwordFormLayout = view1;
		RelativeLayout.LayoutParams formParams = new RelativeLayout.LayoutParams(-1, -1);
		// The 82 dp bottom margin equals okButton's 56 dp margin plus its 26 dp height, so the
		// form ends where the button begins.
		formParams.setMargins(0, ResourceUtil2.getDip(context, 26), 0, ResourceUtil2.getDip(context, 82));
		contentContainer.addView(view1, formParams);
	
    	FrameLayout view2 = new FrameLayout(context);
		// The first divider below refers to this id.
		view2.setId(115);
		RelativeLayout.LayoutParams view2Params = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 30));
		view2Params.setMargins(0, ResourceUtil2.getDip(context, 12), 0, 0);
		view2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		view1.addView(view2, view2Params);

		TextView view3 = new TextView(context);
        view3.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
		view3.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
		view3.setGravity(Gravity.CENTER_VERTICAL);
		Drawable smsDrawable = ResourceUtil2.loadClasspathDrawable("password.png");
		smsDrawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18), ResourceUtil2.getDip(getContext(), 18));
		view3.setCompoundDrawables(smsDrawable, null, null, null);
        view2.addView(view3);

        oldPasswordInput = new EditText(context);
        oldPasswordInput.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		oldPasswordInput.setPadding(ResourceUtil2.getDip(context, 40), 0, ResourceUtil2.getDip(context, 30), 0);
		oldPasswordInput.setBackgroundColor(0);
		oldPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		// The IME "next" action moves focus on to the new-password field. The new field uses
		// "done" instead.
		oldPasswordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		oldPasswordInput.setHint("6-20位的旧密码");
		oldPasswordInput.setHintTextColor(0XFFbfbfbf);
		oldPasswordInput.setTextColor(0XFF646464);
		oldPasswordInput.setTextSize(12);
		view2.addView(oldPasswordInput);

	    TextView view4 = new TextView(context);
		RelativeLayout.LayoutParams view4Params = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 1));
		view4Params.addRule(RelativeLayout.BELOW, 115 );
		view4Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		view4Params.setMargins(0, ResourceUtil2.getDip(context, -1), 0, 0);
		view4.setBackgroundColor(0XFFc1c1c1);
		view1.addView(view4, view4Params);

        FrameLayout view5 = new FrameLayout(context);
		// The second divider below refers to this id.
		view5.setId(116);
		RelativeLayout.LayoutParams view5Params = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 30));
		// The second row starts 58 dp down: 12 dp for the first row's offset plus its 30 dp height
		// plus a 16 dp gap.
		view5Params.setMargins(0, ResourceUtil2.getDip(context, 58), 0, 0);
		view5Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		view1.addView(view5, view5Params);

		TextView view6 = new TextView(context);
		view6.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
		view6.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
		view6.setGravity(Gravity.CENTER_VERTICAL);
		smsDrawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18), ResourceUtil2.getDip(getContext(), 18));
		view6.setCompoundDrawables(smsDrawable, null, null, null);
		view5.addView(view6);

		newPasswordInput = new EditText(context);
		newPasswordInput.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		newPasswordInput.setPadding(ResourceUtil2.getDip(context, 40), 0, ResourceUtil2.getDip(context, 30), 0);
		newPasswordInput.setBackgroundColor(0);
		newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		newPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		newPasswordInput.setHint("6-20位的新密码");
		newPasswordInput.setHintTextColor(0XFFbfbfbf);
		newPasswordInput.setTextColor(0XFF646464);
		newPasswordInput.setTextSize(12);
		view5.addView(newPasswordInput);

		eyeToggle1 = new ImageView(context);
		FrameLayout.LayoutParams eyeParams = new FrameLayout.LayoutParams(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
		eyeParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		eyeToggle1.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10));
		eyeToggle1.setLayoutParams(eyeParams);
		eyeToggle1.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8),  ResourceUtil2.getDip(context, 8),  ResourceUtil2.getDip(context, 8));
		eyeToggle1.setVisibility(View.GONE);

		// The initial state follows hideNewPassword, which keeps its value if the form is built
		// again.
		if(hideNewPassword)
		{
			eyeDrawable1 = ResourceUtil2.loadClasspathDrawable("zendanix_ycmm.png");
			newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 设置成密码模式
		}
		else
		{
			eyeDrawable1 = ResourceUtil2.loadClasspathDrawable("zendanix_xsmm.png");
			newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}

		// Flips hideNewPassword together with the text transformation and the icon, so all three
		// always agree.
		eyeToggle1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				if (hideNewPassword) {
					hideNewPassword = false;
					newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					eyeDrawable1 = ResourceUtil2.loadClasspathDrawable("zendanix_xsmm.png");
					setEyeIcon(eyeToggle1, eyeDrawable1);
				} else {
					hideNewPassword = true;
					newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					eyeDrawable1 = ResourceUtil2.loadClasspathDrawable("zendanix_ycmm.png");
					setEyeIcon(eyeToggle1, eyeDrawable1);
				}
			}
		});
		setEyeIcon(eyeToggle1, eyeDrawable1);
		view5.addView(eyeToggle1);

		// The eye toggle appears only while the new-password field holds text.
		newPasswordInput.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence charsequence, int i, int j,int k) {}
			public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}
			// 如果文本框内有字符，显示眼睛
			public void afterTextChanged(Editable editable) {
				if (TextUtils.isEmpty(editable.toString())) {
					eyeToggle1.setVisibility(View.GONE);
				} else {
					eyeToggle1.setVisibility(View.VISIBLE);
				}
			}
		});

		TextView view7 = new TextView(context);
		RelativeLayout.LayoutParams view7Params = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 1));
		// Aligned under the new-password row, which has id 116.
		view7Params.addRule(RelativeLayout.BELOW, 116 );
		view7Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		view7Params.setMargins(0, ResourceUtil2.getDip(context, -1), 0, 0);
		view7.setBackgroundColor(0XFFc1c1c1);
		view1.addView(view7, view7Params);

		okButton.setText(ResourceStrings.changeLoginPasswordButtonText);
        // Stored so the password tab can put this label back after the phone tab replaced it.
        passwordButtonLabel = ResourceStrings.changeLoginPasswordButtonText;
    }

	/**
	 * Left empty. Every listener is attached where its view is created.
	 */
	@Override
	protected void attachListeners(Context context) {

	}

	/**
	 * Handles the two tabs, okButton and phoneVerifyButton. okButton's behaviour depends only on
	 * its current text, so the four labels it can carry must all be different strings.
	 */
	@Override
	public void onClick(View view) {

		if (view == passwordTab) {
			// When the user info requires contact, the password tab is refused with a toast. The
			// phone tab has no such check.
			if (UserInfoManager.getUserInfo(context).getNeedContact()) {
				ToastUtil.showToast(context, ResourceStrings.needContactTip);
			} else if (selectedTab != 1) {
				// Restyles both tabs to the password-tab look used in bindViews.
				selectedTab = 1;
				phoneTab.setTextColor(0XFF999999);
				phoneTab.setTextSize(10);
				passwordTab.setTextColor(0XFF343434);
				passwordTab.setTextSize(11);
				tabLayout.setBackgroundDrawable(ResourceUtil2.loadClasspathDrawable("option_left.png"));
        		// The label is set before the form is checked. If the form is missing,
        		// addLoginPasswordForm overwrites it, for example replacing the initially empty
        		// passwordButtonLabel in the pay modes.
        		okButton.setText(passwordButtonLabel);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)okButton.getLayoutParams();
        		// Puts okButton back at 56 dp from the bottom after the phone tab moved it to 46
        		// dp.
        		params.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 56));
        		okButton.setLayoutParams(params);
        		// the phone verify button only exists in MODE_CHANGE_LOGIN_PASSWORD
        		if (phoneVerifyButton != null) {
        			phoneVerifyButton.setVisibility(View.VISIBLE);
        		}
				// formLayout is never null here. The pay modes build it in bindViews, and the
				// login modes start on this tab, so they reach this branch only after the phone
				// tab has built it.
				formLayout.setVisibility(View.GONE);
				if (passwordFormLayout != null) {
					passwordFormLayout.setVisibility(View.VISIBLE);
				} else {
					// In the pay modes this builds the set-login-password form, never the
					// old-and-new form of MODE_CHANGE_LOGIN_PASSWORD.
					addLoginPasswordForm(context);
				}
			}
		} else if (view == phoneTab) {
			if (selectedTab != 2) {
				// Without a bound phone the pay path cannot work, so the user is sent to
				// OtherActivity to bind one and the panel closes.
				if (TextUtils.isEmpty(UserInfoManager.getUserInfo(context).getPhone())) {
					ToastUtil.showToast(context, ResourceStrings.bindPhoneForPayPasswordTip);
					Intent intent = new Intent(getContext(),OtherActivity.class);
					intent.putExtra("type", "certification_phone");
					context.startActivity(intent);
					finishListener.onFinish();
				} else {
					// Switching is allowed only when a phone is on record.
					selectedTab = 2;
					passwordTab.setTextColor(0XFF999999);
					passwordTab.setTextSize(10);
					phoneTab.setTextColor(0XFF343434);
					phoneTab.setTextSize(11);
					tabLayout.setBackgroundDrawable(ResourceUtil2.loadClasspathDrawable("option_right.png"));
					// passwordFormLayout is set by this point. The login modes build it in
					// bindViews, and the pay modes start on the phone tab, so they come here only
					// after the password tab has built it.
					passwordFormLayout.setVisibility(View.GONE);
					if (phoneVerifyButton != null) {
						phoneVerifyButton.setVisibility(View.GONE);
					}
        			// Restores whichever phone-tab step is current, either the code request or the
        			// pay-password submit.
        			okButton.setText(phoneButtonLabel);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)okButton.getLayoutParams();
	        		// The phone tab puts okButton 46 dp from the bottom, 10 dp lower than on the
	        		// password tab.
	        		params.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 46));
	        		okButton.setLayoutParams(params);
					if (formLayout != null) {
						formLayout.setVisibility(View.VISIBLE);
					} else {
						addPhoneVerifyForm(context);
					}
				}
			}
		} else if (view == okButton) 
		{
			// First step of the pay path. For example, a tap at 10000 ms after lastTime 0 is sent,
			// a tap at 11500 ms is dropped (only 1500 ms passed), and a tap at 13000 ms is sent
			// again.
			if (ResourceStrings.getVerifyCodeButtonText.equals(okButton.getText().toString()))
	        {
        		long mCurrent = System.currentTimeMillis();
				if (mCurrent - lastTime >= (1000 * 3)) 
				{
					// lastTime only moves when a request is actually sent, so dropped taps do not
					// extend the wait.
					lastTime = mCurrent;
					sendSmsCode("");
				}
	        }
			else if (ResourceStrings.setPayPasswordButtonText.equals(okButton.getText().toString()))
	        {
	            // Second step of the pay path. Checks run in order: code present, password length,
	            // then password characters, and the first failing check shows its toast.
	            String verifyCode = verifyCodeInput.getText().toString();
	            String payPassword = payPasswordInput.getText().toString();
	            if (TextUtils.isEmpty(verifyCode))
				{
					ToastUtil.showToast(context, ResourceStrings.verifyCodeEmptyTip);
				}
	            else if(StringUtil.isEmpty(payPassword) || payPassword.length() < 6 || payPassword.length() > 20) 
				{
					// A length of 6 to 20 characters is accepted, so "abc12" (5) is rejected and
					// "abc123" (6) passes this check.
					ToastUtil.showToast(getContext(), ResourceStrings.passwordLengthTip);
				}
			    else if (!payPassword.matches("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+")) 
				{
					// The password may use only ASCII letters, digits and the symbols in this
					// class, with at least one character. "abc 123" fails because of the space.
					ToastUtil.showToast(getContext(), ResourceStrings.passwordFormatTip);
				}
				else
				{
	                CmdChangePayPassword.Params params = new CmdChangePayPassword.Params();
	                CommonParams cp = CommonParams.create(context);
	                CommonUtils.copyFields(cp, params);
	                // The request carries the same shared fields as the login request, plus the
	                // SMS code and the new pay password in wjyPwd.
	                params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
	                params.sessionId = UserInfoManager.getUserInfo(context).getSessionId();
     	            params.verifyCode = verifyCode;  
	                params.wjyPwd = payPassword;
					// The fixed field name "coin_pwd" is sent along with the pay password.
					params.inputField = "coin_pwd";
	                BaseCommand<CmdChangePayPassword.Params, CmdChangePayPassword.Results> command = new CmdChangePayPassword();
	                // As with the login request, a loading indicator covers the call.
	                command.setShowLoading(true);
					command.setLoadingContent("加载中...");
	                command.execute(context, params, new LoadCallback<CmdChangePayPassword.Results>() {
						@Override
	                    public void onSuccess(CmdChangePayPassword.Results results, String error) {
	                        handleResult(results, error);
	                    }

	                    @Override
	                    public void onFailure(int code, String msg, String desc) {
	                        // Only the message argument is shown when the request fails at the
	                        // transport level.
	                        ToastUtil.showToast(context, msg);
	                    }

						public void handleResult(final CmdChangePayPassword.Results results, String error)
						{	
							// Only code "0" is treated as success. Anything else shows the server
							// message and leaves the form for another try.
							if ("0".equals(results.code))
							{
								InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
								inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
								// A success without coinPwd data only shows a toast, and the panel
								// stays open.
								if(TextUtils.isEmpty(results.data.coinPwd))
								{
									ToastUtil.showToast(getContext(), ResourceStrings.payPasswordMissingTip);
								}
								else
								{
									// On success with data, a tip overlay covers the popup until
									// its button is tapped.
									BigTipsView resetPasswordSuccessView = new BigTipsView(context, ResourceStrings.payPasswordSetTip, ResourceStrings.confirmButtonText);
									resetPasswordSuccessView.setOnButtonClickListener(new BigTipsView.OnButtonClickListener() {
										@Override
										public void onOkButtonClicked() {
											// The returned coinPwd is written into the stored user
											// info only when the tip's button is tapped, and the
											// panel is closed right after.
											UserInfo tempUserInfo = UserInfoManager.getUserInfo(context);
											tempUserInfo.setCoinPassword(results.data.coinPwd);
											UserInfoManager.setUserInfo(context, tempUserInfo);
											finishListener.onFinish();
										}

									});
									RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
									contentLayout.addView(resetPasswordSuccessView, params);
								}
							}
							else
							{
								ToastUtil.showToast(getContext(), results.message);
							}
						}

	                });
				}
	        }
	        else  if (ResourceStrings.confirmButtonText.equals(okButton.getText().toString()))
	        {
	        	// Set-login-password submit. It checks empty, then length, then characters, using
	        	// the same 6 to 20 range and character set as the pay password.
	        	String password = loginPasswordInput.getText().toString();
	            if (TextUtils.isEmpty(password))
				{
					ToastUtil.showToast(context, ResourceStrings.loginPasswordEmptyTip);
				}
	            else if(password.length() < 6 || password.length() > 20) 
				{
					ToastUtil.showToast(context, ResourceStrings.passwordLengthTip);
				}
				else if (!password.matches("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+")) 
				{
					ToastUtil.showToast(getContext(), ResourceStrings.loginPasswordFormatTip);
				}
 				else
				{
					// The fixed string "default_password" goes out as the original password.
					// showTips is false, so success only shows a toast and the panel stays open.
					resetLoginPassword("default_password", password, false);
				}
	        }
	        else  if (ResourceStrings.changeLoginPasswordButtonText.equals(okButton.getText().toString()))
	        {
	        	// Change-login-password submit. The old password is only checked for being
	        	// non-empty. The new one gets the length and character checks.
	        	String originPassword = oldPasswordInput.getText().toString();
	        	String newPassword = newPasswordInput.getText().toString();
	        	if (TextUtils.isEmpty(originPassword)) 
				{
					ToastUtil.showToast(context, ResourceStrings.oldPasswordEmptyTip);
				}
				else if (TextUtils.isEmpty(newPassword)) 
				{
					ToastUtil.showToast(context, ResourceStrings.newPasswordEmptyTip);
				} 
				else if (newPassword.length() < 6 || newPassword.length() > 20) 
				{
					ToastUtil.showToast(context, ResourceStrings.newPasswordLengthTip);
				} 
				else if (!newPassword.matches("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+")) 
				{
					ToastUtil.showToast(getContext(), ResourceStrings.passwordFormatTip);
				}
	        	else
				{
					// showTips is true, so success shows the overlay tip, whose button closes the
					// panel.
					resetLoginPassword(originPassword, newPassword, true);
				}
	        }
		} else if (view == phoneVerifyButton) {
			// Reachable only in MODE_CHANGE_LOGIN_PASSWORD, the one mode that creates this button.
			DebugLog.logDebug("phoneVerifyButton");
			// With no phone on record the user is sent to bind one first. Otherwise OtherActivity
			// opens on phone verification for changing the login password. Both paths close this
			// panel.
			if(TextUtils.isEmpty(UserInfoManager.getUserInfo(context).getPhone()))
			{
				ToastUtil.showToast(context, ResourceStrings.bindPhoneForLoginPasswordTip);
				Intent intent = new Intent(getContext(), OtherActivity.class);
				intent.putExtra("type", "certification_phone");
				// The panel closes right after starting the activity, so the flow continues there
				// rather than here.
				context.startActivity(intent);
				finishListener.onFinish();
			}
			else
			{
				Intent intent = new Intent(getContext(), OtherActivity.class);
				// This type value selects the phone-verified login-password change in
				// OtherActivity, as opposed to plain phone binding.
				intent.putExtra("type", "certification_phone_change_login_password");
				context.startActivity(intent);
				finishListener.onFinish();
			}
		}
		
	}

}
