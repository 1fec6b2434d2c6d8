/*
 * Runs the game SDK's login flow as one shared instance: it chooses between automatic fast
 * registration, automatic login with saved credentials, or opening the login or register screen,
 * then sends login and register commands to the server. LoginResultCallback and RegisterCallback
 * turn each server reply into a UserInfo, store it through UserInfoManager and record tracking
 * events before handing it to the caller's callback. After success, showWelcomeToast shows a
 * greeting and starts a popup chain: announcement, then picture ad, then finishLogin. finishLogin
 * leads to onLoginSuccess, which updates the saved account list, notifies the game's listener and
 * starts the real-name or phone-binding checks. The static loginParam and loginListener, and the
 * activity and loginTime fields, are set by login(), so login() must run before the popup and
 * dialog steps.
 */
package com.veldezo.zendanix.sdk.game.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.base.bean.DeviceInfo;
import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.http.BitmapLoadTask;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.base.util.CacheUtil;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.DeviceUtils;
import com.veldezo.zendanix.sdk.base.util.NotchPhoneUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ThreadManager;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.FloatAdvertisementView;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxFacade;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.sdk.game.login.callback.AccountCallback;
import com.veldezo.zendanix.sdk.game.login.callback.LoginCallback;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdCheckVipGift;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdLogin;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdLoginMobile;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdLoginPop;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdMobileGatewayNoSessionAuth;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdRegisterFast;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdSendMsg;
import com.veldezo.zendanix.sdk.game.login.cmd.RegisterRequest;
import com.veldezo.zendanix.sdk.game.login.cmd.UserInfoResult;
import com.veldezo.zendanix.sdk.game.login.dialog.AdDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.PhoneVerifyDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.ProhibitionDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.RealNameAuthDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.SmsCodeDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.WebContentDialog;
import com.veldezo.zendanix.sdk.game.login.LoginFacade.LoginListener;
import com.veldezo.zendanix.sdk.prevent.PreventManager;
import com.veldezo.zendanix.sdk.prevent.dialog.PreventDialog;
import com.veldezo.zendanix.sdk.wjy.GuideInstallManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import mobi.zendanix.sdk.util.RandomGenerator;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * 登录模块管理者
 *
 */
public class LoginManager {

	/**
	 * Mode codes select the branch in handleLoginError; showWelcomeToast treats the two
	 * fast-register modes specially.
	 */
	public static final int MODE_OPEN_LOGIN_PAGE = 0;
	public static final int MODE_LOGIN_ACCOUNT = 1;
	public static final int MODE_REGISTER_ACCOUNT = 2;
	public static final int MODE_FAST_REGISTER = 3;
	public static final int MODE_FAST_REGISTER_RETRY = 4;
	public static final int MODE_SMS_LOGIN = 5; // 短信登录
	public static final int MODE_RETRIEVE_PASSWORD = 6; // 找回密码
	/**
	 * Created lazily by getInstance and holds the Context from the first call for the life of the
	 * process.
	 */
	private static LoginManager instance ;
	/**
	 * Context from the first getInstance call, used for storage, toasts, intents and commands.
	 */
	private Context context;
	/**
	 * Account name of the latest login or fast-register request, shown in the welcome toast when
	 * the server returns no nickname.
	 */
	private String username;
	/**
	 * Set only in login(); compared with the stored last-login time there, and saved as the new
	 * last-login time by showWelcomeToast.
	 */
	private String loginTime;
	/**
	 * Host activity set by login(); it starts screens and owns every dialog, so it is null until
	 * login() has run.
	 */
	private Activity activity;
	/**
	 * Shared across calls; saveLoginParam replaces null with a default, while getLoginParam
	 * returns a throwaway default if this is still null.
	 */
	public  static SDKLoginParam loginParam ;// 登录参数对象
	/**
	 * Set only when the login switch is "1"; onLoginSuccess skips its follow-up checks when this
	 * is null.
	 */
	public static LoginListener loginListener ;// 登录回调监听器
	public static boolean gameSwitch = true;
	/**
	 * Passed to the VIP-gift floating view to tell it whether the navigation bar is visible.
	 */
	public static boolean navigationShow = true;
	/**
	 * Link type handed to AdDialog in the picture-window step.
	 */
	public int linkType = 2;
	/**
	 * Created by checkVipGift and closed by dismissFloatViews or by its own click handlers.
	 */
	public FloatAdvertisementView floatAdvertisementView;
	/**
	 * Created in onLoginSuccess only in the forced-phone, simulator case, and dismissed by
	 * dismissFloatViews.
	 */
	private  RealNameAuthDialog relationDialog;
	private LoginManager(Context context) {
		this.context = context;
	}

