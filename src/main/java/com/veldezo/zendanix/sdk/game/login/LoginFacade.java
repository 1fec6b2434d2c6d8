/*
 * Static entry points for the login flow: login and logout hand off to the LoginManager singleton
 * for the given context, and hideNavigation sets a static flag on that manager. LoginListener
 * reports the login outcome, and FloatViewSkipListener reports a jump to the floating view by
 * service code.
 */
package com.veldezo.zendanix.sdk.game.login;

import android.app.Activity;
import android.content.Context;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.prevent.entry.PreventEntry;

/**
 * 登录入口
 * 
 */
public class LoginFacade {
	public static void login(Activity context, SDKLoginParam sdkLoginParam, LoginListener loginListener) {
		LoginManager.getInstance(context).login(context, sdkLoginParam, loginListener);
	}

	/**
	 * 监听登录的结果
	 */
	public interface LoginListener {
		public void onLoginSuccess(UserInfo userInfo);

		public void onLoginExit();

		public void onLoginFailed();
		
		public void onLoginCancel();
	}
	
	/**
	 * 监听跳转到悬浮窗
	 */
	public interface FloatViewSkipListener {
	
		public void onSkipToFloatView(int serviceCode);
	}

	/**
	 * 登出
	 * 
	 * @param context
	 */
	public static void logout(Context context) {
		// Logging out here only dismisses the floating views that the manager holds.
		LoginManager.getInstance(context).dismissFloatViews();
	}

	/**
	 * 获取防沉迷的库（防沉迷程序）的入口类名
	 * 
	 * @return
	 */
	public static String getPreventSimpleName() {
		return PreventEntry.class.getSimpleName();
	}
	
	/**
	 * 隐藏虚拟导航栏
	 */
	public static void hideNavigation() {
		LoginManager.navigationShow = false;
	}
}
