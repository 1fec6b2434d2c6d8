/*
 * Holds the submit logic shared by the registration forms: subclasses build the inputs, return
 * their values through the abstract getters and call submitRegister on a tap. submitRegister
 * either hands off to an update screen when an update URL is stored, or throttles taps, checks the
 * account and password in a fixed order and passes the values with a fresh code callback to the
 * RegisterListener set through setListener. The same listener receives taps on the agreement
 * titles, and the callback gives it a way to make the form show and reset its image code entry.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.constants.Constants2.IntentExtras;
import com.veldezo.zendanix.sdk.base.constants.Constants2.PrefKeys;
import com.veldezo.zendanix.sdk.base.constants.Constants2.ResourceStrings;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.strongupdate.activity.GameUpdateActivity;

/**
 * 
 * 注册页面
 *
 */
public abstract class RegisterFormBase extends DialogCommonLayout{

	/** 防止多次点击时间点 */
	private long lastClickTime = 0;
	/** 注册监听 */
	protected RegisterListener listener;
	public RegisterFormBase(Context context) {
		super(context);

	}
	
	/**
	 * 创建验证码回调
	 */
	protected abstract VerifyCodeCallback createVerifyCallback();

    /**
     * 设置监听事件 
     */
    public void setListener(RegisterListener listener) {
		// Until this is set, agreement taps are ignored and submitRegister never reaches register.
		this.listener = listener;
	}
    
    
    /**
     * 提交注册
     */
    protected void submitRegister(){
    	// A stored non-empty update URL takes priority: no throttling or input checks run and
    	// GameUpdateActivity opens instead.
    	String url =LocalStorageMain.getInstance(context).getString(PrefKeys.UPDATE_CHECK_URL, "");
    	if (!TextUtils.isEmpty(url)) {
    		GameUpdateActivity.setSdkInitInfo(LoginManager.getInstance(context).getLoginParam(context).sdkInitInfo);
    		Intent intent = new Intent(context,GameUpdateActivity.class);
    		intent.putExtra(IntentExtras.URL, url);
    		intent.putExtra(IntentExtras.TYPE, LocalStorageMain.getInstance(context).getString(PrefKeys.UPDATE_CHECK_TYPE, ""));
    		intent.putExtra(IntentExtras.LANDSCAPE_MODE, LoginManager.getInstance(context).getLoginParam(context).isLandscapeMode);
    		// NEW_TASK is required when starting an activity from a context that is not an
    		// Activity.
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		context.startActivity(intent);
    	}else {
    		// lastClickTime moves only on accepted taps: with taps at 0, 2000 and 3100 ms after an
    		// accepted one, the 2000 ms tap gets the too-fast toast and the 3100 ms tap passes.
    		// The initial 0 lets the first tap through.
    		long currentTime = System.currentTimeMillis();
    		long clickInterval = currentTime - lastClickTime;
    		// 防止多次点击
    		if (clickInterval < 3000L) {
    			ToastUtil.showToast(context, ResourceStrings.TOAST_TOO_FAST);
    		}else{
    			lastClickTime = currentTime;
    			// Written before validation, so it is stored even when a check below fails.
    			LocalStorageMain.getInstance(context).putString(PrefKeys.PRELOGIN_TYPE, "reg_page");
    			String loginName = getLoginAccount();
    			String password = getPassword();
    			// Checks stop at the first failure; each logs a reg_page event 2 result with false
    			// and its message, then shows a toast.
    			if (TextUtils.isEmpty(loginName)) {
    				TjUtils.clickEventAndResult(context, "reg_page", 2, String.valueOf(currentTime), TjUtils.getTjCount(context), false, ResourceStrings.OFF_USERNAME_NULL);
    				ToastUtil.showToast(getContext(), ResourceStrings.OFF_USERNAME_NULL);
    			}else if (TextUtils.isEmpty(password)) {
    				TjUtils.clickEventAndResult(context, "reg_page", 2, String.valueOf(currentTime), TjUtils.getTjCount(context), false, ResourceStrings.OFF_PASSWORD_NULL);
    				ToastUtil.showToast(getContext(), ResourceStrings.OFF_PASSWORD_NULL);
    			} else if (loginName.length() < 6 ||loginName.length() > 20) {
    				TjUtils.clickEventAndResult(context, "reg_page", 2, String.valueOf(currentTime), TjUtils.getTjCount(context), false, "请输入6-20位由字母或数字组成的账号");
    				ToastUtil.showToast(getContext(), ResourceStrings.OFF_USERNAME_ERROR);
				}else if(!CommonUtils.startsWithLetter(loginName)){
					TjUtils.clickEventAndResult(context, "reg_page", 2, String.valueOf(currentTime), TjUtils.getTjCount(context), false, "账号首位必须为字母");
					ToastUtil.showToast(getContext(), ResourceStrings.OFF_USERNAME_FIRST);
				}else if(!password.matches("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+")){
					TjUtils.clickEventAndResult(context, "reg_page", 2, String.valueOf(currentTime), TjUtils.getTjCount(context), false, ResourceStrings.PASSWORD_INC_CH3);
					ToastUtil.showToast(getContext(), ResourceStrings.PASSWORD_INC_CH3);
				}else{
					// The last two checks and the register call only run with a listener; without
					// one, input that reaches here gets no toast and no request.
					if (listener != null) {
						if (password.length() <6 ||password.length() >20) {
							TjUtils.clickEventAndResult(context, "reg_page", 2, String.valueOf(currentTime), TjUtils.getTjCount(context), false, "请输入6-20位的密码");
							ToastUtil.showToast(getContext(), "请输入6-20位的密码");
						}
		    			else if(!CommonUtils.isAlphanumeric(loginName) || !CommonUtils.isNonChinese(loginName) || !CommonUtils.isNonChinese(password)){
		    				TjUtils.clickEventAndResult(context, "reg_page", 2, String.valueOf(currentTime), TjUtils.getTjCount(context), false, "用户名或密码不能包含中文或非法字符");
		    				ToastUtil.showToast(getContext(), "用户名或密码不能包含中文或非法字符");
		    			}
		    			else{
		    				// createVerifyCallback builds a new callback for each request, tied to
		    				// this form's code entry.
		    				listener.register(loginName, password, getVerifyCode(), TjUtils.combinationString(context, currentTime), createVerifyCallback());
		    			}
					}
				}
    		}
    	}
	}

	/**
	 * 获取验证码
	 */
	protected abstract String getVerifyCode();
	/**
	 * Both shown subclasses return an empty string from the getters before their inputs are built,
	 * and the setters write straight into those inputs.
	 */
	public abstract void setLoginAccount(String user);
	public abstract void setPassword(String password);
	public abstract String getLoginAccount();
	public abstract String getPassword();
	
	
	/**
	 * 注册及协议监听
	 *
	 */
	public  interface RegisterListener {
		
		/**
		 * 注册按钮点击
		 */
		void register(String userName, String password, String verifyCode, String temp, VerifyCodeCallback callback);
		
		/** 用户协议 */
		void onUserAgreementClick();
		/** 隐私政策 */
		void onPrivacyPolicyClick();
	}

	/**
	 *  验证码发生变化的时候的回调
	 *
	 */
	public interface VerifyCodeCallback{

		/**
		 * 刷新验证码
		 */
		void refreshVerifyCode(String verifyCodeUrl);
	}
}
