/*
 * Asks the server whether custom content is waiting and turns the float box notification on or off
 * from the answer. requestCustomMessage stores the context and sends CmdCustomMessage with the
 * common params plus the user's coreUser and sessionId, passing itself as the callback. onSuccess
 * then hands the reply to handleResult. The static hasCustomMessage flag is shared with
 * NewMessageChecker and GiftMessageChecker, and each of the three clears the notification only
 * when the other two flags are also false.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.game.floatview.cmd.CmdCustomMessage;

/**
 * 自定义内容检查接口
 */
public class CustomMessageChecker implements LoadCallback{
	/**
	 * Set by requestCustomMessage and read later by handleResult, so a request must come before
	 * any result is handled.
	 */
	private Context context;

	public static boolean hasCustomMessage = false ;
	/**
	 * 处理自定义消息获取结果
	 * @param results
	 * @param message
	 */
	public void handleResult(CmdCustomMessage.Results results, String message) {
		// Only a non-empty num other than the string "0" counts as news: "3" sets the flag, while
		// missing data, "" or "0" take the clearing branch.
		if (results.data != null && !TextUtils.isEmpty(results.data.num) && !"0".equals(results.data.num)) {
			//显示通知按钮
			try {
				// Set before the manager call, so the flag still records the news if the float box
				// is not set up and the call throws.
				hasCustomMessage = true ;
				FloatBoxManager.getInstance(context).onSecondaryShow();
			} catch (Exception e) {
				DebugLog.logDebug("FloatBox尚未初始化，在初始化后会自动显示红点提示");
			} 
			
		} else {
			//隐藏通知按钮
			try {
				hasCustomMessage = false ;
				// The red point stays while another check still has news.
				if (!NewMessageChecker.hasUnreadMessage && !GiftMessageChecker.hasGift) FloatBoxManager.getInstance(context).onSecondaryCertify();
			} catch (Exception e) {
				DebugLog.logDebug("FloatBox尚未初始化");
			}
			
		}
	}

	/**
	 * 发送自定义内容获取请求
	 * @param context 上下文
	 */
	public void requestCustomMessage(Context context){
		this.context = context;
		CmdCustomMessage.Params params = new CmdCustomMessage.Params();
		CommonUtils.copyFields(CommonParams.create(this.context), params);
		params.coreUser = UserInfoManager.getUserInfo(this.context).getCoreUser();
		params.sessionId = UserInfoManager.getUserInfo(this.context).getSessionId();
		new CmdCustomMessage().execute(this.context, params, this);
	}

	@Override
    public void onSuccess(Object response, String message) {
		handleResult((CmdCustomMessage.Results) response, message);
    }

	/**
	 * Failures are ignored, so the flag and the float box keep their previous state.
	 */
	@Override
    public void onFailure(int errorCode, String msg, String cmdID) {
    }

}
