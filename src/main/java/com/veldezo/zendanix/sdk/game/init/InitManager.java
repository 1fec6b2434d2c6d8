/*
 * Runs SDK initialization and its side requests from one shared singleton. startInit stores the
 * activity and listener, then initialize sends the config request. InitCallback turns a success
 * into an InitConfig2 for the game, or into a retry/exit dialog on failure. After the response is
 * parsed, it also syncs cached login data with the server: it uploads local data when a user list
 * is cached, and otherwise downloads server data into empty local keys. The exit dialog and
 * anti-addiction check reuse the context stored by startInit or showInitDialog, and share the
 * exit-popup fields that loadExitPop updates.
 */
package com.veldezo.zendanix.sdk.game.init;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldezo.listener.OnPreventAddictionListener;
import com.veldezo.zendanix.sdk.base.SmException;
import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.http.BitmapLoadTask;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CacheUtil;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.game.init.cmd.CmdExitPop;
import com.veldezo.zendanix.sdk.game.init.cmd.CmdGetUserMem;
import com.veldezo.zendanix.sdk.game.init.cmd.CmdPreventAddiction;
import com.veldezo.zendanix.sdk.game.init.cmd.CmdSetUserMem;
import com.veldezo.zendanix.sdk.game.init.cmd.ConfigCmd;
import com.veldezo.zendanix.sdk.game.init.dialog.ConfirmDialog;
import com.veldezo.zendanix.sdk.game.init.dialog.ExitPromptDialog;
import com.veldezo.zendanix.sdk.game.init.dialog.ImageExitDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 *     SDK初始化管理类
 * </p>
 */
public class InitManager {

	/**
	 * Lazily created by getInstance; every static GameInitApi call goes through this one object,
	 * so its fields are shared across calls.
	 */
	private static InitManager instance;
	/**
	 * The application context, replaced on each startInit or showInitDialog call;
	 * checkPreventAddiction and the cache reads rely on it being set.
	 */
	private Context context;
	private Activity activity;
	/**
	 * Set only by startInit; handleActivateResult and the retry dialog's exit button call it, so
	 * they assume startInit ran first.
	 */
	private GameInitApi.InitListener initListener;
	/**
	 * Holds whichever retry dialog is current; handleActivateResult dismisses it on success so a
	 * retried initialization closes the old prompt.
	 */
	private ConfirmDialog loadingDialog;
	//配置
	private int type = 5;
	/**
	 * exitLink, exitTitle and bitmap start with defaults and are overwritten by loadExitPop;
	 * showInitDialog builds the image dialog from whatever they hold at that moment.
	 */
	private String exitLink = "";
	private int dialogStyle = 2;
	private Bitmap bitmap;//网络图片缓存
	private String exitTitle = "示例公告";
	/**
	 * Kept so the bitmap callback in loadExitPop can update the image view of the dialog that
	 * showInitDialog created.
	 */
	private ImageExitDialog exitDialog;
	private InitManager(){}

