/*
 * Registration screen that pre-fills a generated account and password, registers through
 * LoginManager, and on success stores the credentials and completes login. initViews builds a
 * single RegisterPanel for theme types 1 and 2. Otherwise it builds a RegisterAgreementPanel plus
 * agreement and policy pages, swapped by visibility. register keeps the account, password and
 * callback in fields, because the AccountCallback results arrive later on this activity. onSuccess
 * calls finish() then LoginManager.finishLogin, either at once or after a storage permission
 * dialog.
 */
package com.veldezo.zendanix.sdk.game.login.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.activity.BaseActivity;
import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.BitmapUtil;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.callback.AccountCallback;
import com.veldezo.zendanix.sdk.game.login.dialog.StorageAuthDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.PrivacyPolicyDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.RegisterAgreementPanel;
import com.veldezo.zendanix.sdk.game.login.dialog2.RegisterFormBase;
import com.veldezo.zendanix.sdk.game.login.dialog2.RegisterPanel;
import com.veldezo.zendanix.sdk.game.login.dialog2.UserAgreementDialog;
import com.veldezo.zendanix.sdk.game.login.storage.AccountStorage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.zendanix.sdk.util.RandomGenerator;

/**
 * 注册界面
 * 
 */
public class RegisterActivity extends BaseActivity implements AccountCallback {
	private Context context;
	/**
	 * Holds whichever panel initViews chose. phoneRegisterView and realNameView are created only
	 * by addStepViews.
	 */
	private RegisterFormBase loginView;
	private UserAgreementDialog phoneRegisterView;
	private PrivacyPolicyDialog realNameView;
	/**
	 * Set by register and read back in onSuccess to store credentials, because the callback does
	 * not pass the password.
	 */
	private String loginAccount;
	private String password;
	private RegisterFormBase.VerifyCodeCallback callback;

