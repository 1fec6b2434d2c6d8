/*
 * Enforces playtime limits and payment limits from server replies. implementUpLoad decides whether
 * limiting applies and sends the cached elapsed time through uploadTime. A successful reply stores
 * the limits and guestMode in static fields, and may start countDownStart with the remaining
 * seconds. The countdown shows warning banners, re-uploads after ten minutes and shows a blocking
 * dialog when it ends. stop and clear save the elapsed time for the next implementUpLoad, and
 * checkPaymentLimitForShowTips reads the limits from the last successful upload.
 */
package com.veldezo.zendanix.sdk.prevent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CacheUtil;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.view.FloatAdvertisementView;
import com.veldezo.zendanix.sdk.prevent.dialog.MessageDialog;
import com.veldezo.zendanix.sdk.prevent.dialog.PreventDialog;
import com.veldezo.zendanix.sdk.prevent.cmd.CmdUpLoadOnlineTime;

public class CountDownUtils {

	/**
	 * Static, so only one countdown runs at a time; countDownStart cancels any earlier one before
	 * replacing it.
	 */
	private static CountDownTimer timer;
	/**
	 * Server time from the last successful upload; it is sent back with later uploads and saved in
	 * CountDownInfo.
	 */
	private static String serverTime;
	/**
	 * Milliseconds elapsed in the current countdown, refreshed on every tick and saved by
	 * saveCountDownInfo.
	 */
	private static long differTime;
	/**
	 *  来宾模式：开启防沉迷之后，默认处于来宾模式
	 */
	public static boolean guestMode = true;
	/**
	 * Server text appended to the under-age dialog; it is omitted while null.
	 */
	private static String durationCue;
	/**
	 * 单笔订单的金额上限,-1不开启
	 */
	private static int singleOrder = -1;
	/**
	 * 当月剩余充值额度,-1不开启
	 */
	private static int surplusOrder = -1;
	/**
	 * 为1时显示支付限制提示
	 */
	private static int orderStatus;
	/**
	 * Banner reused across countdowns until clear closes it and drops it.
	 */
	private  FloatAdvertisementView floatAdvertisementView;
	private  MessageDialog preventAddictionTipsDialog;
	/**
	 * Failed-upload counter shared by every upload chain and reset in implementUpLoad and after each
	 * successful upload, so at most two retries follow a failed first attempt.
	 */
	private int reUploadTime;
	/**
	 * Each flag lets its banner appear once per countdown; countDownStart resets both.
	 */
	private boolean show30;
	private boolean show10;
	
	private static CountDownUtils instance;
	public static CountDownUtils getInstance() {
        if (instance == null) {
            synchronized (CountDownUtils.class) {
                if (instance == null) {
                	instance = new CountDownUtils();
                }
            }
        }
        return instance;
    }

