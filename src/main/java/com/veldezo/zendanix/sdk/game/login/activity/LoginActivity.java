/*
 * Shows a login screen that swaps panels inside a single RelativeLayout: an account/password
 * panel, a phone-code panel, and, depending on SdkThemeColors.typeThemeColors, either a
 * one-key-login panel or an account-entry and code-verify pair used to reset a password. onCreate
 * sets the orientation from the login parameters, then initViews builds the panels for the active
 * theme and picks the first one from the saved login mode. Each show method records
 * currentViewName, which onBackPressed reads to decide between finishing and stepping back. Logins
 * go through performLogin to LoginManager; on success the callbacks log a TjUtils event, persist
 * credentials in onLoginSucceeded and finish. A password reset runs sendVerifyCode, then
 * submitPasswordReset, then a type-3 performLogin, and these steps share userAccount, newPassword
 * and resetPasswordFlow.
 */
package com.veldezo.zendanix.sdk.game.login.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

import com.veldezo.zendanix.sdk.base.activity.BaseActivity;
import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ThreadManager;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.callback.LoginCallback;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdFindPassword;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdSendEmail;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdVerifyEmail;
import com.veldezo.zendanix.sdk.game.login.dialog.AuthorizeDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.ConfirmDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.FindPasswordDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.AccountInputDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.BaseLoginDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.BasePhoneLoginDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.LoginDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.LoginPage;
import com.veldezo.zendanix.sdk.game.login.dialog2.OtherLoginDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.PhoneLoginDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.PhoneLoginDialog2;
import com.veldezo.zendanix.sdk.game.login.dialog2.RetrievePasswordDialog;
import com.veldezo.zendanix.sdk.game.login.storage.AccountStorage;

/**
 * 登录界面，包括账号登录和手机号快捷登录
 * 根据配置设置横竖屏
 */
public class LoginActivity extends BaseActivity {
	/**
	 * Application context set in onCreate and used for storage, managers and building views;
	 * dialogs that need an activity are given LoginActivity.this instead.
	 */
	private Context context;

	/**
	 * Password chosen during a reset. It is set by the FindPasswordDialog submit and by
	 * submitPasswordReset before its request, and it is read by onLoginSucceeded and
	 * VerifyEmailCallback.
	 */
	private String newPassword;

	/**
	 * Host for the panel that is showing. Every show method calls removeAllViews before adding its
	 * panel, so only one panel, plus an optional footer bar, is attached at a time.
	 */
	private RelativeLayout contentLayout;
	/**
	 * Size shared by all panels, set once in initViews: 300x250 dp for themes other than 1 and 2,
	 * and 330x280 dp for themes 1 and 2, centered in both cases.
	 */
	private RelativeLayout.LayoutParams contentLayoutParams;
	/**
	 * Account/password panel, a LoginPage or a LoginDialog depending on the theme; both branches
	 * of initViews create it, so it is non-null afterwards.
	 */
	private BaseLoginDialog loginView;
	/**
	 * Phone-code panel, a PhoneLoginDialog2 or a PhoneLoginDialog depending on the theme; both
	 * branches create it.
	 */
	private BasePhoneLoginDialog phoneLoginView;
	/**
	 * Created only for themes other than 1 and 2, so showRetrievePasswordView and onBackPressed
	 * check it for null.
	 */
	private OtherLoginDialog retrievePasswordView;
	/**
	 * Class name of the attached panel. onBackPressed compares it with each panel's class name, so
	 * it tells panels apart only by their class.
	 */
	private String currentViewName;
	/**
	 * Time of the last SMS send accepted by onSmsSendRequested, used for its 3-second throttle.
	 */
	private long lastTime;
	/**
	 * Chooses the reset route in submitPasswordReset and the value handed on by SendEmailCallback:
	 * true means email, false means phone. onSmsSendRequested sets it to false.
	 */
	private boolean emailMode;

	/**
	 * Time of the last accepted attemptAutoLogin call; the starting value of 0 lets the first call
	 * through.
	 */
	private long lastAutoLoginTime = 0;
	/**
	 * Code-entry panel of the reset flow, created only for themes 1 and 2.
	 */
	private RetrievePasswordDialog verifyView;
	/**
	 * Account-entry panel of the reset flow, created only for themes 1 and 2 and null otherwise.
	 */
	private AccountInputDialog serviceView;
	/**
	 * Account being reset. It is set when an SMS code is sent or the FindPasswordDialog is
	 * submitted, then reused for the reset request, the follow-up login and the stored account.
	 */
	private String userAccount;
	/**
	 * Address stored by onEmailSent and sent as the email field of the verify request in email
	 * mode.
	 */
	private String email;

	/**
	 * Footer values read from the launching intent for themes other than 1 and 2; showDefaultView
	 * draws the footer only when presetLinkText is non-empty.
	 */
	private String presetLinkUrl;
	private String presetLinkText;
	private String presetHintTop;
	private String presetHintBottom;

	/**
	 * Set to true once a reset has been submitted, which makes onLoginSucceeded store userAccount
	 * and newPassword rather than the login result's data. Nothing in this class sets it back to
	 * false.
	 */
	private boolean resetPasswordFlow = false;

