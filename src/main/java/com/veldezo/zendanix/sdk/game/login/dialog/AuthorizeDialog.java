/*
 * Hosts the quick-register consent view inside a 300x250 dip white rounded card and turns its
 * consent tap into a fast registration. On consent it first uses the phone number stored for this
 * device. Without one, it asks LoginManager for the number through the mobile gateway, but only
 * when authGetDeviceInfo is "1". The close button and the back key each log code 63 under
 * other_login_page with their own reason string before dismissing.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.constant.Constants;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ThreadManager;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.callback.LoginCallback;
import com.veldezo.zendanix.sdk.game.login.dialog2.QuickRegisterDialog;

public class AuthorizeDialog extends BaseDialog {

	private Context context;
	private LoginCallback loginCallback;
	private int resource;
	/**
	 * This holds the time of the last accepted consent tap in epoch milliseconds; because it
	 * starts at 0, the first tap always passes the 3000 ms check.
	 */
	private long lastTime = 0;

	public AuthorizeDialog(Context context,int resource) {
		super(context);
		this.context = context;
		this.resource = resource;
	}

	public void setLoginCallback(LoginCallback loginCallback){
		this.loginCallback = loginCallback;
	}

	@Override
	protected void initView() {
		LinearLayout mainLayout = new LinearLayout(getContext());
		mainLayout.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 300), ResourceUtil2.getDip(getContext(), 250));
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setLayoutParams(mParam);
		setContentView(mainLayout);

		RelativeLayout relativeLayoutMain = new RelativeLayout(context);
		relativeLayoutMain.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
		LinearLayout.LayoutParams paramMain = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 300), ResourceUtil2.getDip(context, 250));
		relativeLayoutMain.setGravity(Gravity.CENTER);
		relativeLayoutMain.setLayoutParams(paramMain);
		mainLayout.addView(relativeLayoutMain);

		QuickRegisterDialog quickRegisterView = new QuickRegisterDialog(context);
		quickRegisterView.setAuthorizeListener(new QuickRegisterDialog.AuthorizeListener() {
			@Override
			public void onAuthorize() {
				long currTime = System.currentTimeMillis();
				//限制用户多次点击同意授权按钮
				if(!(currTime - lastTime < 3000)){
					lastTime = currTime;
					// Consent is saved before registration is tried, so it stays recorded even if
					// every route below fails.
					LocalStorageMain.getInstance(context).putString(Constants.PrefKeys.authorizeAgreed, "true");
					// Looks up the account record keyed by the device id from the login
					// parameters; the string "none" is treated the same as having no phone.
					String phone = AccountStore.findRecord(context,LoginManager.getInstance(context).getLoginParam(context).deviceId).get(Constants.AccountKeys.PHONE);
					//手机号授权
					if(!TextUtils.isEmpty(phone) && !"none".equals(phone)){
						// Dismisses before fastRegister, which receives the stored number, the
						// callback and a stats string built from this tap's time.
						dismiss();
						LoginManager.getInstance(context).fastRegister(context, phone, loginCallback, TjUtils.combinationString(context, currTime));
					}else{
						if("1".equals(LoginManager.getInstance(context).getLoginParam(context).authGetDeviceInfo)){
							//获取网关信息，获取手机信息
							LoginManager.getInstance(context).authMobileGateway(context, new LoadCallback<String>() {
								@Override
								public void onSuccess(String data, String tjInfo) {
									dismiss();
									LoginManager.getInstance(context).fastRegister(context, data, loginCallback, tjInfo);
								}

								@Override
								public void onFailure(int status, String zhMessage, String enMessage) {
									String[] datas = null;
									// Stats are logged only when enMessage is non-empty. It must
									// then hold at least two comma-separated fields with an
									// integer second field, or the array index or parseInt throws.
									if (!TextUtils.isEmpty(enMessage)) {
										datas = enMessage.split(",");
									}
									if (null != datas) {
										TjUtils.clickEventAndResult(context,"other_login_page", 63, datas[0], Integer.parseInt(datas[1]), false, zhMessage);
									}
									// The toast is posted through ThreadManager to the UI thread,
									// while dismiss below is called directly on the callback's
									// thread.
									ThreadManager.getInstance().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ToastUtil.showToast(context, Constants.ResourceStrings.authorizeFailed);
										}
									});
									dismiss();
								}
							},resource,TjUtils.combinationString(context, currTime));
						}else{
							// With the gateway lookup disabled, the tap time and the current stats
							// count are logged with the disabled-reason message before the toast.
							TjUtils.clickEventAndResult(context, "other_login_page", 63, String.valueOf(currTime), TjUtils.getTjCount(context), false, Constants.ResourceStrings.deviceInfoAuthDisabled);
							dismiss();
							ToastUtil.showToast(context, Constants.ResourceStrings.authorizeFailed);
						}
					}
				}
			}
		});
		quickRegisterView.setViewCloseCallback(new ViewCloseCallback() {

			@Override
			public void onClose() {
				TjUtils.clickEventAndResult(context, "other_login_page", 63, String.valueOf(System.currentTimeMillis()), TjUtils.getTjCount(context), false, "关闭按钮关闭授权");
				dismiss();
			}
		});
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 300), ResourceUtil2.getDip(context, 250));
		relativeLayoutMain.addView(quickRegisterView, param);
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back handling so that a back press is logged as a close reason
		// before dismissing.
		TjUtils.clickEventAndResult(context,"other_login_page", 63, String.valueOf(System.currentTimeMillis()), TjUtils.getTjCount(context), false, "手机返回关闭授权");
		dismiss();
	}
}