	/**
	 * Asks the server at most once per 15 days per core user whether new gifts exist, keyed by
	 * coreUser plus a fixed suffix.
	 */
	private void checkVipGift(final Context context) {
		String vipGiftJudgementFlag = UserInfoManager.getUserInfo(context).getCoreUser() + Constants2.PrefKeys.vipGiftTimeKey;
		long vipGiftTime = LocalStorageMain.getInstance(context).getLong(vipGiftJudgementFlag, 0);
		long cTime = System.currentTimeMillis();
		// The limit is 15*24*60*60*1000 = 1,296,000,000 ms. A first run reads 0, so the difference
		// is the whole epoch time and the check runs. A check stored 10 days ago gives about
		// 864,000,000 ms, which is below the limit, so nothing is sent.
		if (cTime - vipGiftTime > 15*24*60*60*1000) {
			CmdCheckVipGift.Params vipParams = new CmdCheckVipGift.Params();
			CommonUtils.copyFields(CommonParams.create(context), vipParams);
			vipParams.flag = "if_have_new_gifts";
			vipParams.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
			// The request is asynchronous and the timestamp is stored right after it is sent, so a
			// failed request also postpones the next check for 15 days.
			new CmdCheckVipGift()
			.execute(context, vipParams, new LoadCallback() {

				@Override
				public void onSuccess(Object object, String path) {
					handleVipGiftResult((CmdCheckVipGift.Results) object, path);
				}

				@Override
				public void onFailure(int errorCode, String errorMsg, String path) {

				}

				private void handleVipGiftResult( CmdCheckVipGift.Results results, String path) {
					// The floating view appears only for code "0" with a positive gift count; any
					// other reply or failure shows nothing.
					if ("0".equals(results.code) && results.data != null) {
						if (results.data.count > 0) {
							// The constructor's listener only closes the view and records event
							// 69. A click on the body goes through the second listener instead.
							floatAdvertisementView = new FloatAdvertisementView(context, getLoginParam(context).isLandscapeMode, false, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									floatAdvertisementView.close();
									TjUtils.clickEventAndResult(context, "floating_window_page", 69, System.currentTimeMillis() + "", TjUtils.getTjCount(context), true, "");
								}


							});
							floatAdvertisementView.setContent("我们为您准备了专属礼包哦，立即领取", 0xff646464, true,13,17,0xff0000FF);
							// A body click asks the game to open the float view with argument 1,
							// if it registered a listener, then closes the view and records event
							// 68.
							floatAdvertisementView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (getLoginParam(context).onSkipToFloatViewListener != null) {
										getLoginParam(context).onSkipToFloatViewListener.onSkipToFloatView(1);
									}
									floatAdvertisementView.close();
									TjUtils.clickEventAndResult(context, "floating_window_page", 68, System.currentTimeMillis() + "", TjUtils.getTjCount(context), true, "");
								}
							});
							floatAdvertisementView.setOnClickable(true);
							floatAdvertisementView.setNavigationIsShow(LoginManager.navigationShow);
							floatAdvertisementView.show();
							// Event 67 records that the view was shown.
							TjUtils.clickEventAndResult(context, "floating_window_page", 67, System.currentTimeMillis() + "", TjUtils.getTjCount(context), true, "");

						}
					}
				}
			});
			LocalStorageMain.getInstance(context).putLong(vipGiftJudgementFlag, cTime);
		}
	}

	/**
	 * 将API返回的数据对象转换成Bean对象
	 * @param result - CMD返回结果的数据对象
	 * @return UserInfo
	 */
	private static UserInfo toUserInfo(UserInfoResult result) {
		UserInfo userInfo = new UserInfo();
		userInfo.setCode(result.code);
		userInfo.setMessage(result.message);
		// With no data only code and message are copied; code "0" copies the full profile and
		// "U_014" copies only service and verifyExpire.
		UserInfoResult.Data data = result.data;
		if (data != null) {
			if ("0".equals(userInfo.getCode())) {
				userInfo.setPhone(data.phone);
				userInfo.setQq(data.qq);
				userInfo.setEmail(data.email);
				userInfo.setBbsId(data.bbsId);
				userInfo.setNickname(data.nickname);
				userInfo.setState(data.state);
				userInfo.setExp(data.exp);
				// sex and level arrive as strings and an empty string becomes 0. A non-numeric
				// value throws inside the try: if sex is "x", neither field is set, and if only
				// level is "x", sex is kept. The fields after the catch are still copied.
				try {
					userInfo.setSex(TextUtils.isEmpty(data.sex) ? 0 : Integer.valueOf(data.sex));
					userInfo.setLevel(TextUtils.isEmpty(data.level) ? 0 : Integer.valueOf(data.level));
				} catch (Exception e) {
					e.printStackTrace();
				}
				userInfo.setCoreUser(data.coreUser);
				userInfo.setSessionId(data.sessionId);
				userInfo.setDeviceCode(data.deviceCode);
				userInfo.setOpenId(data.openId);
				userInfo.setWybDollars(data.coin);
				userInfo.setLoginAuth(data.loginAuth);
				userInfo.setNeedContact(data.needContact);
				userInfo.setCoinPassword(data.coinPwd);
				userInfo.setRealName(data.userRealName);
				userInfo.setIdentificationCard(data.idNum);
				userInfo.setScore(data.score);
				userInfo.setMobile(data.mobile);
				userInfo.setForceRelationPhoneNumber(data.forceRelationPhoneNumber);
				userInfo.setLoginAccount(data.loginAccount);
				userInfo.setHeadIcon(data.icon);
				userInfo.setShowUser(data.showUser);
				userInfo.setIsRegister(data.isRegister);
				userInfo.setDoubtableId(data.doubtableId);
				userInfo.setDoubtable(data.doubtable);
			} else if ("U_014".equals(userInfo.getCode())) {
				userInfo.setService(data.service);
				userInfo.setVerifyExpire(data.verifyExpire);
			}
		}
		return userInfo;
	}

	/**
	 * 获取LoginManager实例
	 * @param context
	 * @return
	 */
	public static LoginManager getInstance(Context context) {
		// The Context passed on later calls is ignored once the instance exists.
		if (instance == null) {
			synchronized (LoginManager.class) {
				if (instance == null) {
					instance = new LoginManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 保存SDK登录参数
	 */
	private void saveLoginParam(Context context, SDKLoginParam loginParam) {
		// A null argument is replaced by a default object, so after login() the shared field is
		// never null.
		if (loginParam == null) {
			loginParam = new SDKLoginParam();
		}
		this.loginParam = loginParam;
	}

	/**
	 * 弹出登录界面
	 * @param loginParam - 登录参数对象
	 */
	private void startLoginActivity(SDKLoginParam loginParam) {
		// Forwards the four remark strings from the parameter object, which therefore must not be
		// null. The activity comes from the field set by login().
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra(Constants2.IntentExtras.resultUrlExtra, loginParam.remarkMsgResultUrl);
		intent.putExtra(Constants2.IntentExtras.resultTextExtra, loginParam.remarkMsgResultText);
		intent.putExtra(Constants2.IntentExtras.resultRtopExtra, loginParam.remarkMsgResultRtop);
		intent.putExtra(Constants2.IntentExtras.resultRbomExtra, loginParam.remarkMsgResultRbom);
		ChannelUtils.startActivitySafely(activity, intent);
	}

	/**
	 * 实名认证弹窗回调
	 */
	private PreventDialog.ResultListener realNameListener = new PreventDialog.ResultListener() {
		// Both outcomes run the VIP-gift check; closing the dialog shows the certification red
		// dot, while success hides it.
		@Override
		public void onClose() {
			checkVipGift(activity);
			if (getLoginParam(context).onCertifitionRedPoitListener != null) {
				getLoginParam(context).onCertifitionRedPoitListener.onShow();
			}
		}

        @Override
        public void onSuccess() {
            checkVipGift(activity);
			if (getLoginParam(context).onCertifitionRedPoitListener != null) {
				getLoginParam(context).onCertifitionRedPoitListener.onHide();
			}

        }
    };

	/**
	 * 检查实名认证
	 */
	private void checkRealName() {
		// Runs only for a logged-in core user. With no phone and no mobile, the phone-verify
		// dialog is chosen only when more than 3 days have passed and the network type is neither
		// 0 nor 1. Phone without mobile opens the SMS-code dialog; all other cases open the
		// real-name dialog.
		if (!TextUtils.isEmpty(UserInfoManager.getUserInfo(context).getCoreUser())) {
			// 手机号和绑定手机号码都为空时
			if (TextUtils.isEmpty(UserInfoManager
					.getUserInfo(context).getPhone())
					&& TextUtils.isEmpty(UserInfoManager.getUserInfo(context).getMobile())) {
				String foreHintTimeKey = "none_hint";
				String samplereStirng = "2017-12-22" + " " + "24:00:00"; // 默认时间
				long tempreTime; // 当前时间与规定时间相差的毫秒数，超过3天时弹出手机验证
				// The stored hint time defaults to a fixed old timestamp, so on first use the
				// 3-day test is passed.
				String foreHintTime = LocalStorageMain.getInstance(context).getString(foreHintTimeKey, samplereStirng);
				try {
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date timeOne = df.parse(foreHintTime);   // 规定时间
					// The current time must use the same pattern; a parse failure falls through to
					// the real-name dialog.
					Date nowDate = df.parse(CommonUtils.getCurrentTime()); // 当前时间
					tempreTime = nowDate.getTime() - timeOne.getTime();
					// Three days is 1000*60*60*24*3 = 259,200,000 ms.
					if (tempreTime > 1000 * 60 * 60 * 24 * 3) {
						DeviceInfo deviceInfo = ChannelUtils.collectDeviceInfo(context);
						// Missing device info counts the same as network types 0 and 1.
						if (null == deviceInfo || deviceInfo.getNetworkType() == 0 || deviceInfo.getNetworkType() == 1) {
							PreventManager.showRealNameDialog(activity, realNameListener, true);
						} else {
							new PhoneVerifyDialog(activity).show();
						}
					} else {
						PreventManager.showRealNameDialog(activity, realNameListener, true);
					}
				} catch (ParseException e) {
					DebugLog.logDebug("时间转换异常");
					e.printStackTrace();
					PreventManager.showRealNameDialog(activity, realNameListener, true);
				}
			} else if (!TextUtils.isEmpty(UserInfoManager.getUserInfo(context).getPhone())
					&& TextUtils.isEmpty(UserInfoManager.getUserInfo(context).getMobile())) {
				// 弹出 短信验证码对话框

				new SmsCodeDialog(activity).show();
			} else {
				PreventManager.showRealNameDialog(activity, realNameListener, true);
			}
		}
	}

	/**
	 * 展示登录弹窗
	 */
	private void showLoginPopups(final UserInfo userInfo) {
		// Writing "false" here makes the next login() eligible for automatic login with saved
		// credentials.
		LocalStorageMain.getInstance(context).putString(Constants2.PrefKeys.popupDismissedKey, "false");
		try {
			// The announcement is shown first if enabled, and it chains on to the picture window
			// itself; otherwise the picture window is shown, or finishLogin runs directly.
			if ("1".equals(getLoginParam(context).loginMsgWindow)) {
				showAnnouncement(userInfo);
			} else if ("1".equals(getLoginParam(context).loginPicWindow)) {
				showLoginPicWindow(userInfo);
			} else {
				finishLogin(userInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		TjUtils.thirdLogin(context, userInfo.getCoreUser(), userInfo.getLoginAccount());
	}

	/**
	 * When nothing is stored, each call builds a new default object, so changes made to that
	 * result are not kept.
	 */
	public SDKLoginParam getLoginParam(Context context) {
		return loginParam != null ? loginParam : new SDKLoginParam() ;
	}

	/**
	 * 处理登录时出现的错误信息
	 * @param mode - 模式
	 * @param errorCode - 错误码
	 * @param errorMsg - 错误信息
	 * @param path - 错误路径
	 */
	public void handleLoginError(int mode, int errorCode, String errorMsg, String path) {
		// For the account, SMS and retrieve-password modes, path must hold at least two
		// comma-separated parts. The second must parse as an integer, because the parts go where
		// other tracking calls pass a timestamp string and TjUtils.getTjCount.
		String[] paths = null;
		if (!TextUtils.isEmpty(path)) {
			paths = path.split(",");
		}
		switch (mode) {
			// Used when automatic login or fast registration from login() fails: it opens the
			// login screen without showing the error.
			case LoginManager.MODE_OPEN_LOGIN_PAGE:
				Intent intent = new Intent(context, LoginActivity.class);
				ChannelUtils.startActivitySafely(activity, intent);
				break;
			case LoginManager.MODE_LOGIN_ACCOUNT:
				TjUtils.clickEventAndResult(context, "login_page", 5, paths[0], Integer.parseInt(paths[1]), false, errorMsg);
				ToastUtil.showToast(context, errorMsg);
				break;
			case LoginManager.MODE_REGISTER_ACCOUNT:
				ToastUtil.showToast(context, errorMsg);
				break;
			case LoginManager.MODE_FAST_REGISTER:
			case LoginManager.MODE_FAST_REGISTER_RETRY:
				ToastUtil.showToast(context, "手机一键注册失败");
				// On this signature-error message the device record is reset with phone "none",
				// flag "false" and no key, so login() no longer tries automatic fast registration.
				if ("签名错误".equals(errorMsg)) {
					AccountStore.saveRecord(context, getLoginParam(context).deviceId, "none", "false", "");
				}
				break;
			case LoginManager.MODE_SMS_LOGIN:
				TjUtils.clickEventAndResult(context, "sms_login_page", 27, paths[0], Integer.parseInt(paths[1]), false, errorMsg);
				ToastUtil.showToast(context, errorMsg);
				break;
			case LoginManager.MODE_RETRIEVE_PASSWORD:
				// The message must contain a "-" with text on both sides. The first part is
				// toasted and both parts are joined for tracking. For example, "bad-(loginAccount
				// = a)" toasts "bad".
				String[] errorStrings = errorMsg.split("-");
				TjUtils.clickEventAndResult(context, "retrieve_password_page", 13, paths[0], Integer.parseInt(paths[1]), false, errorStrings[0] + errorStrings[1]);
				ToastUtil.showToast(context, errorStrings[0]);
				break;
		}
	}

	/**
	 * 显示登录成功 Toast，随后展示登录弹窗
	 * @param mode - 模式
	 * @param userInfo - 用户信息
	 * @param path - 路径
	 */
	public void showWelcomeToast(int mode, final UserInfo userInfo, String path) {
		// After a fast registration succeeds, the device record keeps its phone and key and its
		// auto flag becomes "true", so the next login() registers automatically. A record must
		// already exist for this device.
		if (mode == MODE_FAST_REGISTER || mode == MODE_FAST_REGISTER_RETRY) {
			Map<String, String> records = AccountStore.findRecord(context, getLoginParam(context).deviceId);
			AccountStore.saveRecord(context, getLoginParam(context).deviceId, records.get(Constants2.StorageKeys.PHONE), "true", records.get(Constants2.StorageKeys.KEY));
		}
		LocalStorageMain.getInstance(context).putString(Constants2.PrefKeys.quickLoginSkipKey, "false");
		// Clearing the quick-skip flag and storing loginTime feeds the 7-day automatic-login
		// window checked in login().
		LocalStorageMain.getInstance(context).putString(Constants2.PrefKeys.lastLoginTimeKey, loginTime);

		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, 0, 0);
		TextView contentView = new TextView(context);
		contentView.setBackground(ResourceUtil2.loadClasspathDrawable("zendanix_login_progress_bg.png"));
		contentView.setText((StringUtil.isEmpty(userInfo.getNickname()) ? username : userInfo.getNickname())
				+ Constants2.ResourceStrings.loginWelcomeSuffix);
		contentView.setTextColor(context.getResources().getColor(android.R.color.white));
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		contentView.setGravity(Gravity.CENTER);
		contentView.setHeight(ResourceUtil2.getDip(context, 60));
		contentView.setWidth(ResourceUtil2.getDip(context, 300));
		toast.setView(contentView);
		toast.show();

		// Popups are posted through ThreadManager after toast.show() has been called.
		ThreadManager.getInstance().post(new Runnable() {
			@Override
			public void run() {
				showLoginPopups(userInfo);
			}
		});
	}

	/**
	 * 提供为SDK用户展示登录UI界面的方法
	 *
	 */
	public void login(Activity activity, SDKLoginParam loginParam, LoginListener loginListener) {
		this.activity = activity;
		// Stores the notch height measured on this activity for other code to read.
		LocalStorageMain.getInstance(activity).putInt(Constants2.PrefKeys.notchHeightKey, NotchPhoneUtils.getNotchHeight(activity));
		// 保存登录参数
		saveLoginParam(activity, loginParam);
		// Login switch "1" runs the login flow, "2" shows the prohibition dialog, and any other
		// value does nothing.
		if ("1".equals(getLoginParam(activity).login)) {
			// 保存登录回调监听器
			this.loginListener = loginListener;
			// 获取登录时间
			loginTime = CommonUtils.getCurrentTime();
			// 判断是否为一键注册返回，运行自动登录
			Map<String, String> record = AccountStore.findRecord(context, getLoginParam(context).deviceId);
			// Automatic fast registration requires a device record whose auto flag is "true" and
			// whose phone is not "none"; showWelcomeToast sets this state after a fast
			// registration.
			if (record != null && "true".equals(record.get(Constants2.StorageKeys.autoLoginFlagKey)) && !"none".equals(record.get(Constants2.StorageKeys.PHONE))) {
				LocalStorageMain.getInstance(context).putString(Constants2.PrefKeys.loginSourceKey, "login_page");
				fastRegister(context, record.get(Constants2.StorageKeys.PHONE),
						new LoginCallback() {
							@Override
							public void onSuccess(UserInfo userInfo, String path) {
								showWelcomeToast(MODE_OPEN_LOGIN_PAGE, userInfo, path);
							}

							@Override
							public void onFailure(int errorCode, String errorMsg, String path) {
								handleLoginError(MODE_OPEN_LOGIN_PAGE, errorCode, errorMsg, path);
							}
						},
						TjUtils.combinationString(context, System.currentTimeMillis()));
			} else {// 判断弹出的是手机号模式还是登录账号模式还是登录界面
				Map<String, String> mapRecords = AccountStore.getFirstAccount(context);
				String loginPhoneNumber = "";
				String loginAuth = "";
				String popupKey = Constants2.PrefKeys.popupDismissedKey;
				String quickSkipKey = Constants2.PrefKeys.quickLoginSkipKey;
				String lastLoginTimeKey = Constants2.PrefKeys.lastLoginTimeKey; // 记录上次登录成功的时间
				// Login mode 0 reuses the first saved account name and password; any other mode
				// reuses the saved phone and loginAuth token.
				if (LocalStorageMain.getInstance(context).getInt(Constants2.PrefKeys.loginModeKey, 0) == 0) {
					if (mapRecords != null) {
						loginPhoneNumber = mapRecords.get(Constants2.StorageKeys.NAME);
						loginAuth = mapRecords.get(Constants2.StorageKeys.PASSWORD);
					}
				} else {
					DebugLog.logDebug("手机号自动登录");
					Map<String, String> maps = AccountStore.loadPhoneInfo(context);
					if (maps != null) {
						loginPhoneNumber = maps.get("phone");
						loginAuth = maps.get("loginAuth");
					}
					DebugLog.logDebug("username = " + loginPhoneNumber);
				}
				// popupDismissed defaults to "true", so automatic login is skipped until
				// showLoginPopups or a registration has written "false".
				String popupDismissed = LocalStorageMain.getInstance(context).getString(popupKey, "true");
				String quickSkip = LocalStorageMain.getInstance(context).getString(quickSkipKey, "false");
				String samplereStirng = "2016-11-03 24:00:00"; // 默认时间
				// If parsing fails, tempreTime stays 0 and therefore passes the 7-day test below.
				long tempreTime = 0; // 相差的毫秒数
				String lastLoginTime = LocalStorageMain.getInstance(context).getString(lastLoginTimeKey, samplereStirng);
				try {
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date timeOne = df.parse(lastLoginTime);
					Date timeTwo = df.parse(loginTime);
					tempreTime = timeTwo.getTime() - timeOne.getTime();
				} catch (ParseException e) {
					DebugLog.logDebug("时间转换异常");
					e.printStackTrace();
				}
				// Seven days is 604,800,000 ms. For example, a last login 2 days ago gives
				// 172,800,000 ms, so login proceeds automatically if both credentials exist and
				// neither flag is set.
				if (!TextUtils.isEmpty(loginPhoneNumber) && !TextUtils.isEmpty(loginAuth)
						&& "false".equals(popupDismissed) && "false".equals(quickSkip)
						&& tempreTime <= 1000 * 60 * 60 * 24 * 7) {
					LocalStorageMain.getInstance(context).putString(Constants2.PrefKeys.loginSourceKey, "login_page");
					loginWithPassword(context, loginPhoneNumber, loginAuth,
							new LoginCallback() {
								@Override
								public void onSuccess(UserInfo userInfo, String path) {
									showWelcomeToast(MODE_OPEN_LOGIN_PAGE, userInfo, path);
								}

								@Override
								public void onFailure(int errorCode, String errorMsg, String path) {
									handleLoginError(MODE_OPEN_LOGIN_PAGE, errorCode, errorMsg, path);
								}
							},
							"");
				} else {
					DebugLog.logDebug("正常登陆－－＞");
					// With a saved account name the login screen opens. Without one, the register
					// screen opens if registration is enabled; otherwise the login mode is
					// switched to 1 before the login screen opens.
					if (AccountStore.getFirstAccount(context) != null && !TextUtils.isEmpty(AccountStore.getFirstAccount(context).get(Constants2.StorageKeys.NAME))) {
						startLoginActivity(loginParam);
					} else {
						if ("1".equals(getLoginParam(context).register)) {
							Intent intent = new Intent(context, RegisterActivity.class);
							ChannelUtils.startActivitySafely(this.activity, intent);
						} else {
							DebugLog.logDebug("注册功能已被关闭");
							LocalStorageMain.getInstance(context).putInt(Constants2.PrefKeys.loginModeKey, 1);
							startLoginActivity(loginParam);
						}
					}
				}
			}
		} else if ("2".equals(getLoginParam(context).login)) {
			try {
				new ProhibitionDialog(activity).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 移动网关免密认证，获取本机号码
	 */
	public void authMobileGateway(Context context, final LoadCallback<String> callback, int resouce, String path) {
		// resouce is only logged. An authGetDeviceInfo value of "2" stops here with a
		// network-error toast and never calls the callback.
		DebugLog.logDebug("requestTianYi  resouce = " + resouce);
		if ("2".equals(getLoginParam(context).authGetDeviceInfo)) {
			ToastUtil.showToast(context, Constants2.ResourceStrings.networkErrorMessage);
			return;
		}
		// Reuses the key already stored for this device, or creates a 10-character random key; a
		// device record must exist for this lookup.
		String randomKey = "";
		if (TextUtils.isEmpty(AccountStore.findRecord(context, getLoginParam(context).deviceId).get(Constants2.StorageKeys.KEY))) {
			randomKey = RandomGenerator.getRandomString(10);
		} else {
			randomKey = AccountStore.findRecord(context, getLoginParam(context).deviceId).get(Constants2.StorageKeys.KEY);
		}
		final String finalRandomKey = randomKey;
		// Time is sent in whole seconds, and the signature covers deviceId, this time and the
		// salt.
		String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		CmdMobileGatewayNoSessionAuth.Params verify = new CmdMobileGatewayNoSessionAuth.Params();
		CommonUtils.copyFields(CommonParams.create(this.context), verify);
		verify.time = timeStamp;
		verify.key = finalRandomKey;
		verify.sign = CryptoUtil.sign(getLoginParam(context).deviceId + timeStamp + Constants2.signSalt);
		CmdMobileGatewayNoSessionAuth cmd = new CmdMobileGatewayNoSessionAuth();
		// The loading indicator is shown only when a callback is given.
		if (callback != null) {
			cmd.setShowLoading(true);
			cmd.setLoadingContent("加载中...");
		}
		cmd.setTag(path);
		cmd.execute(context, verify, new LoadCallback() {
			@Override
			public void onSuccess(Object object, String path) {
				handleAuthResult((CmdMobileGatewayNoSessionAuth.Results) object, path);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, String path) {
				DebugLog.logDebug(errorMsg);
				if (callback != null) {
					callback.onFailure(-1, Constants2.ResourceStrings.networkErrorMessage, path);
				}
			}

			private void handleAuthResult(CmdMobileGatewayNoSessionAuth.Results results, String path) {
				DebugLog.logDebug("初始化  MOBILE_GATEWAY_NO_SESSION_AUTH_MEM  onSuccess object = " + results);
				if ("0".equals(results.code)) {
					// The returned phone is stored with this key and the auto flag "false";
					// fastRegister later signs with the same stored key.
					AccountStore.saveRecord(context, getLoginParam(context).deviceId, results.phone, "false", finalRandomKey);
					if (callback != null) {
						callback.onSuccess(results.phone, path);
					}
				} else {
					DebugLog.logDebug(results.message);
					if (callback != null) {
						callback.onFailure(-1, Constants2.ResourceStrings.networkErrorMessage, path);
					}
				}
			}
		});
	}

	/**
	 * 手机一键注册登录
	 */
	public void fastRegister(Context context, String phoneNumber, LoginCallback loginCallback, String path) {
		// Records the phone as username for the welcome toast. The signature joins deviceId,
		// phone, time in seconds and the stored device key, so authMobileGateway must have saved a
		// record first.
		try {
			username = phoneNumber;
			String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
			CmdRegisterFast.Params login = new CmdRegisterFast.Params();
			CommonUtils.copyFields(CommonParams.create(context), login);
			login.time = timeStamp;
			login.phone = phoneNumber;
			login.sign = CryptoUtil.sign(getLoginParam(context).deviceId + phoneNumber + timeStamp + AccountStore.findRecord(context, getLoginParam(context).deviceId).get(Constants2.StorageKeys.KEY));
			// Profile fields the server is asked to include in the reply.
			login.inputField = "qq,email,birth,phone,coin,id_num,user_real_name,is_verified,coin_pwd,mobile";
			CmdRegisterFast cmd = new CmdRegisterFast();
			cmd.setShowLoading(true);
			cmd.setLoadingContent("登录中...");
			cmd.setTag(path);
			cmd.execute(context, login, new LoginResultCallback(context, loginCallback, phoneNumber));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(context, "登录失败，请稍后再试！");
		}
	}

	/**
	 * loginAuth模式登录
	 */
	public void loginWithPassword(Context context, String username, String savedPassword, LoginCallback loginCallback, String path) {
		try {
			this.username = username;
			CmdLogin.Params login = new CmdLogin.Params();
			CommonUtils.copyFields(CommonParams.create(context), login);
			login.loginAccount = username;
			login.inputField = "qq,email,birth,phone,coin,id_num,user_real_name,is_verified,coin_pwd,mobile,password";
			// The stored login mode, not the caller, decides the field: mode 1 sends the saved
			// value as the loginAuth token, and any other mode sends it as the password.
			if (LocalStorageMain.getInstance(context).getInt(Constants2.PrefKeys.loginModeKey, 0) == 1) {
				login.loginAuth = savedPassword;
			} else {
				login.password = savedPassword;
			}
			int simulator_check = LocalStorageMain.getInstance(context).getInt(Constants2.StorageKeys.simulatorFlagKey, 0);
			// The simulator flag is sent as the string "0" or "1", defaulting to "0".
			login.isSimulator = simulator_check + "";
			CmdLogin cmd = new CmdLogin();
			cmd.setShowLoading(true);
			cmd.setLoadingContent("登录中...");
			cmd.setTag(path);
			cmd.execute(context, login, new LoginResultCallback(context, loginCallback, username));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(context, "登录失败，请稍后再试！");
		}
	}

	/**
	 * 手机号模式登录
	 */
	public void loginByMobile(Context context, String phoneNumber, String validateCode,
							  LoginCallback loginCallback, String path) {
		try {
			this.username = phoneNumber;
			CmdLoginMobile.Params login = new CmdLoginMobile.Params();
			CommonUtils.copyFields(CommonParams.create(context), login);
			login.phone = phoneNumber;
			login.inputField = "qq,email,birth,phone,coin,id_num,user_real_name,is_verified,coin_pwd,mobile";
			login.verifyCode = validateCode;
			CmdLoginMobile cmd = new CmdLoginMobile();
			cmd.setShowLoading(true);
			cmd.setLoadingContent("登录中...");
			cmd.setTag(path);
			// Reads the username field, which the line above has just set to phoneNumber.
			cmd.execute(context, login, new LoginResultCallback(context, loginCallback, username));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(context, "登录失败，请稍后再试！");
		}
	}

	/**
	 * 用户名注册登录
	 */
	public void registerAccount(Context context, String userName, String password, String unionCode,
								AccountCallback accountCallback, String path) {
		try {
			// An empty union code is sent as null.
			final String finalUnionCode = !TextUtils.isEmpty(unionCode) ? unionCode : null;
			RegisterRequest cmd = new RegisterRequest();
			cmd.setShowLoading(true);
			cmd.setLoadingContent("注册中...");
			cmd.setTag(path);
			cmd.execute(context, cmd.buildParams(context, "1", "1", null, null, userName,
					"qq,email,birth,phone", password, finalUnionCode), new RegisterCallback(context, accountCallback, userName));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(context, "注册失败，请稍后再试！");
		}
	}

	/**
	 * 登录回调处理
	 */
	public void onLoginSuccess(UserInfo userInfo, boolean isShow) {
		// Reads the user already stored by the result callbacks to start online tracking.
		String startOnlineUsername = UserInfoManager.getUserInfo(context).getLoginAccount(); // 获取用户名
		String deviceCode = UserInfoManager.getUserInfo(context).getCoreUser();
		TjUtils.startOnline(context, getLoginParam(context).deviceId, startOnlineUsername, deviceCode);
		DebugLog.logDebug("登录回调成功");
		try {
			ArrayList<UserInfo> userList;
			String listString = CacheUtil.getSharedString(context, Constants2.StorageKeys.accountListKey);
			if (!TextUtils.isEmpty(listString)) {
				userList = UserInfoManager.srting2List(listString);
			} else {
				userList = new ArrayList<UserInfo>();
			}
			// The saved account list is reordered so the current account comes first: any entry
			// with the same openId is removed, the last match winning. For example, [A, B, C] with
			// B logging in becomes [B, A, C].
			int needDelet = -1;
			for (int index = 0; index < userList.size(); index++) {
				String id = userList.get(index).getOpenId();
				if (id.equals(userInfo.getOpenId())) {
					needDelet = index;
				}
			}
			if (needDelet != -1) {
				userList.remove(needDelet);
			}
			userList.add(0, userInfo);
			String newString = UserInfoManager.list2String(userList);
			// An empty serialised list is not written, so the old stored value remains.
			if (!TextUtils.isEmpty(newString)) {
				CacheUtil.putSharedString(context, Constants2.StorageKeys.accountListKey, newString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Without a listener the success is only logged, and no real-name or binding check runs.
		if (loginListener != null) {
			loginListener.onLoginSuccess(userInfo);

			int simulator_check = LocalStorageMain.getInstance(context).getInt(Constants2.StorageKeys.simulatorFlagKey, 0);
			// A forced phone binding, a simulator flag of 1 and simulatorLimit "1" together open
			// the binding dialog in place of the usual real-name check.
			if (UserInfoManager.getUserInfo(context).getForceRelationPhoneNumber() && simulator_check == 1 && "1".equals(getLoginParam(context).simulatorLimit)) {
				if (activity != null) {
					relationDialog = new RealNameAuthDialog(activity,false);
					relationDialog.show();
					// Pausing and then resuming the float box follows straight after the dialog is
					// shown.
					FloatBoxFacade.pauseFloatBox(activity);
					FloatBoxFacade.resumeFloatBox(activity);
				}
			} else {
				checkRealName();
			}

		} else {
			DebugLog.logDebug("gameSDKLoginListener is null !!!!");
		}
	}

	/**
	 * 通知取消登录
	 */
	public void notifyLoginCancel() {
		if (loginListener != null) {
			loginListener.onLoginCancel();
		}
	}

	public void dismissFloatViews() {
		if (floatAdvertisementView != null) {
			floatAdvertisementView.close();
		}
		if (relationDialog != null) {
			// Dismiss errors are caught, so the floating view closed above stays closed even if
			// this fails.
			try {
				relationDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 登录请求回调监听器
	 */
	private static class LoginResultCallback implements LoadCallback {

		/**
		 * Context, caller callback and requested account name are kept so one server reply can be
		 * finished without the outer instance.
		 */
		private Context context;
		private LoginCallback listener;
		private String loginAccount;

		private LoginResultCallback(Context context, LoginCallback listener, String loginAccount) {
			this.context = context;
			this.listener = listener;
			this.loginAccount = loginAccount;
		}

		@Override
		public void onSuccess(Object object, String path) {
			handleLoginResult((UserInfoResult) object, path);
		}

		@Override
		public void onFailure(int errorCode, String errorMsg, String path) {
			listener.onFailure(errorCode, errorMsg, path);

		}

		public void handleLoginResult(UserInfoResult result, String path) {
			// Success needs code "0" and data. A missing loginAccount is filled with the requested
			// name, so tracking and the account list see it.
			if ("0".equals(result.code) && result.data != null) {
				if (TextUtils.isEmpty(result.data.loginAccount)) {
					result.data.loginAccount = loginAccount;
				}
				final UserInfo userInfo = toUserInfo(result);
				// The user is stored before the caller is told, because later steps read it back
				// through UserInfoManager.
				UserInfoManager.setUserInfo(context, userInfo);
				// Registration tracking runs only when the server marks this login as a new
				// registration.
				if ("true".equals(result.data.isRegister)) {
					TjUtils.register(context, result.data.loginAccount, result.data.coreUser, result.data.openId);
					TjUtils.thirdRegister(context, userInfo.getCoreUser(), result.data.loginAccount);
				}
				int simulator_ = LocalStorageMain.getInstance(context).getInt(Constants2.StorageKeys.simulatorFlagKey, 0);
				TjUtils.login(context, result.data.loginAccount, result.data.coreUser, result.data.openId, simulator_);
				TjUtils.dayStay(context, result.data.coreUser, result.data.registerTime, result.data.lastLoginTime);

				listener.onSuccess(userInfo, path);
				DeviceUtils.saveIfEmpty(context, result.data.doubtableId);
			} else if ("U_024".equals(result.code)) {
				listener.onFailure(-1, "账号/密码错误", path);
			} else {
				listener.onFailure(-1, result.message, path);
			}
		}
	}

	/**
	 * 注册回调监听器
	 */
	private static class RegisterCallback implements LoadCallback {
		/**
		 * Mirrors LoginResultCallback for registration, but reports to an AccountCallback and tags
		 * every failure message with the account name.
		 */
		private Context context;
		private AccountCallback listener;
		private String loginAccount;

		private RegisterCallback(Context context, AccountCallback listener, String loginAccount) {
			this.context = context;
			this.listener = listener;
			this.loginAccount = loginAccount;
		}

		@Override
		public void onSuccess(Object object, String path) {
			handleRegisterResult((UserInfoResult) object, path);
		}

		@Override
		public void onFailure(int errorCode, String errorMsg, String path) {
			// The "-(loginAccount = ...)" suffix gives failure text the "message-detail" shape
			// that handleLoginError splits on.
			listener.onFailure(errorCode, errorMsg + "-(loginAccount = " + loginAccount + ")", path);
		}

		public void handleRegisterResult(UserInfoResult result, String path) {
			if ("0".equals(result.code) && result.data != null) {
				if (TextUtils.isEmpty(result.data.loginAccount)) {
					result.data.loginAccount = loginAccount;
				}
				final UserInfo userInfo = toUserInfo(result);
				UserInfoManager.setUserInfo(context, userInfo);
				TjUtils.register(context, result.data.loginAccount, result.data.coreUser, result.data.openId);
				int simulator_ = LocalStorageMain.getInstance(context).getInt(Constants2.StorageKeys.simulatorFlagKey, 0);
				DebugLog.logDebug("----------deviceCollectedResult----------- " + simulator_);
				TjUtils.login(context, result.data.loginAccount, result.data.coreUser, result.data.openId, simulator_);
				// Resetting these flags and the last-login time lets the next login() sign in
				// automatically within 7 days.
				LocalStorageMain.getInstance(context).putString(Constants2.PrefKeys.popupDismissedKey, "false");
				LocalStorageMain.getInstance(context).putString(Constants2.PrefKeys.quickLoginSkipKey, "false");
				LocalStorageMain.getInstance(context).putString(Constants2.PrefKeys.lastLoginTimeKey, CommonUtils.getCurrentTime());

				listener.onSuccess(userInfo, path);
				DeviceUtils.saveIfEmpty(context, result.data.doubtableId);
			} else if ("U_014".equals(result.code)) {
				listener.onFailure(-2, result.message + "-(loginAccount = " + loginAccount + ")", path);
			} else {
				listener.onFailure(-1, result.message + "-(loginAccount = " + loginAccount + ")", path);
			}
		}
	}

	/**
	 * 显示公告消息
	 */
	public void showAnnouncement(final UserInfo userInfo) {
		// Requests the login announcement with post type "2" for the stored user session.
		CmdSendMsg.Params params = new CmdSendMsg.Params();
		CommonUtils.copyFields(CommonParams.create(context), params);
		params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
		params.sessionId = UserInfoManager.getUserInfo(context).getSessionId();
		params.postType = "2";
		new CmdSendMsg().execute(context, params, new LoadCallback() {
			@Override
			public void onSuccess(Object object, String path) {
				handleAnnouncementResult((CmdSendMsg.Results) object, path);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, String path) {
				DebugLog.logDebug("公告-登录结束onFailure：" + errorCode + "-" + errorMsg);
				// If the announcement request fails, the chain continues to the picture window or
				// to finishLogin.
				if ("1".equals(getLoginParam(activity).loginPicWindow)) {
					showLoginPicWindow(userInfo);
				} else if (userInfo != null) {
					finishLogin(userInfo);
				}
			}

			private void handleAnnouncementResult( CmdSendMsg.Results results, String path) {
				if ("0".equals(results.code) && results.data != null) {
					WebContentDialog dialog = new WebContentDialog(activity, results.data.content.title, results.data.content.content);
					// Closing the announcement passes the account to GuideInstallManager and
					// continues the chain.
					dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							GuideInstallManager.getInstance().setLoginAccount(userInfo.getLoginAccount());
							if ("1".equals(getLoginParam(activity).loginPicWindow)) {
								showLoginPicWindow(userInfo);
							} else {
								finishLogin(userInfo);
							}
							DebugLog.logDebug("公告-登录结束");
						}
					});
					// If the host activity is finishing, the picture window is skipped and login
					// finishes directly.
					if (!activity.isFinishing()) {
						dialog.show();
					} else {
						finishLogin(userInfo);
					}
				} else {
					if ("1".equals(getLoginParam(activity).loginPicWindow)) {
						showLoginPicWindow(userInfo);
					} else if (userInfo != null) {
						finishLogin(userInfo);
					}
				}
			}
		});
	}

	public void showLoginPicWindow(final UserInfo userInfo) {
		// The pop request carries only the common parameters.
		CommonParams params = CommonParams.create(context);
		new CmdLoginPop().execute(context, params, new LoadCallback() {
			@Override
			public void onSuccess(Object object, String path) {
				handlePopResult((CmdLoginPop.Results) object, path);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, String path) {
				if (userInfo != null) {
					finishLogin(userInfo);
				}
			}

			private void handlePopResult(CmdLoginPop.Results results, String path) {
				// The chain needs code "0", data and an image URL set; otherwise login finishes.
				if ("0".equals(results.code) && results.data != null && results.data.imageUrlArr != null) {
					BitmapLoadTask bitmapTask = new BitmapLoadTask(context, null, new LoadCallback() {
						@Override
						public void onSuccess(Object object, String path) {
							handleBitmapResult((Bitmap) object, path);
						}

						@Override
						public void onFailure(int errorCode, String errorMsg, String path) {
							DebugLog.logDebug(errorMsg);
							if (userInfo != null) {
								finishLogin(userInfo);
							}
						}

						private void handleBitmapResult(Bitmap object, String path) {
							if (object != null) {
								// linkTaxomony must parse as an integer. The loaded bitmap, link
								// and title go into the ad dialog.
								final AdDialog adDialog = new AdDialog(activity, Integer.parseInt(results.data.linkTaxomony), linkType, results.data.link, object, results.data.title);
								// Clicking the ad closes it and finishes login, so the game's
								// listener is not called until the ad is clicked.
								adDialog.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										adDialog.dismiss();
										if (userInfo != null) {
											finishLogin(userInfo);
										}
									}
								});
								if (!activity.isFinishing()) {
									adDialog.show();
								} else {
									finishLogin(userInfo);
								}
							} else if (userInfo != null) {
								finishLogin(userInfo);
							}
						}
					});
					// Only imageUrlImg is downloaded; each failure of the download or decode falls
					// through to finishLogin.
					bitmapTask.execute(results.data.imageUrlArr.imageUrlImg);
				} else if (userInfo != null) {
					finishLogin(userInfo);
				}
			}
		});
	}


	/**
	 * 完成登录处理
	 */
	public void finishLogin(final UserInfo userInfo) {
		// The end of every popup chain; the false flag is passed on to onLoginSuccess.
		onLoginSuccess(userInfo, false);
	}

}