	// 登录回调
	private LoginCallback loginCallback = new LoginCallback() {
		// Shared callback for one-key and fast-register logins started by attemptAutoLogin and
		// AuthorizeDialog. Its tag is comma-separated, e.g. "a,3" splits into "a" and "3", which
		// reach TjUtils as a string and the int 3. Both outcomes finish the activity and then hand
		// the result to LoginManager with MODE_FAST_REGISTER.
		@Override
		public void onSuccess(UserInfo userInfo, String tag) {
			String[] returnParams = null;
			if (!TextUtils.isEmpty(tag)) {
				returnParams = tag.split(",");
			}
			// Themes 1 and 2 log under "login_page" with event 8; every other theme logs under
			// "other_login_page" with event 63.
			if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2) {
				TjUtils.clickEventAndResult(LoginActivity.this, "login_page", 8, returnParams[0], Integer.parseInt(returnParams[1]), true, userInfo.getMessage());
			} else {
				TjUtils.clickEventAndResult(LoginActivity.this, "other_login_page", 63, returnParams[0], Integer.parseInt(returnParams[1]), true, userInfo.getMessage());
			}
			// finish is called before the welcome toast, so the message is shown while this screen
			// is closing.
			finish();
			LoginManager.getInstance(LoginActivity.this).showWelcomeToast(LoginManager.MODE_FAST_REGISTER, userInfo, tag);
		}