	/**
	 * time is the total in milliseconds and interval the tick length in milliseconds; uploadTime
	 * calls this with the server's remaining seconds times 1000 and a 5000 ms tick.
	 */
	public void countDownStart(final Activity context,final long time,int interval) {
		show30 = false;
		show10 = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new CountDownTimer(time, interval) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Elapsed time, e.g. time 3,600,000 and millisUntilFinished 2,995,000 give
				// 605,000.
				differTime = time - millisUntilFinished;
				// Past ten minutes the countdown stops and reports elapsed seconds (605 in the
				// example). The non-final reply then starts a fresh countdown from the server's
				// remaining duration.
				if(differTime>10*60*1000){
					timer.cancel();
					uploadTime(context,(time-millisUntilFinished)/1000,serverTime);
				}else if(guestMode){//来宾模式 10分钟
					// Fires once when a countdown longer than ten minutes falls to ten minutes
					// left, e.g. a 15-minute countdown after 5 minutes.
					if(time>10*60 * 1000&&millisUntilFinished<=10*60 * 1000&&!show10){
						show10 = true;
						if(floatAdvertisementView==null){
						floatAdvertisementView = new FloatAdvertisementView(context, PreventManager.preventParams.isLandscape);
						}
						floatAdvertisementView.setContent("根据国家相关规定，请您进行实名认证，否则将在十分钟后退出游戏", true, 13, 17, Color.RED);
	
						floatAdvertisementView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								TjUtils.clickEvent(context, "real_name_prompt(10min)", 79);
								// A successful verification closes the banner, but the countdown
								// keeps running until the next upload reply changes guestMode.
								PreventManager.showRealNameDialog(context, new PreventDialog.ResultListener() {
									@Override
									public void onClose() {
										PreventManager.preventParams.gameVisibilityListener.onShow();
									}
									@Override
									public void onSuccess() {
										if (floatAdvertisementView != null) {
											floatAdvertisementView.close();
										}
										PreventManager.preventParams.gameVisibilityListener.onHide();
									}
								}, false);
	
							}
						});
						floatAdvertisementView.setOnClickable(true);
						floatAdvertisementView.setNavigationIsShow(PreventManager.navigationShow);
						floatAdvertisementView.show();
						LocalStorageMain.getInstance(context).putString(Constants2.PrefKeys.FROM_KEY,"real_name_prompt(10min)");
						TjUtils.clickEvent(context, "real_name_prompt(10min)", 78);
					}
				}else if(time>30*60 * 1000&&millisUntilFinished<=30*60 * 1000&&!show30){
					show30 = true;
					if(floatAdvertisementView==null){
						floatAdvertisementView = new FloatAdvertisementView(context, PreventManager.preventParams.isLandscape);
					}
					floatAdvertisementView.setContent("根据防沉迷相关规定，您今天剩余游戏时间为30分钟", false, 0, 0, 0);
					floatAdvertisementView.setOnClickable(false);
					floatAdvertisementView.setNavigationIsShow(PreventManager.navigationShow);
					floatAdvertisementView.show();
				}
			}

			@Override
			public void onFinish() {
				try {
					if(guestMode){//来宾模式
						showGuestTips(context);
					}else{
						showUnderAgeTips(context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Passes true so the reply cannot restart a countdown or show a second dialog.
				uploadTime(context,time / 1000,serverTime,true);
			}
		}.start();
	}

	/**
	 * stop keeps the timer object, unlike clear, so reStart can resume the same countdown.
	 */
	public void stop(Context context) {
		if (timer != null) {
			timer.stop();
			saveCountDownInfo(context);
		}
	}
	public void reStart(Context context){
		if (timer != null) {
			timer.resume();
		}

	}

	/**
	 * Keyed by coreUser plus "_CountDownInfoNew", the key implementUpLoad reads; nothing is saved
	 * when coreUser is null.
	 */
	private void saveCountDownInfo(Context context) {
		CountDownInfo countDownInfo = new CountDownInfo();
		countDownInfo.serverTime = serverTime;
		countDownInfo.differTime = differTime;
		if(UserInfoManager.getUserInfo(context).getCoreUser()!=null) {
			CacheUtil.putObject(context, UserInfoManager.getUserInfo(context).getCoreUser() + "_CountDownInfoNew", countDownInfo);
		}
	}

	/**
	 * Elapsed time is saved only when a timer existed; the banner is always closed.
	 */
	public void clear(Context context) {
		if (timer != null) {
			timer.cancel();
			timer = null;
			saveCountDownInfo(context);
		}
		if(floatAdvertisementView!=null){
			floatAdvertisementView.close();
			floatAdvertisementView = null;
		}
	}
	/**
	 * Entry point from PreventManager.start; it resets the retry counter, so each start allows a
	 * fresh set of retries.
	 */
	public void implementUpLoad(Activity context){
		
		DebugLog.logDebug("implementUpLoad");
		reUploadTime = 0;
		// Upload runs for a guest with guest upload on, a non-guest with under-age upload on, or
		// whenever the payment limit is on.
		if((guestMode&& "1".equals(PreventManager.preventParams.guestUploadEnabled)||(!guestMode&& "1".equals(PreventManager.preventParams.underageUploadEnabled))||"1".equals(PreventManager.preventParams.paymentLimitEnabled))){

			// Stops any running countdown and saves it first, so the cached info read below is
			// current.
			clear(context);
			
			DebugLog.logDebug("_IsAdult = "+LocalStorageMain.getInstance(context).getInt(UserInfoManager.getUserInfo(context).getCoreUser() + "_IsAdult", 0));
			// A stored adult flag of 1 skips the upload entirely and leaves the user out of guest
			// restrictions.
			if(LocalStorageMain.getInstance(context).getInt(UserInfoManager.getUserInfo(context).getCoreUser() + "_IsAdult", 0) ==1){
				guestMode=false;
				return;
			}
			Object object = CacheUtil.getObject(context, UserInfoManager.getUserInfo(context).getCoreUser() + "_CountDownInfoNew");
			if(object!=null){
				CountDownInfo countDownInfo = (CountDownInfo) object;
				// Cached milliseconds become seconds, e.g. 605,000 becomes 605.
				uploadTime(context,countDownInfo.differTime == 0?0:countDownInfo.differTime/1000,TextUtils.isEmpty(countDownInfo.serverTime)?"":countDownInfo.serverTime);
			}else{//新用户
				// No cache for this user means a first upload with zero time and an empty server
				// time.
				uploadTime(context,0,"");
			}
		}else{
			// With no limiting enabled the user is treated as non-guest, so
			// checkPaymentLimitForShowTips skips the guest dialog.
			guestMode=false;
		}


	}

	public void uploadTime(Activity context,long time,String serverTime){
		uploadTime(context,time,serverTime,false);
	}
	/**
	 * time is in seconds. showCowntDownNumber is true only for the upload at countdown end, and it
	 * stops the reply from restarting the countdown or showing tips.
	 */
	public void uploadTime(final Activity context, final long time, final String serverTime, final boolean showCowntDownNumber){
		CmdUpLoadOnlineTime.Params params = new CmdUpLoadOnlineTime.Params();
		CommonParams header = CommonParams.create(context);
		CommonUtils.copyFields(header, params);
		params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
		params.sessionId = UserInfoManager.getUserInfo(context).getSessionId();
		params.onlineDuration = time;
		params.companyId = PreventManager.preventParams.companyId;
		params.serverTime = serverTime;
		CmdUpLoadOnlineTime cmdUpLoadOnlineTime= new CmdUpLoadOnlineTime();
		cmdUpLoadOnlineTime.execute(context,  params, new LoadCallback() {


					@Override
					public void onSuccess(Object data, String response) {
						CmdUpLoadOnlineTime.Results results = (CmdUpLoadOnlineTime.Results) data;
						handleUploadResult(results, response);
					}

					public void handleUploadResult(CmdUpLoadOnlineTime.Results results, String response) {
						// Only code "0" with data counts as success; any other reply goes to the
						// retry path.
						if ("0".equals(results.code)&&results.data!=null) {
							reUploadTime = 0;
							CountDownUtils.this.serverTime = results.data.serviceTime;
							durationCue = results.data.durationCue;
							singleOrder = results.data.singleOrder;
							surplusOrder = results.data.surplusOrder;
							orderStatus = results.data.orderStatus;
							// Any isRealName other than 1 puts the user in guest mode.
							guestMode  = results.data.isRealName !=1;
							// With only the payment limit enabled, the reply just refreshes the
							// limits above and leaves the countdown alone.
							if((guestMode&& "1".equals(PreventManager.preventParams.guestUploadEnabled)||(!guestMode&& "1".equals(PreventManager.preventParams.underageUploadEnabled)))){

								// Persisted so later implementUpLoad and payment checks can tell
								// adults apart without asking the server.
								LocalStorageMain.getInstance(context).putInt(UserInfoManager.getUserInfo(context).getCoreUser() + "_IsAdult", results.data.isAdult);

								if (results.data.isAdult == 1) {
									clear(context);
								} else if(!showCowntDownNumber&&results.data.isOpen == 1){
									// Remaining seconds become milliseconds, e.g. 1800 becomes
									// 1,800,000. Zero or less blocks play at once with the
									// matching dialog.
									if(results.data.surplusDuration>0){
										countDownStart(context,results.data.surplusDuration * 1000,1000 * 5);
									}else{
										if(guestMode){//来宾模式
											showGuestTips(context);
										}else{
											showUnderAgeTips(context);
										}
									}
								}
							}

						} else {
							//上传失败
							scheduleReupload();

						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage, String response) {
						scheduleReupload();

					}
					private void scheduleReupload() {
						// The counter is shared with the other upload chains; calls 1 and 2 retry,
						// and from 3 on they stop.
						reUploadTime++;
						if (reUploadTime < 3) {
							//上传失败
							new Thread() {
								public void run() {
									try {
										sleep(1000 * 5);
										// Resends the original time and server time, which are
										// captured parameters and not the static field, after a
										// five-second pause.
										uploadTime(context,time, serverTime, showCowntDownNumber);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}.start();
						}
					}
				});
	}
	 /**
	  * Blocking dialog with a real-name button and an exit button. A successful verification
	  * dismisses it, and closing the verification calls onShow on the game visibility listener.
	  */
	 public void showGuestTips(Context context) {
		 preventAddictionTipsDialog = new MessageDialog(context, "根据国家相关规定，玩家需实名认证，如未完成实名认证，无法正常登录游戏。",
				 true, "实名认证",true, "退出游戏",new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 TjUtils.clickEvent(context, "real_name_prompt(0min)", 84);
				 PreventManager.showRealNameDialog((Activity)context, new PreventDialog.ResultListener() {
					 @Override
					 public void onClose() {
						 PreventManager.preventParams.gameVisibilityListener.onShow();
					 }
					 @Override
					 public void onSuccess() {
						 preventAddictionTipsDialog.dismiss();
						 PreventManager.preventParams.gameVisibilityListener.onHide();
					 }
				 }, false);

			 }
		 },new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 PreventManager.preventParams.exitListener.onExit();
			 }
		 });
		 preventAddictionTipsDialog.show();
		 LocalStorageMain.getInstance(context).putString(Constants2.PrefKeys.FROM_KEY,"real_name_prompt(0min)");
		 TjUtils.clickEvent(context, "real_name_prompt(0min)", 83);
	 }
	 /**
	  * Blocking dialog whose only action exits the game through the host's exit listener.
	  */
	 public void showUnderAgeTips(Context context) {
			preventAddictionTipsDialog = new MessageDialog(context, "根据国家相关规定，您当前无法登录游戏。"+(durationCue==null?"":durationCue),
					true,"退出游戏", false, "", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PreventManager.preventParams.exitListener.onExit();
				}
			}, null);
			preventAddictionTipsDialog.show();
	 }
	 /**
	  * Returns true when a dialog blocks the order, so the caller should not create it. The limits
	  * come from the last successful upload, and isShow forces the check even when orderStatus is
	  * not 1.
	  */
	 public boolean checkPaymentLimitForShowTips(final Context context,final int amount,boolean isShow) {
		 View.OnClickListener tsListener = new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // PAY_TYPE_KEY 2 selects the second help URL; any other value, including the
				 // default 1, selects the first.
				 int type = LocalStorageMain.getInstance(context).getInt(Constants2.StorageKeys.PAY_TYPE_KEY,1);
				 String url = type ==2? Constants2.UrlConfig.PAY_LIMIT_URL_TYPE2 : Constants2.UrlConfig.PAY_LIMIT_URL_TYPE1;
				 PreventManager.preventParams.customerServiceShower.show(Constants2.ResourceStrings.SERVICE_CENTER,url);
			 }
		 };

		 if (guestMode) {
			 if(orderStatus ==1||isShow) {
				 preventAddictionTipsDialog = new MessageDialog(context, "根据国家相关规定，未实名认证的用户，无法创建订单。",
						 "联系客服", tsListener, true,
						 "实名认证", true, "返回游戏", new View.OnClickListener() {
					 @Override
					 public void onClick(View v) {
						 TjUtils.clickEvent(context, "payment_page", 89);
						 PreventManager.showRealNameDialog((Activity)context, new PreventDialog.ResultListener() {
							 @Override
							 public void onClose() {
								 PreventManager.preventParams.gameVisibilityListener.onShow();
							 }
							 @Override
							 public void onSuccess() {
								 preventAddictionTipsDialog.dismiss();
								 PreventManager.preventParams.gameVisibilityListener.onHide();
							 }
						 }, false);

					 }

				 }, new View.OnClickListener() {
					 @Override
					 public void onClick(View v) {

						 preventAddictionTipsDialog.dismiss();
					 }
				 });
				 preventAddictionTipsDialog.show();
				 LocalStorageMain.getInstance(context).putString(Constants2.PrefKeys.FROM_KEY, "payment_page");
				 TjUtils.clickEvent(context, "payment_page", 88);
				 return true;
			 }

		 } else {
			// For non-guests, only users whose stored adult flag is 0, or missing, are checked.
			if("1".equals(PreventManager.preventParams.paymentLimitEnabled)){
				if (LocalStorageMain.getInstance(context).getInt(UserInfoManager.getUserInfo(context).getCoreUser() + "_IsAdult", 0)==0) {
					if(orderStatus ==1||isShow) {
						// The single-order limit is checked before the monthly one, and -1 turns
						// either off. With a single limit of 50, 100 is refused here; with 500
						// single and 200 monthly, 300 is refused below.
						if (singleOrder > -1 && amount > singleOrder) {
							preventAddictionTipsDialog = new MessageDialog(context, "根据国家相关规定，您的单笔订单金额已超过最高限额，无法创建订单。\n\n当前单笔订单额度：" + singleOrder + "元。", "联系客服",
									tsListener, true, "返回游戏", false,
									"", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									preventAddictionTipsDialog.dismiss();
								}
							}, null);
							preventAddictionTipsDialog.show();
							return true;
						} else if (surplusOrder > -1 && amount > surplusOrder) {
							preventAddictionTipsDialog = new MessageDialog(context, "根据国家相关规定，您当月的订单金额已超过最高限额，无法创建订单。\n\n" + (singleOrder > -1 ? "当前单笔订单额度：" + singleOrder + "元，" : "") + "当月剩余充值额度：" + surplusOrder + "元。", "联系客服",
									tsListener, true, "返回游戏", false,
									"", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									preventAddictionTipsDialog.dismiss();
								}
							}, null);
							preventAddictionTipsDialog.show();
							return true;
						}
					}
				}
			}
		 }
		 return false;
	 }
}
