/*
 * Static entry points that the game calls to start SDK initialization, show the exit prompt and
 * check the anti-addiction state, each forwarding to the InitManager singleton. Results come back
 * through the nested listener interfaces. The configuration delivered on success is an InitConfig2
 * built from the server response. checkPreventAddiction reads the context stored by an earlier
 * startInit or showInitDialog call.
 */
package com.veldezo.zendanix.sdk.game.init;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.veldezo.listener.OnPreventAddictionListener;

import java.util.List;

public class GameInitApi {
	
	public static void startInit(@NonNull Activity activity,@NonNull InitParams initParams,@NonNull InitListener initListener) {
		if (activity != null){
			if (initParams!=null){
				if (initListener!=null){
					InitManager.getInstance().startInit(activity, initParams, initListener);
				}
			}
		}

	}
	/**
	 * 显示退出提示框
	 * @param activity
	 * @param exitListener
	 */
	public static void showInitDialog(Activity activity,final ExitListener exitListener){
		// Loads the exit-popup settings and shows an exit dialog right away; the user's choice
		// arrives through ExitListener.onConfirm.
		InitManager.getInstance().showInitDialog(activity, exitListener);
	}
	/**
	 * 防沉迷接口
	 * @param listener
	 */
	public static void checkPreventAddiction(final OnPreventAddictionListener listener){
		// The answer arrives asynchronously as a boolean through the listener.
		InitManager.getInstance().checkPreventAddiction(listener);
	}
	/**
	 * 退出监听
	 */
	public interface ExitListener{

		void onConfirm(boolean isExit);
	}
	
	/**
	 * onInitSuccess fires when the config request returns code "0". onExit fires only when the
	 * user picks the exit button in the retry dialog shown after a failure.
	 */
	public static interface InitListener {
		
		/**
		 * 初始化成功
		 * @param data
		 */
		void onInitSuccess(InitConfig2 data);
		
		/**
		 * 初始化失败后退出
		 */
		void onExit();
	}

	/**
	 * 初始化参数
	 */
	public static class InitParams{
		public String appKey;
		public String appId;
	}

	/**
	 * Filled field by field by InitManager.convertConfig; several fields here take values from
	 * differently named server fields.
	 */
	public static class InitConfig2 {
		public String articlesAndGames;
		public String authorizationSwitch;
		public String authGetDeviceInfo;
		public String customerService;
		public String deviceCode;
		public String forum;
		public String gameName;
		public String gameRecord;
		public String giftPackage;
		public String login;
		public String loginMsgWindow;
		public String loginPicWindow;
		public String messages;
		public List<ConfigItem> menuItems;
		public String points;
		public String realName;
		public String recharge;
		public String phoneBind;
		public String register;
		public String serviceEmail;
		public String servicePhone;
		public String notice;
		public String announcement;
		public String serviceTime;
		public String showUser;
		public String banner;
		public String skipRealName;
		public String popup;
		public String vouchers;
		public String wangyoubi;
		public String welfare;
		public String community;
		public String guide;
		public String privacy;
		public String agreement;
		public String policy;
		public String feedback;
		public String update;
		public String ageWarningSwitch;
		
		public static class ConfigItem {
			
			public String code;
			public String id;
			public String name;
			public int rank;
			public int tag;
			
			public ConfigItem() {
				
			}
		}
	}
}
