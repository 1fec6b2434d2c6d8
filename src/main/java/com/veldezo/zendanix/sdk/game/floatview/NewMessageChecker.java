/*
 * Checks for unread messages and drives the float box notification the same way as the gift and
 * custom checkers. requestNewMessage stores the context and sends CmdNewMessage with the common
 * params plus coreUser and sessionId. onSuccess passes the result to handleResult.
 * hasUnreadMessage is public and static, and GiftMessageChecker and CustomMessageChecker read it
 * before they clear the notification.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;

import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.game.floatview.cmd.CmdNewMessage;

/**
 * 新消息检查类
 */
public class NewMessageChecker implements LoadCallback{
	/**
	 * Stored by requestNewMessage so that handleResult can reach the manager later.
	 */
	private Context context;
	/** 是否有未读消息 */
	public static boolean hasUnreadMessage = false ;
	
	/**
	 * 处理检测消息结果
	 * @param results
	 * @param message
	 */
	public void handleResult(CmdNewMessage.Results results, String message) {
		// Here the server reply is a plain boolean; missing data counts as no unread messages.
		if (results.data != null && results.data.hasUnreadMsg) {
			//显示通知按钮
			hasUnreadMessage = true ;
			// The flag is already set, so a throw here still leaves the unread state recorded.
			try {
				FloatBoxManager.getInstance(context).onSecondaryShow();
			} catch (Exception e) {
				DebugLog.logDebug("FloatBox尚未初始化，在初始化后会自动显示红点提示");
			} 
		} else {
			try {
				hasUnreadMessage = false ;
				// The red point stays while another check still has news.
				if (!GiftMessageChecker.hasGift && !CustomMessageChecker.hasCustomMessage) FloatBoxManager.getInstance(context).onSecondaryCertify();
			} catch (Exception e) {
				DebugLog.logDebug("FloatBox尚未初始化");
			}
			
		}
	}
	
	/**
	 * 发送消息检测请求
	 */
	public void requestNewMessage(Context context){
		this.context = context;
		
		CmdNewMessage.Params params = new CmdNewMessage.Params();
		CommonUtils.copyFields(CommonParams.create(this.context), params);
		params.coreUser = UserInfoManager.getUserInfo(this.context).getCoreUser();
		params.sessionId = UserInfoManager.getUserInfo(this.context).getSessionId();
	
		new CmdNewMessage().execute(this.context, params, this);
	}

	@Override
    public void onSuccess(Object response, String message) {
		handleResult((CmdNewMessage.Results) response, message);
		
    }

	/**
	 * Failures are ignored, so hasUnreadMessage keeps its last value.
	 */
	@Override
    public void onFailure(int errorCode, String msg, String cmdID) {

    }

}
