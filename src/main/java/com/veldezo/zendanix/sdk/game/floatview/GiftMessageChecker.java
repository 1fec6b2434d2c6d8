/*
 * Asks the server whether new gifts exist and sets or clears the float box notification from the
 * answer. requestGiftMessage stores the context and sends CmdGiftMessage with the common params,
 * the user's coreUser and sessionId, and the flag "if_have_new_gifts". The reply comes through
 * onSuccess to handleResult. The static hasGift flag is read by the other two checkers, and this
 * one clears the notification only when their flags are also false.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;

import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.game.floatview.cmd.CmdGiftMessage;

/**
 * 礼包内容检查接口
 */
public class GiftMessageChecker implements LoadCallback{

	/**
	 * Set by requestGiftMessage and read by handleResult to reach the manager.
	 */
	private Context context;
	public static boolean hasGift = false;

	/**
	 * 处理礼包检测返回的结果
	 * @param results
	 * @param message
	 */
	public void handleResult(CmdGiftMessage.Results results, String message) {
		// Only had equal to 1 counts as a gift; 0, any other value or missing data clears hasGift.
		if (results.data != null && results.data.had == 1) {
			//显示通知按钮
			hasGift = true;
			try {
				FloatBoxManager.getInstance(context).onSecondaryShow();
			} catch (Exception e) {
				DebugLog.logDebug("FloatBox尚未初始化，在初始化后会自动显示红点提示");
			}
		} else {
			//隐藏通知按钮
			try {
				hasGift = false;
				// The red point stays while another check still has news.
				if (!NewMessageChecker.hasUnreadMessage && !CustomMessageChecker.hasCustomMessage) FloatBoxManager.getInstance(context).onSecondaryCertify();
			} catch (Exception e) {
				DebugLog.logDebug("FloatBox尚未初始化");
			}
			
		}

	}

	/**
	 * 发送礼包内容获取请求
	 * @param context 上下文
	 */
	public void requestGiftMessage(Context context) {
		this.context = context;
		CmdGiftMessage.Params params = new CmdGiftMessage.Params();
		CommonUtils.copyFields(CommonParams.create(this.context), params);
		params.coreUser = UserInfoManager.getUserInfo(this.context).getCoreUser();
		params.sessionId = UserInfoManager.getUserInfo(this.context).getSessionId();
		params.flag = "if_have_new_gifts";

		new CmdGiftMessage().execute(this.context, params, this);
	}
	@Override
	public void onSuccess(Object response, String message) {
		handleResult((CmdGiftMessage.Results) response, message);
	}

	/**
	 * Failures are ignored, leaving hasGift and the float box unchanged.
	 */
	@Override
	public void onFailure(int errorCode, String msg, String cmdID) {

	}
}