	/**
	 * Double-checked creation under the class lock ensures that concurrent first calls produce a
	 * single instance.
	 */
	public static InitManager getInstance(){
		if (instance == null){
			synchronized (InitManager.class){
				if (instance == null){
					instance = new InitManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 将服务器拉取的ConfigData对象转成GameInitApi的InitConfig2实例
	 */
	private GameInitApi.InitConfig2 convertConfig(ConfigCmd.ConfigData data) {
		// Copies the parsed server data into the public config type. Nested objects are read only
		// when present, so a missing groupInfo or extraInfo leaves gameName or popup null.
		GameInitApi.InitConfig2 config = new GameInitApi.InitConfig2();
		
		config.articlesAndGames = data.articlesAndGames;
		config.authorizationSwitch = data.authorizationSwitch;
		config.authGetDeviceInfo = data.authGetDeviceInfo;
		config.customerService = data.customerService;
		config.deviceCode = data.deviceCode;
		config.forum = data.forum;
		if (data.groupInfo != null) {
			config.gameName = data.groupInfo.name;
		}
		config.gameRecord = data.gameRecord;
		config.giftPackage = data.giftPackage;
		config.login = data.login;
		config.loginMsgWindow = data.loginMsgWindow;
		config.loginPicWindow = data.loginPicWindow;
		config.messages = data.messages;
		List<GameInitApi.InitConfig2.ConfigItem> menuItems = new ArrayList<GameInitApi.InitConfig2.ConfigItem>();
		// Each server channel becomes one ConfigItem in the same order, so menuItems has exactly
		// as many entries as data.channels.
		for (ConfigCmd.ChannelItem channelItem : data.channels) {
			GameInitApi.InitConfig2.ConfigItem configItem = new GameInitApi.InitConfig2.ConfigItem();
			configItem.code = channelItem.code;
			configItem.id = channelItem.id;
			configItem.name = channelItem.name;
			configItem.rank = channelItem.rank;
			configItem.tag = channelItem.tag;
			menuItems.add(configItem);
		}
		config.menuItems = menuItems;
		config.points = data.points;
		config.realName = data.realName;
		config.recharge = data.recharge;
		// Some targets take values from differently named source fields, such as phoneBind from
		// gameCurrency and notice from serviceFax. Keep these pairings when changing either class.
		config.phoneBind = data.gameCurrency;
		config.register = data.register;
		config.serviceEmail = data.serviceEmail;
		config.servicePhone = data.servicePhone;
		config.notice = data.serviceFax;
		config.announcement = data.serviceHours;
		config.serviceTime = data.serviceTime;
		config.showUser = data.showUser;
		config.banner = data.subject;
		config.skipRealName = data.skipRealName;
		if (data.extraInfo != null) {
			config.popup = data.extraInfo.extraValue;
		}
		config.vouchers = data.vouchers;
		config.wangyoubi = data.wangyoubi;
		config.welfare = data.welfare;
		config.community = data.community;
		config.guide = data.hotline;
		config.privacy = data.fax;
		config.agreement = data.wechat;
		config.policy = data.wechat;
		config.feedback = data.companyName;
		config.update = data.qq;
		config.ageWarningSwitch = data.ageWarningSwitch;
		
		return config;
	}
	
	/**
	 * Bound to the ConfigCmd that sent the request, so the same command parses its own response
	 * text into a ConfigResponse.
	 */
	private class InitCallback implements LoadCallback<String> {
		private ConfigCmd configCmd;
		
		public InitCallback(ConfigCmd configCmd) {
			this.configCmd = configCmd;
		}

		@Override
		public void onFailure(int errorCode, String errorMessage, String errorData) {
			onActivateFailure(errorCode, errorMessage);
		}

		@Override
		public void onSuccess(String data, String message) {
			// The init result is delivered before the user-memory sync below starts, so the game
			// is not kept waiting on the sync request.
			ConfigCmd.ConfigResponse response = configCmd.parseConfig(data);
			handleActivateResult(response);

			// A stored face type of 2 selects the TYPE2 cache keys; any other value, including the
			// default 1 when nothing is stored, uses the plain keys.
			int faceType = LocalStorageMain.getInstance(context).getInt(Constants2.StorageKeys.KEY_FACE_TYPE,1);
			String localUserList = "";
			String localPhoneNumber = "";
			if (faceType == 2){
				localUserList = CacheUtil.getSharedString(context,Constants2.StorageKeys.KEY_USER_LIST_TYPE2);
				localPhoneNumber = CacheUtil.getSharedString(context,Constants2.StorageKeys.KEY_PHONE_TYPE2);
			}else {
				localUserList = CacheUtil.getSharedString(context,Constants2.StorageKeys.KEY_USER_LIST);
				localPhoneNumber = CacheUtil.getSharedString(context,Constants2.StorageKeys.KEY_PHONE);
			}
			// The one-key phone and suspicious-identity entries share a single key for both face
			// types.
			String localOneKeyPhoneNumber = CacheUtil.getSharedString(context,Constants2.StorageKeys.KEY_ONE_KEY_PHONE);
			String localSuspiciousIdentity = CacheUtil.getSharedString(context,Constants2.StorageKeys.KEY_SUSPICIOUS_IDENTITY);
			// A cached user list means local data is authoritative, so it is uploaded. With no
			// cached list, the server copy is fetched instead to refill the cache.
			if (!TextUtils.isEmpty(localUserList)){
				JSONObject object = new JSONObject();
				String jsonParams = "";
				try {
					object.put(Constants2.StorageKeys.KEY_USER_LIST,localUserList);
					object.put(Constants2.StorageKeys.KEY_PHONE,localPhoneNumber);
					object.put(Constants2.StorageKeys.KEY_ONE_KEY_PHONE,localOneKeyPhoneNumber);
					object.put(Constants2.StorageKeys.KEY_SUSPICIOUS_IDENTITY,localSuspiciousIdentity);
					jsonParams = object.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// jsonParams stays empty only if building the JSON threw, and in that case nothing
				// is uploaded.
				if (!TextUtils.isEmpty(jsonParams)){
					saveUserMem(context,jsonParams, new LoadCallback<BaseCommand.BaseResult>() {
						@Override
						public void onFailure(int errorCode, String errorMessage, String errorData) {

						}

						@Override
						public void onSuccess(BaseCommand.BaseResult results, String message) {
							handleResult(results, message);
						}

						private void handleResult(BaseCommand.BaseResult results, String message) {
						}
					});
				}

			}else {

				// Effectively final copies so the anonymous callback can read the values captured
				// at this point.
				String finalLocalUserList = localUserList;
				String finalLocalPhoneNumber = localPhoneNumber;
				queryUserMem(context, new LoadCallback<CmdGetUserMem.Results>() {
					@Override
					public void onFailure(int errorCode, String errorMessage, String errorData) {

					}

					@Override
					public void onSuccess(CmdGetUserMem.Results results, String message) {
						handleResults(results, message);
					}

					private void handleResults(CmdGetUserMem.Results results, String message) {
						if (results == null){

						}else {
							if (results.data == null){

							}else {
								// When isOpen is set, each downloaded value is written only into a
								// local key that was empty when the response arrived, so existing
								// local data is never overwritten.
								if (results.data.isOpen){
									try {
										if (faceType == 2){
											if (TextUtils.isEmpty(finalLocalUserList)){
//				存储用户名
												CacheUtil.putSharedString(context,Constants2.StorageKeys.KEY_USER_LIST_TYPE2,results.data.saveUserList);
											}
											if (TextUtils.isEmpty(finalLocalPhoneNumber)){
//				存储手机号
												CacheUtil.putSharedString(context,Constants2.StorageKeys.KEY_PHONE_TYPE2,results.data.savePhone);
											}
										}else {
											if (TextUtils.isEmpty(finalLocalUserList)){
//				存储用户名
												CacheUtil.putSharedString(context,Constants2.StorageKeys.KEY_USER_LIST,results.data.saveUserList);
											}
											if (TextUtils.isEmpty(finalLocalPhoneNumber)){
//				存储手机号
												CacheUtil.putSharedString(context,Constants2.StorageKeys.KEY_PHONE,results.data.savePhone);
											}
										}
										if (TextUtils.isEmpty(localOneKeyPhoneNumber)){
//				存储一键登录的手机号
											CacheUtil.putSharedString(context,Constants2.StorageKeys.KEY_ONE_KEY_PHONE,results.data.saveOneKeyPhone);
										}
										if (TextUtils.isEmpty(localSuspiciousIdentity)){
//				存储可疑身份
											CacheUtil.putSharedString(context,Constants2.StorageKeys.KEY_SUSPICIOUS_IDENTITY,results.data.suspiciousIdentity);
										}
									}catch (Exception e){
										e.printStackTrace();
									}

								}else {

								}
							}
						}
					}
				});
			}

		}

	}
	
	/**
	 * 初始化失败，显示重试对话框
	 */
	private void onActivateFailure(int errorCode, String errorMessage) {
		// Any transport failure of the config request ends in the same retry/exit dialog as a
		// non-"0" response code.
		DebugLog.logDebug("handleActivateFailure：" + errorMessage);
		showErrorDialog();
	}
	/**
	 * ①获取用户上报配置接口
	 */
	private void queryUserMem(Context context,LoadCallback<CmdGetUserMem.Results> callback){
		// The common params are serialized to JSON only to derive the signing key. buildSignKey
		// turns a null object, left by a parse failure, into an empty key.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(new Gson().toJson(CommonParams.create(context)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CmdGetUserMem.Params params = new CmdGetUserMem.Params();
		CommonUtils.copyFields(CommonParams.create(context), params);
		params.key = buildSignKey(jsonObject);

		CmdGetUserMem cmdGetUserMem = new CmdGetUserMem();
		cmdGetUserMem.send(context, params, callback);
	}
	/**
	 * ①上报用户数据
	 */
	private void saveUserMem(Context context, String data,LoadCallback<BaseCommand.BaseResult> callback){
		CmdSetUserMem.Params params = new CmdSetUserMem.Params();
		CommonUtils.copyFields(CommonParams.create(context), params);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(new Gson().toJson(CommonParams.create(context)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unlike queryUserMem, a failed JSON conversion here leaves params.key at its default
		// instead of setting it to an empty string.
		if (jsonObject != null) {
			params.key = buildSignKey(jsonObject);
		}
		// The JSON text built in InitCallback is sent as a parsed object, not as a string.
		params.data = new Gson().fromJson(data, JsonObject.class);
		CmdSetUserMem cmdSetUserMem = new CmdSetUserMem();
		cmdSetUserMem.send(context, params, callback);
	}
	/**
	 * 根据设备参数生成签名key
	 * @return
	 */
	private String buildSignKey(JSONObject jsonObject) {
		// optString returns an empty string for missing keys. The signed text is therefore prefix
		// + android id + suffix, with any absent part dropped, and a null input gives the empty
		// key.
		String key = "";
		if(jsonObject != null){
			key = jsonObject.optString(Constants2.DeviceKeys.KEY_SIGN_PREFIX) + jsonObject.optString(Constants2.DeviceKeys.ANDROID_ID) +
					jsonObject.optString(Constants2.DeviceKeys.KEY_SIGN_SUFFIX);
			key = CryptoUtil.sign(key);
		}
		return key;
	}
	
	private void handleActivateResult(ConfigCmd.ConfigResponse response) {
		//调用收集设备信息
		TjUtils.activate(context,ChannelUtils.collectDeviceInfo(context));
		
		// Only the string "0" counts as success; any other code, including a null one, leads to
		// the retry dialog.
		if ("0".equals(response.code)) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			
			// A success without a data body is treated as an all-empty configuration, so
			// convertConfig still receives an object.
			if (response.data == null) {
				response.data = new ConfigCmd.ConfigData();
			}
			initListener.onInitSuccess(convertConfig(response.data));
		} else {
			showErrorDialog();
		}
	}
	
	/**
	 * Creates a new dialog on each failure and stores it in loadingDialog, so a later success
	 * dismisses only the most recent one.
	 */
	private void showErrorDialog() {
		//初始化失败，显示重试和退出按钮
		loadingDialog = new ConfirmDialog(activity);
		loadingDialog.setFirstListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry dismisses the dialog before initialize sends a new config request, which
				// may open another dialog.
				loadingDialog.dismiss();
				initialize();
			}
		});
		loadingDialog.setSecondListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingDialog.dismiss();
				// Exit hands control back to the game through onExit; no further initialization is
				// attempted.
				initListener.onExit();
			}
		});
		loadingDialog.show();
	}