	private void addAccountView(RelativeLayout parent) {
		loginView = new RegisterPanel(context);
		loginView.setBackgroundDrawable(ResourceUtil2.createSolidBackground(context, 0xffffffff, 8));
		int padding = ResourceUtil2.getDip(context, 5);
		loginView.setPadding(padding, padding, padding, padding);
		// Fixed 320x270 dip white card centered in the parent.
		RelativeLayout.LayoutParams loginAccountParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 320),ResourceUtil2.getDip(context, 270));
		loginAccountParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		parent.addView(loginView, loginAccountParams);
	}

	/**
	 * 显示提示信息
	 */
	private void showRegisterHint() {
		Intent intent = getIntent();
		if (intent == null || intent.getExtras() == null) {
			return;
		}
		// A missing extra defaults to 5, which falls to the default case. Every case only writes a
		// debug log.
		int registerType = intent.getExtras().getInt(Constants2.IntentExtras.REGISTER_TYPE, 5);
		switch (registerType) {
		case 1:
			DebugLog.logDebug("\u76f4\u63a5\u6ce8\u518c");
			break;
		case 2:
		case 6:
			DebugLog.logDebug("\u53d1\u9001\u77ed\u4fe1\u5931\u8d25,\u968f\u673a\u751f\u6210\u5e10\u53f7");
			break;
		case 3:
			DebugLog.logDebug("\u624b\u673a\u53f7\u5df2\u6ce8\u518c\uff0c\u968f\u673a\u751f\u6210\u5e10\u53f7");
			break;
		case 4:
			DebugLog.logDebug("\u8f6e\u8be2\u68c0\u67e5\u5931\u8d25");
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化views
	 */
	private void initViews() {
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams loginLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		loginLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		setContentView(layout, loginLayoutParams);
		// Theme types 1 and 2 use the single-panel form; every other type uses the stepped form
		// with agreement pages.
		if(SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2){
			addAccountView((RelativeLayout) layout);
		}else{
			addStepViews(layout);
		}
		
		// One random value, requested with argument 9, serves as both the account suffix and the
		// password. If it returns 482913075, the account is the prefix plus 482913075 and the
		// password is 482913075.
		String randomKey = RandomGenerator.getRandomNumber(9);

		// Theme type 5 uses its own account prefix. This local shadows the field, which is set
		// only when register runs.
		String loginAccount = SdkThemeColors.typeThemeColors == 5?Constants2.CHUANJIAN_ACCOUNT_PREFIX + randomKey:Constants2.ACCOUNT_PREFIX + randomKey;
		loginView.setLoginAccount(loginAccount);
		loginView.setPassword(randomKey);
		loginView.setListener(new RegisterFormBase.RegisterListener() {
			@Override
			public void onUserAgreementClick() {
				// The agreement and policy pages share the form's slot, so showing one hides the
				// form.
				loginView.setVisibility(View.GONE);
				phoneRegisterView.setVisibility(View.VISIBLE);
				phoneRegisterView.loadAgreementPage();
			}
			
			@Override
			public void onPrivacyPolicyClick() {
				loginView.setVisibility(View.GONE);
				realNameView.setVisibility(View.VISIBLE);
				realNameView.loadPolicyPage();
			}
			
			@Override
			public void register(String loginAccount, String password, String email, String extraTag, RegisterFormBase.VerifyCodeCallback callback) {
				RegisterActivity.this.register(loginAccount, password, email, extraTag, callback);
			}
		});

		loginView.setOnBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TjUtils.clickEvent(context, "reg_page", 4);
				goToLogin();
			}
		});
	}


	private void addStepViews(RelativeLayout parent) {
		loginView = new RegisterAgreementPanel(context);
		loginView.setBackground(ResourceUtil2.createSolidBackground(context, 0xffffffff,10));
		loginView.setGravity(Gravity.CENTER);
		
		phoneRegisterView = new UserAgreementDialog(context);
		phoneRegisterView.setBackground(ResourceUtil2.createSolidBackground(context, 0xffffffff,10));
		phoneRegisterView.setGravity(Gravity.CENTER);
		phoneRegisterView.setVisibility(View.GONE);
		phoneRegisterView.setOnBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginView.setVisibility(View.VISIBLE);
				phoneRegisterView.setVisibility(View.GONE);
			}
		});
		
		realNameView = new PrivacyPolicyDialog(context);
		realNameView.setBackground(ResourceUtil2.createSolidBackground(context, 0xffffffff,10));
		realNameView.setGravity(Gravity.CENTER);
		realNameView.setVisibility(View.GONE);
		realNameView.setOnBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginView.setVisibility(View.VISIBLE);
				realNameView.setVisibility(View.GONE);
			}
		});

		RelativeLayout.LayoutParams loginParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 300), ResourceUtil2.getDip(context, 250));
		loginParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		parent.addView(loginView, loginParams);
		// All three views share one params object, so they overlap in the same centered 300x250
		// dip area. Only visibility decides which one shows.
		parent.addView(phoneRegisterView, loginParams);
		parent.addView(realNameView, loginParams);
	}

	/**
	 * 注册
	 * 
	 * @param loginAccount
	 * @param password
	 * @param email
	 * @param extraTag
	 * @param callback
	 */
	public void register(String loginAccount, String password, String email, String extraTag, RegisterFormBase.VerifyCodeCallback callback) {
		this.callback = callback;
		this.loginAccount = loginAccount;
		this.password = password;
		// Passes this activity as the AccountCallback, so the result arrives in onSuccess or
		// onFailure below.
		LoginManager.getInstance(context).registerAccount(this, loginAccount, password, email, this,extraTag);
	}

	/**
	 * 跳转到登录界面
	 */
	public void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		// finish() removes the register screen, so backing out of login does not return here.
		finish();
	}

	@Override
	public void onSuccess(final UserInfo userInfo, String trackInfo) {
		final List<String> strings = new ArrayList<String>();
		
		// trackInfo is read as "name,number"; tracking fires only with at least two parts. For
		// example, "abc,3" gives track[0] = "abc" and 3.
		String track[] = null;
		if(!TextUtils.isEmpty(trackInfo)){
			track = trackInfo.split(",");
		}
		if(track !=null && track.length>1){
			 TjUtils.clickEventAndResult(context, "reg_page", 2, track[0], Integer.parseInt(track[1]), true,Constants2.ResourceStrings.TRACK_REGISTER_SUCCESS);
		}
		
		// Stores the account and password typed into register, not the account inside userInfo.
		AccountStorage.saveUsername(context, loginAccount);
		AccountStorage.savePassword(context, password); // 并且记住密码
		AccountStorage.saveAccount(context, loginAccount, password);

		LocalStorageMain.getInstance(context).putString(Constants2.PrefKeys.LOGIN_FLAG, "false");

		// 通知第三方注册与登录
		TjUtils.thirdRegister(context, userInfo.getCoreUser(),userInfo.getLoginAccount());
		TjUtils.thirdLogin(context, userInfo.getCoreUser(),userInfo.getLoginAccount());

		// Theme 1/2 saves a text image with header, account and time, but no password and no
		// permission prompt. It then finishes and completes login.
		if(SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2){
			strings.clear();
			strings.add(Constants2.ResourceStrings.HEADER);
			strings.add(Constants2.ResourceStrings.ACCOUNT_LABEL + userInfo.getLoginAccount());
			strings.add(Constants2.ResourceStrings.TIME_LABEL + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					
			BitmapUtil.saveTextImage(strings);     
			
			finish();
			//调用回调
			LoginManager.getInstance(this).finishLogin(userInfo);
		}else{
			// For other themes, login completes only when the dialog closes or permission is
			// granted. onGranted writes the account and password over a bundled background, and
			// skips saving if the drawable cannot be loaded.
			StorageAuthDialog storageAuthDialog = new StorageAuthDialog(this);
			storageAuthDialog.setViewCloseCallback(new ViewCloseCallback() {
				@Override
				public void onClose() {
					RegisterActivity.this.finish();
					LoginManager.getInstance(RegisterActivity.this).finishLogin(userInfo);
				}
			});
			storageAuthDialog.setGrantCallback(new StorageAuthDialog.GrantCallback() {
				@Override
				public void onGranted() {
					// 开始保存图片
					strings.clear();
					strings.add(Constants2.ResourceStrings.HEADER);
					strings.add(Constants2.ResourceStrings.TIME_LABEL + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					strings.add(Constants2.ResourceStrings.ACCOUNT_LABEL + loginAccount);
					strings.add(Constants2.ResourceStrings.PASSWORD_LABEL + password);

					BitmapDrawable bitmapDrawable;
					// Theme type 5 has its own background image and save name.
					if(SdkThemeColors.typeThemeColors == 5){
						bitmapDrawable = (BitmapDrawable) ResourceUtil2.loadClasspathDrawable("chuanjian_register_account_info_bg.png");
						if (bitmapDrawable != null) {     
							BitmapUtil.saveBitmapWithText(context, bitmapDrawable.getBitmap(), strings, Constants2.CHUANJIAN_SAVE_NAME);
						}
					}else{
						bitmapDrawable = (BitmapDrawable) ResourceUtil2.loadClasspathDrawable("register_account_info_bg.png");
						if (bitmapDrawable != null) {     
							BitmapUtil.saveBitmapWithText(context, bitmapDrawable.getBitmap(), strings, Constants2.REGISTER_SAVE_NAME);
						}
					} 
	               
					RegisterActivity.this.finish();
					LoginManager.getInstance(RegisterActivity.this).finishLogin(userInfo);
				}
			});
			storageAuthDialog.show();
		}
		
	}

	@Override
	public void onBackPressed() {
		goToLogin();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views and storage use the application context. The dialog and the final toast use the
		// activity itself.
		context = getApplicationContext();
		
		try{
			if(LoginManager.getInstance(context).getLoginParam(context).isLandscapeMode){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		TjUtils.clickEvent(context, "reg_page", 45);

		initViews();
		showRegisterHint();
		ToastUtil.showToast(this, Constants2.ResourceStrings.TOAST_REGISTER_TIP);
	}

	@Override
	public void onFailure(int errorCode, String errorMessage, String track) {
		// track is read as "name,number" and errorMessage as "text-detail". Only the text before
		// the dash is toasted; for example, "Bad code-E12" toasts "Bad code" and tracks "Bad
		// codeE12".
		String Trackxs[] = track.split(",");
		String errors[] = errorMessage.split("-");
		TjUtils.clickEventAndResult(context, "reg_page", 2, Trackxs[0], Integer.parseInt(Trackxs[1]), false,errors[0]+errors[1]);
		// 接口调用报错
		ToastUtil.showToast(context, errors[0]);
		// Error code -2 asks the form to refresh its verification code, and only when register has
		// stored a callback.
		if (errorCode == -2 && callback != null) {
			callback.refreshVerifyCode(errorMessage);
		}
	}
}