		@Override
		public void onFailure(int code, String message, String tag) {
			String[] returnParams = null;
			if (!TextUtils.isEmpty(tag)) {
				returnParams = tag.split(",");
			}
			if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2) {
				TjUtils.clickEventAndResult(LoginActivity.this, "login_page", 8, returnParams[0], Integer.parseInt(returnParams[1]), false, message);
			} else {
				TjUtils.clickEventAndResult(LoginActivity.this, "other_login_page", 63, returnParams[0], Integer.parseInt(returnParams[1]), false, message);
			}
			finish();
			LoginManager.getInstance(LoginActivity.this).handleLoginError(LoginManager.MODE_FAST_REGISTER, code, message, tag);
		}
	};

	// 尝试一键登录或快捷登录
	private void attemptAutoLogin() {
		// Allows one run per 3000 ms: a tap 1500 ms after an accepted one returns at once, while a
		// tap 3200 ms later goes ahead and becomes the new reference time. The method then takes
		// one of three routes: the authorization dialog, fast registration with a stored phone, or
		// fetching the number through the mobile gateway first.
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastAutoLoginTime < 3000) return;
		lastAutoLoginTime = currentTime;

		// 检查是否需要显示授权页面
		boolean showAuth = "1".equals(LoginManager.getInstance(context).getLoginParam(context).authorizationSwitch);
		// The dialog opens only when the switch is "1" and the stored flag reads "false". A
		// missing key defaults to "false", so a first run shows it.
		if (showAuth && "false".equals(LocalStorageMain.getInstance(context).getString(Constants2.PrefKeys.authorizeShownKey, "false"))) {
			AuthorizeDialog authDialog = new AuthorizeDialog(this, 1);
			authDialog.setLoginCallback(loginCallback);
			authDialog.show();
		} else {
			// 尝试使用本地存储的手机号快速登录
			Map<String, String> accountInfo = AccountStore.findRecord(context, LoginManager.getInstance(context).getLoginParam(context).deviceId);
			// The phone comes from the record stored for this device id; the value "none" is
			// treated like an empty phone in the check below.
			String storedPhone = accountInfo.get(Constants2.StorageKeys.PHONE);

			if (!TextUtils.isEmpty(storedPhone) && !"none".equals(storedPhone)) {
				// 使用本地存储的手机号快速登录
				LoginManager.getInstance(context).fastRegister(context, storedPhone, loginCallback, TjUtils.combinationString(context, currentTime));
			} else {
				// 获取手机号后快速登录
				LoadCallback<String> gatewayCallback = new LoadCallback<String>() {
					@Override
					public void onFailure(int errorCode, final String errorMessage, String returnParams) {
						// A gateway failure logs the same page and event choice as loginCallback,
						// then shows the error message without leaving this screen.
						String[] params = null;
						if (!TextUtils.isEmpty(returnParams)) {
							params = returnParams.split(",");
						}
						if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2) {
							TjUtils.clickEventAndResult(context, "login_page", 8, params[0], Integer.parseInt(params[1]), false, errorMessage);
						} else {
							TjUtils.clickEventAndResult(context, "other_login_page", 63, params[0], Integer.parseInt(params[1]), false, errorMessage);
						}
						// runOnMainThread puts the toast on the UI thread, whichever thread
						// delivers the failure.
						ThreadManager.getInstance().runOnMainThread(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showToast(context, errorMessage);
							}
						});
					}

					@Override
					public void onSuccess(String phoneNumber, String returnParams) {
						// The number from the gateway becomes the phone for fastRegister, and the
						// gateway's returnParams are reused as its tracking tag.
						LoginManager.getInstance(context).fastRegister(context, phoneNumber, loginCallback, returnParams);
					}
				};
				// The timestamp that passed the throttle goes into the tracking string through
				// TjUtils.combinationString.
				LoginManager.getInstance(context).authMobileGateway(context, gatewayCallback, 1, TjUtils.combinationString(context, currentTime));
			}
		}
	}

	// 初始化视图组件
	private void initViews() {
		// The activity's content is one full-screen RelativeLayout; the panels below are built
		// once and swapped into it later.
		contentLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setContentView(contentLayout, layoutParams);

		// Themes other than 1 and 2 get LoginPage, PhoneLoginDialog2 and OtherLoginDialog, plus
		// footer extras. Themes 1 and 2 get LoginDialog, PhoneLoginDialog and the
		// AccountInputDialog/RetrievePasswordDialog reset pair.
		if (SdkThemeColors.typeThemeColors != 1 && SdkThemeColors.typeThemeColors != 2) {
			contentLayoutParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 300), ResourceUtil2.getDip(context, 250));
			contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			loginView = new LoginPage(context);
			loginView.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
			loginView.setGravity(Gravity.CENTER);

			phoneLoginView = new PhoneLoginDialog2(this);
			phoneLoginView.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
			phoneLoginView.setGravity(Gravity.CENTER);

			retrievePasswordView = new OtherLoginDialog(this);
			retrievePasswordView.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
			retrievePasswordView.setGravity(Gravity.CENTER);
			retrievePasswordView.setOnBackClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDefaultView();
				}
			});
			retrievePasswordView.setLoginListener(new OtherLoginDialog.OneKeyLoginListener() {
				@Override
				public void onOneKeyLogin() {
					attemptAutoLogin();
				}
			});

			// The intent extras are read only in this branch, so the footer can appear only for
			// these themes.
			Intent intent = LoginActivity.this.getIntent();
			if (intent != null) {
				presetLinkUrl = intent.getStringExtra(Constants2.IntentExtras.linkUrlExtra);
				presetLinkText = intent.getStringExtra(Constants2.IntentExtras.linkTextExtra);
				presetHintTop = intent.getStringExtra(Constants2.IntentExtras.hintTopExtra);
				presetHintBottom = intent.getStringExtra(Constants2.IntentExtras.hintBottomExtra);
			}
		} else {
			contentLayoutParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 330), ResourceUtil2.getDip(context, 280));
			contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			serviceView = new AccountInputDialog(context);
			serviceView.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
			serviceView.setGravity(Gravity.CENTER);
			serviceView.setPadding(0, ResourceUtil2.getDip(context, 5), 0, 0);
			serviceView.setListener(new AccountInputDialog.Listener() {
				@Override
				public void onLinkClick() {
					// Theme 5 opens the alternate service URL and every other theme the default
					// one, through the onShowOnlineServiceCenter hook of the login parameters.
					String serviceUrl = SdkThemeColors.typeThemeColors == 5 ?  Constants2.UrlConfig.alternateServiceUrl : Constants2.UrlConfig.defaultServiceUrl;
					LoginManager.getInstance(context).getLoginParam(context)
							.onShowOnlineServiceCenter
							.show(Constants2.ResourceStrings.SERVICE_CENTER, serviceUrl);
				}

				@Override
				public void onSubmit(int verificationType, String phoneNumber) {
					// onSmsSendRequested acts only on verification type 5 and ignores other
					// values.
					onSmsSendRequested(verificationType, phoneNumber);
				}
			});
			serviceView.setOnBackClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDefaultView();
				}
			});

			verifyView = new RetrievePasswordDialog(context);
			verifyView.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
			verifyView.setGravity(Gravity.CENTER);
			verifyView.setPadding(0, ResourceUtil2.getDip(context, 5), 0, 0);
			verifyView.setOnBackClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The countdown is stopped before going back to the account-entry panel;
					// onBackPressed does the same.
					verifyView.stopCountdown();
					showServiceView();
				}
			});
			verifyView.setListener(new RetrievePasswordDialog.RetrievePasswordListener() {
				@Override
				public void submitRetrieve(int verificationType, String verificationCode, String newPassword, String returnParams) {
					// The reset is validated and sent by submitPasswordReset, which only acts on
					// type 2.
					submitPasswordReset(verificationType, verificationCode, newPassword, returnParams);
				}
			});
			loginView = new LoginDialog(context);
			loginView.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
			loginView.setGravity(Gravity.CENTER);
			loginView.setPadding(0, ResourceUtil2.getDip(context, 5), 0, 0);
			// PhoneLoginDialog takes its own listener for register and account-login clicks,
			// separate from the submit listener set further down.
			phoneLoginView = new PhoneLoginDialog(context, this, new PhoneLoginDialog.PhoneLoginListener() {
				@Override
				public void onRegisterClick() {
					TjUtils.clickEvent(context, "sms_login_page", 26);
					// Registration opens RegisterActivity and finishes this activity rather than
					// keeping it underneath.
					Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
					startActivity(intent);
					finish();
				}

				@Override
				public void onAccountLoginClick() {
					TjUtils.clickEvent(context, "sms_login_page", 10);
					showDefaultView();
				}
			});
			phoneLoginView.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
			phoneLoginView.setGravity(Gravity.CENTER);
			phoneLoginView.setPadding(0, ResourceUtil2.getDip(context, 5), 0, 0);
		}

		// 根据上次登录方式决定显示界面
		int lastLoginMode = LocalStorageMain.getInstance(context).getInt( Constants2.PrefKeys.loginModeKey, 0);
		// A mode of 0, or no stored mode, shows the account panel, and any other value shows the
		// phone panel. Both show methods write the mode back, so the last panel shown is chosen
		// again next time.
		if (lastLoginMode == 0) {
			showDefaultView();  // 账号登录界面
		} else {
			showPhoneLoginView();  // 手机号登录界面
		}

		// 设置各种交互监听器
		loginView.setCallback(new BaseLoginDialog.LoginCallback() {
			@Override
			public void login(String account, String password, int verificationType, String returnParams) {
				// Account logins pass an empty verification code; the type from the panel chooses
				// the branch in performLogin.
				performLogin(account, password, "", verificationType, returnParams);
			}

			@Override
			public void onRegisterClick() {
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onSmsLoginClick() {
				showPhoneLoginView();

				// For themes other than 1 and 2, if a phone is stored for this device, a
				// ConfirmDialog offers to fill it in. Event 42 logs the prompt and event 43 logs
				// the acceptance.
				if (SdkThemeColors.typeThemeColors != 1 && SdkThemeColors.typeThemeColors != 2) {
					// 检查本地是否保存有手机号，提供快捷填充
					Map<String, String> accountMap = AccountStore.findRecord(context, LoginManager.getInstance(context).getLoginParam(context).deviceId);
					final String savedPhone = accountMap.get(Constants2.StorageKeys.PHONE);
					if (!TextUtils.isEmpty(savedPhone) && !"none".equals(savedPhone)) {
						View.OnClickListener clickHandler = new View.OnClickListener() {
							@Override
							public void onClick(View clickedView) {
								TjUtils.clickEvent(context, "sms_login_page", 43);
								phoneLoginView.setLoginPhone(savedPhone);
							}
						};
						ConfirmDialog confirmDialog = new ConfirmDialog(LoginActivity.this, clickHandler);
						confirmDialog.show();
						TjUtils.clickEvent(context, "sms_login_page", 42);
					}
				}
			}

			@Override
			public void onOneKeyLoginClick() {
				// In themes 1 and 2 the one-key button logs in directly; in other themes it only
				// shows the OtherLoginDialog, whose own listener calls attemptAutoLogin.
				if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2) {
					attemptAutoLogin();
				} else {
					showRetrievePasswordView();
				}
			}

			@Override
			public void onRetrievePassword(String account) {
				// In other themes the whole reset happens in FindPasswordDialog, whose submit logs
				// in through performLogin type 3 with the code. Themes 1 and 2 move to the
				// account-entry panel instead.
				if (SdkThemeColors.typeThemeColors != 1 && SdkThemeColors.typeThemeColors != 2) {
					FindPasswordDialog findPasswordDialog = new FindPasswordDialog(LoginActivity.this, account);
					findPasswordDialog.setCallback(new FindPasswordDialog.FindPasswordSubmitListener() {
						@Override
						public void onSubmit(String account, String password, String verificationCode, String extraParams) {
							// The flag and the two fields are set before the login starts, so
							// onLoginSucceeded stores the new password for this account.
							resetPasswordFlow = true;
							userAccount = account;
							newPassword = password;
							performLogin(userAccount, newPassword, verificationCode, 3, extraParams);
						}
					});
					findPasswordDialog.show();
				} else {
					// serviceView exists only for themes 1 and 2, so the typed account is copied
					// over only when it was built.
					if (serviceView != null) {
						// 将登录界面中已输入的账号传递到显示界面中
						serviceView.setInputText(account);
					}
					showServiceView();
				}
			}
		});

		phoneLoginView.setOnBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the PhoneLoginDialog variant logs a back event.
				if (phoneLoginView instanceof PhoneLoginDialog) {
					TjUtils.clickEvent(LoginActivity.this, "sms_login_page", 10);
				}
				showDefaultView();
			}
		});
		phoneLoginView.setListener(new BasePhoneLoginDialog.LoginSubmitListener() {
			@Override
			public void onSubmit(String account, String verificationCode, int verificationType, String returnParams) {
				// The SMS code goes in the password slot; performLogin's type-1 branch passes it
				// to loginByMobile as the credential.
				performLogin(account, verificationCode, "", verificationType, returnParams);
			}
		});

	}

	/**
	 * Does nothing when the one-key panel was not built, so currentViewName and the displayed
	 * panel stay unchanged.
	 */
	private void showRetrievePasswordView() {
		if (retrievePasswordView != null) {
			contentLayout.removeAllViews();
			contentLayout.addView(retrievePasswordView, contentLayoutParams);

			currentViewName = retrievePasswordView.getClass().getName();
		}
	}

	private void showPhoneLoginView() {
		contentLayout.removeAllViews();
		contentLayout.addView(phoneLoginView, contentLayoutParams);

		// currentViewName must be updated with each swap, or onBackPressed would act on the
		// previous panel.
		currentViewName = phoneLoginView.getClass().getName();

		// 保存登录模式（1 表示手机号登录）
		LocalStorageMain.getInstance(context).putInt(Constants2.PrefKeys.loginModeKey, 1);
	}

	/**
	 * Restores the account panel and stores login mode 0. The footer is rebuilt on each call
	 * because removeAllViews also removed the earlier one.
	 */
	private void showDefaultView() {
		contentLayout.removeAllViews();
		contentLayout.addView(loginView, contentLayoutParams);

		currentViewName = loginView.getClass().getName();

		// 保存登录模式（0 表示账号密码登录）
		LocalStorageMain.getInstance(context).putInt(Constants2.PrefKeys.loginModeKey, 0);

		// 如果有预设链接文本，则添加底部信息栏
		if (!TextUtils.isEmpty(presetLinkText)) {
			// Added after the panel, so the bar is the later child and sits above the panel's
			// lower edge.
			addFooterBar(presetLinkUrl, presetLinkText, presetHintTop, presetHintBottom);
		}
	}

	/**
	 * Does nothing for themes where the account-entry panel was not built.
	 */
	private void showServiceView() {
		if (serviceView != null) {
			contentLayout.removeAllViews();
			contentLayout.addView(serviceView, contentLayoutParams);

			currentViewName = serviceView.getClass().getName();
		}
	}

	/**
	 * The account is set on the panel before it is attached, so the panel shows the target account
	 * when it appears.
	 */
	private void showVerifyView(String email) {
		if (verifyView != null) {
			verifyView.setAccount(email);

			contentLayout.removeAllViews();
			contentLayout.addView(verifyView, contentLayoutParams);

			currentViewName = verifyView.getClass().getName();
		}
	}

	/**
	 * Only type 5 sends a code, and it clears emailMode so the later reset takes the phone route.
	 */
	private void onSmsSendRequested(int verificationType, String account) {
		if (verificationType == 5) {  // 手机号验证
			emailMode = false;

			long currentTime = System.currentTimeMillis();
			// Same 3000 ms throttle as attemptAutoLogin, with its own timestamp: a second submit 1
			// s later is dropped.
			if (currentTime - lastTime < 3000) return;
			lastTime = currentTime;

			// The first attempt has no image code; sendVerifyCode retries with one if the server
			// asks for it.
			sendVerifyCode(account, "", currentTime);
		}
	}

	/**
	 * Dispatches on verificationType: 0 is a password login, 1 a mobile code login, and 3 a login
	 * with a just-reset password; any other value does nothing. On success each branch logs an
	 * event, calls onLoginSucceeded (which finishes) and shows a toast with mode 1, 5 or 6. On
	 * failure each branch only calls handleLoginError with the same mode, so the screen stays
	 * open.
	 */
	public void performLogin(String account, String password, String verificationCode, int verificationType, final String returnParams) {
		if (verificationType == 0) {  // 账号登录
			LoginManager.getInstance(context).loginWithPassword(this, account, password, new LoginCallback() {
				@Override
				public void onSuccess(UserInfo userInfo, String returnParams) {
					String[] params = null;
					if (!TextUtils.isEmpty(returnParams)) {
						params = returnParams.split(",");
					}
					TjUtils.clickEventAndResult(LoginActivity.this, "login_page", 5, params[0], Integer.parseInt(params[1]), true, Constants2.ResourceStrings.loginSuccessMsg);

					// The password from this call is passed, not anything from the result, because
					// onLoginSucceeded may store it.
					onLoginSucceeded(userInfo, password);

					LoginManager.getInstance(LoginActivity.this).showWelcomeToast(1, userInfo, returnParams);
				}

				@Override
				public void onFailure(int code, String message, String returnParams) {
					LoginManager.getInstance(LoginActivity.this).handleLoginError(1, code, message, returnParams);
				}
			}, returnParams);
		} else if (verificationType == 1) { // 手机号登录
			LoginManager.getInstance(context).loginByMobile(this, account, password, new LoginCallback() {
				@Override
				public void onSuccess(UserInfo userInfo, String returnParams) {
					String[] params = null;
					if (!TextUtils.isEmpty(returnParams)) {
						params = returnParams.split(",");
					}
					TjUtils.clickEventAndResult(LoginActivity.this, "sms_login_page", 27, params[0], Integer.parseInt(params[1]), true, "");
					onLoginSucceeded(userInfo, password);
					LoginManager.getInstance(LoginActivity.this).showWelcomeToast(5, userInfo, returnParams);

				}

				@Override
				public void onFailure(int code, String message, String returnParams) {
					LoginManager.getInstance(LoginActivity.this).handleLoginError(5, code, message, returnParams);

				}
			}, returnParams);
		} else if (verificationType == 3) { // 重置密码后登录

			// Same request as type 0, but the events are logged under the retrieve-password page
			// and the result is reported with mode 6.
			LoginManager.getInstance(context).loginWithPassword(this, account, password, new LoginCallback() {
				@Override
				public void onSuccess(UserInfo userInfo, String returnParams) {
					String[] params = null;
					if (!TextUtils.isEmpty(returnParams)) {
						params = returnParams.split(",");
					}
					TjUtils.clickEventAndResult(LoginActivity.this, "retrieve_password_page", 13, params[0], Integer.parseInt(params[1]), true, Constants2.ResourceStrings.loginSuccessMsg);

					onLoginSucceeded(userInfo, password);

					LoginManager.getInstance(LoginActivity.this).showWelcomeToast(6, userInfo, returnParams);
				}

				@Override
				public void onFailure(int code, String message, String returnParams) {
					// The failure message gets the account and code appended, e.g. "bad code"
					// becomes "bad code-(user1,1234,S)".
					LoginManager.getInstance(LoginActivity.this).handleLoginError(6, code, message +
							"-(" + account + "," + verificationCode + ",S)", returnParams);

				}
			}, returnParams);
		}
	}

	/**
	 * Normal logins read the stored login mode: mode 0 saves the login account, with the password
	 * only when LoginManager.gameSwitch is true and an empty string otherwise; any other mode
	 * saves the phone and auth token through AccountStore. After a reset, userAccount and
	 * newPassword are saved under the same gameSwitch rule. The method always ends by finishing
	 * the activity.
	 */
	private void onLoginSucceeded(UserInfo userInfo, String password) {
		if (!resetPasswordFlow) {
			int lastLoginMode = LocalStorageMain.getInstance(context).getInt( Constants2.PrefKeys.loginModeKey, 0);
			if (lastLoginMode == 0) {
				if (LoginManager.gameSwitch) {
					// 保存账号和密码
					AccountStorage.saveAccount(context, userInfo.getLoginAccount(), password);
				} else {
					AccountStorage.saveAccount(context, userInfo.getLoginAccount(), "");
				}
			} else {
				// 保存手机号和登录凭证
				AccountStore.savePhoneCredentials(context, userInfo.getLoginPhone(), userInfo.getLoginAuth());
			}
		} else {
			// 密码重置后登录，更新存储的密码
			if (LoginManager.gameSwitch) {
				AccountStorage.saveAccount(context, userAccount, newPassword);
			} else {
				AccountStorage.saveAccount(context, userAccount, "");
			}
		}

		finish();
	}

	/**
	 * Requests an SMS code with service 3 through ChannelUtils. Result code "0" logs success,
	 * shows a toast, records the account and opens the verify panel. A failure whose data.service
	 * is "3" opens an image-code dialog; any other failure logs and shows the server message.
	 */
	private void sendVerifyCode(String account, String imageCode, final long timestamp) {
		LoadCallback callback = new LoadCallback() {
			public void onSmsResult(CmdSmsResult.Results result, String returnParams) {
				String[] params = null;
				if (!TextUtils.isEmpty(returnParams)) {
					params = returnParams.split(",");
				}
				if ("0".equals(result.code)) {
					TjUtils.clickEventAndResult(LoginActivity.this, "retrieve_password_page", 12, params[0], Integer.parseInt(params[1]), true, result.message);
					ToastUtil.showToast(getApplicationContext(), result.message);
					// userAccount is set only once a code has been sent, so the reset targets the
					// account that received it.
					userAccount = account;
					showVerifyView(userAccount);
				} else {
					if (result.data != null && "3".equals(result.data.service)) {  // 需要图形验证码
						final ImageVerifyCodeDialog imageVerifyDialog = new ImageVerifyCodeDialog(LoginActivity.this, "", "3");
						imageVerifyDialog.setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {
							@Override
							public void verify(String imageVerifyCode) {
								imageVerifyDialog.dismiss();
								// Each image-code entry starts a fresh request with a new
								// timestamp, and the dialog opens again if the server again asks
								// for an image code.
								sendVerifyCode(account, imageVerifyCode, System.currentTimeMillis());
							}
						});
						imageVerifyDialog.show();
					} else {
						TjUtils.clickEventAndResult(LoginActivity.this, "retrieve_password_page", 12, params[0], Integer.parseInt(params[1]), false, result.message);
						ToastUtil.showToast(LoginActivity.this, result.message);
					}
				}
			}

			@Override
			public void onFailure(int errorCode, final String errorMessage, String returnParams) {
				String[] params = null;
				if (!TextUtils.isEmpty(returnParams)) {
					params = returnParams.split(",");
				}
				TjUtils.clickEventAndResult(LoginActivity.this, "retrieve_password_page", 12, params[0], Integer.parseInt(params[1]), false, errorMessage);
				ToastUtil.showToast(LoginActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(Object result, String returnParams) {
				// The raw result is cast to CmdSmsResult.Results and handled in onSmsResult.
				onSmsResult((CmdSmsResult.Results)result, returnParams);
			}
		};
		int service = 3;
		ChannelUtils.sendSmsCode(this, 0, service, account, "", "", "", imageCode, callback
				, TjUtils.combinationString(this, timestamp));
	}

	/**
	 * Stores the address and shows the verify panel for it; SendEmailCallback passes the phone
	 * here when emailMode is false.
	 */
	private void onEmailSent(String email) {
		this.email = email;
		showVerifyView(email);
	}

	/**
	 * Only type 2 is acted on. In email mode it sends CmdVerifyEmail, handled by
	 * VerifyEmailCallback. In phone mode it validates locally, logs and toasts the first failed
	 * check, and otherwise sends CmdFindPassword, logging in with type 3 on code "0". Exceptions
	 * thrown inside are printed and not passed on.
	 */
	public void submitPasswordReset(int type, final String verificationCode, final String password, String returnParams) {
		String[] params = null;
		if (!TextUtils.isEmpty(returnParams)) {
			params = returnParams.split(",");
		}
		if (type == 2) {
			try {
				// emailMode is checked again inside, so email is set whenever this branch runs.
				if (emailMode) { // 邮箱验证重置密码
					newPassword = password;
					CmdVerifyEmail.Params verifyParams = new CmdVerifyEmail.Params();
					verifyParams.loginAccount = userAccount;
					verifyParams.password = password;
					verifyParams.verify = verificationCode;
					if (emailMode) {
						verifyParams.email = email;
					}
					BaseCommand<CmdVerifyEmail.Params, CmdVerifyEmail.Results> cmd = new CmdVerifyEmail();
					cmd.setShowLoading(true);
					cmd.setLoadingContent("加载中...");
					cmd.execute(this, verifyParams, new VerifyEmailCallback(verificationCode));
				} else { // 手机号重置密码
					// Checks run in order: empty code, code length not 4, empty password, password
					// length outside 6..20, then characters outside the allowed set. E.g. code
					// "123" fails the length check, and password "abc12" (5 characters) fails the
					// length rule.
					if (TextUtils.isEmpty(verificationCode)) {
						TjUtils.clickEventAndResult(LoginActivity.this, "retrieve_password_page", 13, params[0], Integer.parseInt(params[1]), false,
								Constants2.ResourceStrings.emptyVerifyCodeMsg + "(" + userAccount + "," + verificationCode + ",S)");
						ToastUtil.showToast(this, Constants2.ResourceStrings.emptyVerifyCodeMsg);
					} else if (verificationCode.length() != 4) {
						TjUtils.clickEventAndResult(LoginActivity.this, "retrieve_password_page", 13, params[0], Integer.parseInt(params[1]), false,
								Constants2.ResourceStrings.invalidVerifyCodeMsg + "(" + userAccount + "," + verificationCode + ",S)");
						ToastUtil.showToast(this, Constants2.ResourceStrings.invalidVerifyCodeMsg);
					} else if (TextUtils.isEmpty(password)) {
						TjUtils.clickEventAndResult(LoginActivity.this, "retrieve_password_page", 13, params[0], Integer.parseInt(params[1]), false,
								Constants2.ResourceStrings.emptyPasswordMsg + "(" + userAccount + "," + verificationCode + ",S)");
						ToastUtil.showToast(this, Constants2.ResourceStrings.emptyPasswordMsg);
					} else if (password.length() < 6 || password.length() > 20) {
						TjUtils.clickEventAndResult(LoginActivity.this, "retrieve_password_page", 13, params[0], Integer.parseInt(params[1]), false,
								Constants2.ResourceStrings.invalidPasswordLengthMsg + "(" + userAccount + "," + verificationCode + ",S)");
						ToastUtil.showToast(this, Constants2.ResourceStrings.invalidPasswordLengthMsg);
					} else if (!password.matches("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+")) {
						TjUtils.clickEventAndResult(LoginActivity.this, "retrieve_password_page", 13, params[0], Integer.parseInt(params[1]), false,
								Constants2.ResourceStrings.invalidPasswordCharsMsg + "(" + userAccount + "," + verificationCode + ",S)");
						ToastUtil.showToast(this, Constants2.ResourceStrings.invalidPasswordCharsMsg);
					} else {
						// newPassword is set before the request, so the follow-up login and
						// onLoginSucceeded use the value submitted here.
						newPassword = password;
						CmdFindPassword.Params findParams = new CmdFindPassword.Params();
						// Common parameters are copied first, then the reset-specific fields
						// overwrite their slots.
						CommonUtils.copyFields(CommonParams.create(context), findParams);
						findParams.password = password;
						findParams.verifyCode = verificationCode;
						findParams.loginAccount = userAccount;
						findParams.type = "1";
						BaseCommand<CmdFindPassword.Params, CmdFindPassword.Results> cmd = new CmdFindPassword();
						cmd.setShowLoading(true);
						cmd.setLoadingContent("加载中...");
						cmd.setTag(returnParams);
						cmd.execute(LoginActivity.this, findParams, new LoadCallback() {
							public void onFindPasswordResult(CmdFindPassword.Results result, String returnParams) {
								String[] params = null;
								if (!TextUtils.isEmpty(returnParams)) {
									params = returnParams.split(",");
								}
								// On code "0" the flag is set and the login uses the password and
								// code captured by this call.
								if ("0".equals(result.code)) {
									resetPasswordFlow = true;
									performLogin(userAccount, password, verificationCode, 3, returnParams);
								} else {
									TjUtils.clickEventAndResult(LoginActivity.this, "retrieve_password_page", 13, params[0], Integer.parseInt(params[1]), false,
											result.message + "(" + userAccount + "," + verificationCode + ",S)");
									ToastUtil.showToast(context, result.message);
								}
							}

							@Override
							public void onFailure(int errorCode, final String errorMessage, String returnParams1) {
								String[] params1 = null;
								if (!TextUtils.isEmpty(returnParams1)) {
									params1 = returnParams1.split(",");
								}
								// Transport failures log the same account-and-code suffix as the
								// validation failures above.
								TjUtils.clickEventAndResult(LoginActivity.this, "retrieve_password_page", 13, params1[0], Integer.parseInt(params1[1]), false,
										errorMessage + "(" + userAccount + "," + verificationCode + ",S)");
								ToastUtil.showToast(context, errorMessage);
							}

							@Override
							public void onSuccess(Object result, String returnParams) {
								onFindPasswordResult((CmdFindPassword.Results)result, returnParams);
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles CmdSendEmail results: result 1 opens the verify panel with the email or the phone,
	 * depending on emailMode, and shows the server message. Any other result goes to onFailure,
	 * which only shows a toast.
	 */
	private class SendEmailCallback implements LoadCallback {

		public void onSendEmailResult(CmdSendEmail.Results result, String returnParams) {
			try {
				if (result.result == 1) {
					if (emailMode) {
						onEmailSent(result.email);
					} else {// 手机号重置密码记录电话号码
						onEmailSent(result.phone);
					}
					ToastUtil.showToast(getApplicationContext(), result.message);
				} else {
					onFailure(result.result, result.message, returnParams);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorCode, final String errorMessage, String returnParams) {
			ToastUtil.showToast(getApplicationContext(), errorMessage);
		}

		@Override
		public void onSuccess(Object result, String returnParams) {
			onSendEmailResult((CmdSendEmail.Results)result, returnParams);
		}
	}

	/**
	 * Keeps the verification code for the follow-up login. On result 1 it logs in with type 3
	 * unless userAccount or newPassword is empty, and it shows the server message in both cases.
	 */
	private class VerifyEmailCallback implements LoadCallback {

		private String verifyCode;

		public VerifyEmailCallback(String verifyCode) {
			this.verifyCode = verifyCode;
		}

		public void onVerifyEmailResult(CmdVerifyEmail.Results result, String returnParams) {
			try {
				if (result.result == 1) {
					// An empty account or password shows a warning instead of logging in; the
					// server toast below still follows.
					if (userAccount.equals("") || newPassword.equals("")) {
						ToastUtil.showToast(getApplicationContext(), Constants2.ResourceStrings.emptyAccountMsg);
					} else {
						resetPasswordFlow = true;
						performLogin(userAccount, newPassword, verifyCode, 3, returnParams);
					}
					ToastUtil.showToast(getApplicationContext(), result.message);
				} else {
					onFailure(result.result, result.message, returnParams);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorCode, final String message, String returnParams) {
			ToastUtil.showToast(getApplicationContext(), message);
		}

		@Override
		public void onSuccess(Object result, String returnParams) {
			onVerifyEmailResult((CmdVerifyEmail.Results)result, returnParams);

		}
	}

	/**
	 * Builds a 30 dp bar at the bottom of contentLayout, made of a horizontal row with two
	 * equal-weight halves. The left half holds centered link text that opens linkUrl through
	 * ChannelUtils.openUrlOrCopy when linkUrl is non-empty. The right half stacks the two hint
	 * lines at the top and bottom.
	 */
	private void addFooterBar(final String linkUrl, String linkText, String bannerText1, String bannerText2) {
		RelativeLayout footerLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
		footerLayout.setBackgroundDrawable(ResourceUtil2.loadClasspathDrawable("zendanix_remark_bg.png"));
		footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The bar is added to contentLayout itself, so the next panel swap removes it along with
		// the panel.
		contentLayout.addView(footerLayout, footerParams);

		LinearLayout footerContainer = new LinearLayout(context);
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
		footerContainer.setLayoutParams(containerParams);
		footerLayout.addView(footerContainer);

		LinearLayout linkContainer = new LinearLayout(context);
		LinearLayout.LayoutParams linkContainerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30), 1.0f);
		linkContainer.setGravity(Gravity.CENTER);
		footerContainer.addView(linkContainer, linkContainerParams);

		TextView linkTextView = new TextView(context);
		linkTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(linkUrl)) {
					ChannelUtils.openUrlOrCopy(context, linkUrl);
				}
			}
		});

		RelativeLayout.LayoutParams linkTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linkTextParams.addRule(RelativeLayout.ALIGN_RIGHT);
		linkTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		linkTextView.setLayoutParams(linkTextParams);
		linkTextView.setText(linkText);
		linkTextView.setMaxLines(1);
		linkTextView.setTextColor(Color.parseColor("#ffffff"));
		linkTextView.setTextSize(15);
		linkContainer.addView(linkTextView, linkTextParams);

		LinearLayout bannerContainer = new LinearLayout(context);
		LinearLayout.LayoutParams bannerContainerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30), 1.0f);
		bannerContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		bannerContainer.setOrientation(LinearLayout.VERTICAL);
		footerContainer.addView(bannerContainer, bannerContainerParams);

		// 2 dp unit: the hint lines get a 2 dp top or bottom margin and a 10 dp right margin.
		int pixelSize = ResourceUtil2.getDip(context, 2);

		RelativeLayout textLayoutContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams textContainerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ResourceUtil2.getDip(context, 30));
		textLayoutContainer.setGravity(Gravity.CENTER_VERTICAL);
		bannerContainer.addView(textLayoutContainer, textContainerParams);

		TextView topTextView = new TextView(context);
		RelativeLayout.LayoutParams topTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The params passed to addView are the ones the view ends up with, so these margins apply.
		topTextParams.setMargins(0, pixelSize, pixelSize * 5, 0);
		topTextView.setLayoutParams(linkTextParams);
		topTextView.setText(bannerText1);
		topTextView.setMaxLines(1);
		topTextView.setTextColor(Color.parseColor("#ffffff"));
		topTextView.setTextSize(11);
		textLayoutContainer.addView(topTextView, topTextParams);

		TextView bottomTextView = new TextView(context);
		RelativeLayout.LayoutParams bottomTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomTextParams.setMargins(0, 0, pixelSize * 5, pixelSize);
		bottomTextView.setLayoutParams(linkTextParams);
		bottomTextView.setText(bannerText2);
		bottomTextView.setMaxLines(1);
		bottomTextView.setTextColor(Color.parseColor("#ffffff"));
		bottomTextView.setTextSize(11);
		textLayoutContainer.addView(bottomTextView, bottomTextParams);
	}

	@Override
	public void onBackPressed() {
		// The account, phone and one-key panels finish and notify LoginManager of a cancel; the
		// account-entry panel goes back to the account panel; the verify panel stops its countdown
		// and goes back to account entry. currentViewName is always set by initViews, so the
		// comparison has a value.
		if (currentViewName.equals(loginView.getClass().getName())
				|| currentViewName.equals(phoneLoginView.getClass().getName())
				|| (retrievePasswordView != null && currentViewName.equals(retrievePasswordView.getClass().getName()))) {// 登录相关界面
			finish();
			LoginManager.getInstance(LoginActivity.this).notifyLoginCancel();
		} else if (serviceView != null && currentViewName.equals(serviceView.getClass().getName())) {
			showDefaultView();
		} else if (verifyView != null && currentViewName.equals(verifyView.getClass().getName())) {
			verifyView.stopCountdown();
			showServiceView();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is stored before anything else because every later call uses it.
		context = this.getApplicationContext();
		try {
			// The orientation follows isLandscapeMode; if reading the login parameters throws, the
			// exception is printed and the default orientation stays.
			if (LoginManager.getInstance(context).getLoginParam(context).isLandscapeMode) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The page-open event is logged before the views are built and the first panel is chosen.
		TjUtils.clickEvent(context, "login_page", 39);

		initViews();
	}
}