	//加载退出弹窗配置
	private void loadExitPop() {
		// The request sends only the common params, with no signing key, unlike the user-memory
		// commands.
		CmdExitPop cmdExitPop = new CmdExitPop();
		cmdExitPop.send(context, CommonParams.create(context), new LoadCallback<CmdExitPop.Results>() {
			@Override
			public void onFailure(int errorCode, String errorMessage, String errorData) {
				DebugLog.logDebug(errorMessage);
			}

			@Override
			public void onSuccess(CmdExitPop.Results results, String message) {
				handleResults(results, message);
			}

			private void handleResults(CmdExitPop.Results results, String message) {
				// Fields are updated only for code "0" with data present; otherwise the previous
				// exit settings remain.
				if ("0".equals(results.code) && results.data != null){

					exitLink = results.data.link;

					// An empty linkTaxomony leaves type at its previous value, which starts at 5.
					if (!TextUtils.isEmpty(results.data.linkTaxomony)) {
						type = Integer.parseInt(results.data.linkTaxomony);
					}

					exitTitle = results.data.title;
					// The image is fetched from imageUrlArr.imageUrlImg and applied to the dialog
					// already on screen, not only cached for the next display.
					new BitmapLoadTask(context, null, new LoadCallback<Bitmap>() {
						@Override
						public void onFailure(int errorCode, String errorMessage, String errorData) {
							DebugLog.logDebug(errorMessage);
						}

						@Override
						public void onSuccess(Bitmap data, String message) {
							handleBitmap(data, message);
						}

						/**
						 * 获取网络图片的返回
						 */
						private void handleBitmap(Bitmap bitmap, String message) {
							try {
								// A null bitmap falls back to the bundled exit_default.jpg and
								// keeps the previously cached bitmap. The catch also covers the
								// case where exitDialog has not been created or has no image view.
								if (bitmap != null){
									InitManager.this.bitmap = bitmap;
									DebugLog.logDebug("更新图片=" + bitmap);
									exitDialog.getImageView().setImageBitmap(bitmap);
								}else {
									//默认
									DebugLog.logDebug("更新图片=图片为空");
									exitDialog.getImageView().setImageDrawable(ResourceUtil2.loadClasspathDrawable("exit_default.jpg"));
								}
							}catch (Exception e){
								e.printStackTrace();
							}
						}
					}).execute(results.data.imageUrlArr.imageUrlImg);
				}
			}
		});
	}
	private void initialize() {
		ConfigCmd cmd = new ConfigCmd();
		// A loading indicator is shown during the request; the same method is used for the first
		// attempt and for each retry.
		cmd.setShowLoading(true);
		cmd.setLoadingContent("初始化...");
		cmd.execute(
				activity,
				cmd.buildParamsJson(context), 
				new InitCallback(cmd));
	}
	
