/*
 * A base for views that pair a code input with an image fetched from the server.
 * resetImageVerifyCode stores the phone and service, copies the common request params, overlays
 * the service and any non-empty coreUser, sessionId and phone, and runs the request. On success
 * the base64 image is decoded into the ImageView that the subclass supplies; on failure the
 * message is shown as a toast. coreUser and sessionId are read at request time, so their setters
 * must be called before a reset for the values to be sent.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.cmd.ResponseCmdGetVerifyCode;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.util.BitmapUtil;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;

public abstract class ImageVerifyCodeBaseView extends RelativeLayout {

	protected String phone;
	protected String service;
	protected String coreUser;
	protected String sessionId;

	public ImageVerifyCodeBaseView(Context context) {
		super(context);
	}

	public ImageVerifyCodeBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageVerifyCodeBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void resetImageVerifyCode(String phone, String service) {
		
		// Stored so that subclasses can request again with the same values when the image is
		// tapped.
		this.phone = phone;
		this.service = service;
		
		ResponseCmdGetVerifyCode.Params params = new ResponseCmdGetVerifyCode.Params();
		CommonUtils.copyFields(CommonParams.create(getContext()), params);

		// The service is always overwritten, even when it is empty. The other three fields keep
		// their copied common values when the argument is empty.
		params.service = service;
		
		if(!TextUtils.isEmpty(coreUser)) {
			params.coreUser = coreUser;
		}
		if(!TextUtils.isEmpty(sessionId)) {
			params.sessionId = sessionId;
		}
		if (!TextUtils.isEmpty(phone)) {
			params.phone = phone;
		}

		ResponseCmdGetVerifyCode cmd = new ResponseCmdGetVerifyCode();
		cmd.execute(getContext(), params, new LoadCallback<String>() {

			@Override
			public void onFailure(int code, String message, String data) {
				ToastUtil.showToast(getContext(), message);

			}

			@Override
			public void onSuccess(String result, String message) {

				ImageView tempView = getImageView();
				if (tempView != null && result != null) {
					// Strips the PNG data-URL prefix so that only the base64 payload is decoded; a
					// result that has no prefix is decoded unchanged.
					Bitmap bitmap = BitmapUtil.decodeBase64(result.replace("data:image/png;base64,", ""));
					tempView.setImageBitmap(bitmap);
				}
			}
		});


	}

	//由各个子类进行实现
	protected abstract  ImageView getImageView();
	//由各个子类进行实现
	public abstract String getCode();

	// 用户编号
	public void setCoreUser(String coreUser) {
		this.coreUser = coreUser;
	}

	// sessionid
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
