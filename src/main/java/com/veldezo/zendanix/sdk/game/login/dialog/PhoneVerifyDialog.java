/*
 * Shows an account-security prompt in a 300x250 dip white card. On confirmation it swaps the
 * prompt in place for a phone-binding view filled with the phone stored for this device. If no
 * usable phone is stored, it shows a toast, closes, and opens RealNameAuthDialog instead. Closing
 * the prompt dismisses this dialog and opens the real-name dialog from PreventManager, whose
 * result toggles the red-point listener in the login parameters.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.constant.Constants;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.dialog2.AccountSecurityDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.BindPhoneDialog;
import com.veldezo.zendanix.sdk.prevent.PreventManager;
import com.veldezo.zendanix.sdk.prevent.dialog.PreventDialog.ResultListener;

public class PhoneVerifyDialog extends BaseDialog {

	/**
	 * Shared parent of verifyView and phoneBindView; both are added as 300x250 dip children so
	 * that one replaces the other by visibility.
	 */
	private RelativeLayout relativeLayoutMain;
	private AccountSecurityDialog verifyView;
	private Context context;
	private BindPhoneDialog phoneBindView ;
	public PhoneVerifyDialog(Context context) {
		super(context);
		this.context = context;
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

		relativeLayoutMain = new RelativeLayout(context);
		relativeLayoutMain.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
		LinearLayout.LayoutParams paramMain = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 300), ResourceUtil2.getDip(context, 250));
		relativeLayoutMain.setGravity(Gravity.CENTER);
		relativeLayoutMain.setLayoutParams(paramMain);
		mainLayout.addView(relativeLayoutMain);

		verifyView = new AccountSecurityDialog(context);
		verifyView.setAuthorizeListener(new AccountSecurityDialog.AuthorizeListener() {

			@Override
			public void onAuthorize() {
				String phone = AccountStore.findRecord(context,LoginManager.getInstance(context).getLoginParam(context).deviceId).get(Constants.AccountKeys.PHONE);
				// An empty or null value, or the string "none", counts as no bound phone.
				if(!TextUtils.isEmpty(phone) && !"none".equals(phone)){
					showPhoneView(phone);
				}else{
					//绑定的手机号获取失败
					showVerifyFailed();
				}
			}
		});
		verifyView.setViewCloseCallback(new ViewCloseCallback() {

			@Override
			public void onClose() {
				dismiss();
				// The context passed to the constructor must be an Activity here, or the cast
				// throws ClassCastException.
				PreventManager.showRealNameDialog((Activity)context, new ResultListener() {

					@Override
					public void onClose() {
						// Closing the real-name dialog shows the red point and success hides it;
						// both do nothing when no listener is registered.
						if(LoginManager.getInstance(context).getLoginParam(context).onCertifitionRedPoitListener != null){
							LoginManager.getInstance(context).getLoginParam(context).onCertifitionRedPoitListener.onShow();
						}
					}

					@Override
					public void onSuccess() {
						if(LoginManager.getInstance(context).getLoginParam(context).onCertifitionRedPoitListener != null){
							LoginManager.getInstance(context).getLoginParam(context).onCertifitionRedPoitListener.onHide();
						}
					}
				},true);
			}
		});
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 300), ResourceUtil2.getDip(context, 250));
		relativeLayoutMain.addView(verifyView, param);
	}

	private void showPhoneView(String phone){
		verifyView.setVisibility(View.GONE);
		// The binding view is built once with the first phone passed in; later calls only make it
		// visible again and ignore the new phone.
		if(null == phoneBindView){
			phoneBindView = new BindPhoneDialog(context, phone);
			phoneBindView.setViewCloseCallback(new ViewCloseCallback() {
				
				@Override
				public void onClose() {
					// Closing the binding view dismisses the whole dialog, not just that view.
					dismiss();
				}
			});
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 300), ResourceUtil2.getDip(context, 250));
			relativeLayoutMain.addView(phoneBindView, param);
		}else{
			phoneBindView.setVisibility(View.VISIBLE);
		}
	}

	private void showVerifyFailed(){
		ToastUtil.showToast(context, Constants.ResourceStrings.bindPhoneReadFailed);
		dismiss();
		// Dismisses first, then opens a new RealNameAuthDialog with the same context.
		new RealNameAuthDialog(context).show();
	}

}