	/**
	 * 自定义的退出弹出框
	 * @param activity
	 * @param exitListener
	 */
	public void showInitDialog(Activity activity,final GameInitApi.ExitListener exitListener){
		// Stores the activity and context here too, so the exit dialog and later anti-addiction
		// checks work even if startInit was never called.
		this.activity = activity;
		this.context = activity.getApplicationContext();
		loadExitPop();
		// Theme types 1, 2 and 5 get the plain prompt dialog; every other type gets the image
		// dialog, which loadExitPop can update.
		if (SdkThemeColors.typeThemeColors == 1||SdkThemeColors.typeThemeColors == 2||SdkThemeColors.typeThemeColors==5) {
			new ExitPromptDialog(activity,exitListener).show();
		}else {
			// Built with the cached values from a previous exit-popup load or the defaults,
			// because loadExitPop has only just been started.
			exitDialog = new ImageExitDialog(activity, bitmap, type, dialogStyle,exitLink,exitTitle,exitLink, exitListener);
			exitDialog.show();
		}
	}
	
	public void startInit(Activity activity, GameInitApi.InitParams initParams, final GameInitApi.InitListener initListener) {
		// GameInitApi already drops a null listener, so this throw only affects direct callers of
		// InitManager.
		if (initListener == null) {
			throw new SmException("GameSDKInitListener can not be null!");
		}
		
		this.activity = activity;
		// The application context is kept for requests and cache access, while the activity is
		// kept for showing dialogs.
		this.context = activity.getApplicationContext();
		InitManager.this.initListener = initListener;
		
		//统计初始化
		TjUtils.tjInit(context);
		
		initialize();
	}
	
