/*
 * Static entry points the game calls to run the play-time and payment limits. setPreventParams
 * must come first, since every other path reads preventParams without a null check. start, stop,
 * reStart and destroy forward to the CountDownUtils singleton. showRealNameDialog decides whether
 * to ask for verification before starting. checkAgeWarningTips fetches a one-off age notice.
 */
package com.veldezo.zendanix.sdk.prevent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.callback.CloseCallback;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.view.ToastView;
import com.veldezo.zendanix.sdk.prevent.dialog.PreventDialog;
import com.veldezo.zendanix.sdk.prevent.cmd.CmdCheckAgeWarningTips;

public class PreventManager {

	/**
	 * Read by each banner CountDownUtils shows; hideNavigation sets it to false.
	 */
	public static boolean navigationShow = true;
	public static PreventParams preventParams;


	public interface GameVisibilityListener {
        void onShow();
        void onHide();
	}
    public interface ExitListener {
		/**
		 * 当收到退出游戏的指令时，执行，注意要隐藏浮层
		 */
		void onExit();
	}
	public interface BannerShower {
		void show();
	}
	public interface TipsShower {
		void show();
	}
	public interface CustomerServiceShower {
		void show(String title,String url);
	}
	public static void hideNavigation(){
		navigationShow = false;
	}

	/**
	 * 设置防沉迷所需的参数，包括是否为横屏，是否需要实名认证
	 * 退出游戏界面的显示器
	 * 打开游戏界面的显示器，用于实名认证
	 */
	public static void setPreventParams(PreventParams preventParams) {
		PreventManager.preventParams = preventParams;
	}

	public static void start(Activity context){
		CountDownUtils.getInstance().implementUpLoad(context);
	}

	public static void stop(Context context){
		CountDownUtils.getInstance().stop(context);
	}
	public static void reStart(Context context){
		CountDownUtils.getInstance().reStart(context);
	}
    /**
     * Resets guestMode to true so the next start begins with guest rules until a reply says
     * otherwise.
     */
    public static void destroy(Context context){
		CountDownUtils.getInstance().clear(context);
		CountDownUtils.guestMode = true;
	}


	/**
	 * When startAfter is true, limiting starts and onClose is called once verification is skipped,
	 * already done or its dialog closes. With startAfter false, only the verification dialog's own
	 * result listener is ever told anything.
	 */
	public static void showRealNameDialog(final Activity context,final PreventDialog.ResultListener certificationListener,final boolean startAfter) {
		DebugLog.logDebug("showRealNameDialog preventParams = "+preventParams);
		// Only realName "1" or "2" turns on verification; any other value, including null, skips
		// it.
		if (!"1".equals(preventParams.realName) && !"2".equals(preventParams.realName)) {
			if (startAfter) {
				PreventManager.start(context);
				if(certificationListener!=null){
					certificationListener.onClose();
				}
			}
			return;
		}

		// An empty stored real name means the user has not verified yet, so the dialog is shown.
		if (TextUtils.isEmpty(UserInfoManager.getUserInfo(context).getRealName())) {
			PreventDialog mDialog = new PreventDialog(context);
			mDialog.setResultListener(certificationListener);
			mDialog.setListener(new CloseCallback() {
				@Override
				public void onClose() {
					DebugLog.logDebug("onFinish certificationListener = "+certificationListener);
					if (startAfter) {
						PreventManager.start(context);
						if(certificationListener!=null){
							certificationListener.onClose();
						}
					}
				}
			});
			mDialog.show();
		} else {
			if (startAfter) {
				PreventManager.start(context);
				if(certificationListener!=null){
					certificationListener.onClose();
				}
			}
		}
	}

	public static boolean checkPaymentLimitForShowTips(Context context,int amount,boolean isShow) {
		return CountDownUtils.getInstance().checkPaymentLimitForShowTips(context,amount,isShow);
	}

	public static void checkAgeWarningTips(final Activity context) {
		CmdCheckAgeWarningTips.Params params = new CmdCheckAgeWarningTips.Params();
		CommonParams header = CommonParams.create(context);
		CommonUtils.copyFields(header, params);
		CmdCheckAgeWarningTips cmd = new CmdCheckAgeWarningTips();
		cmd.execute(context, params, new LoadCallback() {


			@Override
			public void onSuccess(Object data, String response) {
				CmdCheckAgeWarningTips.Results results = (CmdCheckAgeWarningTips.Results) data;
				handleAgeWarningResult(results, response);
			}

			public void handleAgeWarningResult(CmdCheckAgeWarningTips.Results results, String response) {
				// The notice appears only for code "0" with non-empty content. It is shown for
				// 5000 ms and then recorded in AGE_WARNING_SHOWN_KEY, and failures are ignored.
				if ("0".equals(results.code)&&results.data!=null) {
					if (!TextUtils.isEmpty(results.data.content)) {
						ToastView toastView = new ToastView(context, results.data.content);
						toastView.setDuration(5000);
						toastView.show();
						LocalStorageMain.getInstance(context).putInt(Constants2.PrefKeys.AGE_WARNING_SHOWN_KEY,1);
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage, String response) {
			}

		});
	}



	/**
	 * Host settings read by both classes; the String flags count as enabled only when equal to
	 * "1".
	 */
	public static class PreventParams {
		/**
		 * 游戏是否需要实名认证
		 */
		public String realName;
		public String skipRealName;
		/**
		 * "1" turns on time upload and countdown for users who are not real-name verified.
		 */
		public String guestUploadEnabled;
		/**
		 * "1" turns on time upload and countdown for verified users who are not adults.
		 */
		public String underageUploadEnabled;
		/**
		 * 是否开启支付限制
		 */
		public String paymentLimitEnabled;
		/**
		 * 联系客服
		 */
		public String customerService;
		/**
		 * 公司Id
		 */
		public String companyId;
		/**
		 * 游戏界面是否为横屏
		 */
		public boolean isLandscape;
		/**
		 * 显示或者隐藏游的接口，用于实名认证窗口的显示和关闭
		 */
		public PreventManager.GameVisibilityListener gameVisibilityListener;
		public PreventManager.BannerShower bannerShower;
		public PreventManager.ExitListener exitListener;
		public PreventManager.TipsShower tipsShower;
		/**
		 * Opens the help page chosen in checkPaymentLimitForShowTips when a payment dialog's
		 * contact button is tapped.
		 */
		public PreventManager.CustomerServiceShower customerServiceShower;
	}
}