	/**
	 * 防沉迷实名认证开放
	 * @param listener
	 */
	public void checkPreventAddiction(final OnPreventAddictionListener listener){
		
		CmdPreventAddiction.Params params = new CmdPreventAddiction.Params();
		// Like the other signed commands, this reads the stored context, so startInit or
		// showInitDialog must have run earlier.
		CommonUtils.copyFields(CommonParams.create(context), params);
		
		// Session fields come from the locally stored user, so the check reflects the currently
		// logged-in account.
		UserInfo userInfo = UserInfoManager.getUserInfo(context);
		params.coreUser = userInfo.getCoreUser();
		params.sessionId = userInfo.getSessionId();
		CmdPreventAddiction cmd = new CmdPreventAddiction();
		cmd.send(context, params, new LoadCallback<CmdPreventAddiction.Results>() {
			@Override
			public void onFailure(int errorCode, String errorMessage, String errorData) {
				// A network failure reports false, the same as a negative answer, so the listener
				// cannot tell the two apart.
				listener.onResult(false);
			}
			
			@Override
			public void onSuccess(CmdPreventAddiction.Results results, String message) {
				handle(results,message);
			}
			
			private void handle(CmdPreventAddiction.Results results, String message) {
				// True is reported only when the code is "0", data is present and
				// preventAddictionState is set; every other response reports false.
				if ("0".equals(results.code) && results.data != null) {
					if (results.data.preventAddictionState) {
						listener.onResult(true);
					}else{
						listener.onResult(false);
					}
				} else {
					listener.onResult(false);
				}
			}
		});
	}
}
