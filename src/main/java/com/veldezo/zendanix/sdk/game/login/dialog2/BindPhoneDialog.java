/*
 * Shows a dialog that asks the logged-in user to bind a given phone number without a verification
 * step, and sends the bind request when they tap the button. The constructor lets the base class
 * build the title bar and content, then fills in the title and a themed, partly starred version of
 * the number. A tap on the button posts the number with the stored user and session to the server,
 * and the reply code picks what follows. Both the close icon and a finished bind fire the optional
 * close callback before opening the real-name dialog, whose result toggles the login red-point
 * listener.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2.ResourceStrings;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.CloseIconTitleBar;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.base.view.TitleBar;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdBindPhoneResult;
import com.veldezo.zendanix.sdk.game.login.dialog.RealNameAuthDialog;
import com.veldezo.zendanix.sdk.prevent.PreventManager;
import com.veldezo.zendanix.sdk.prevent.dialog.PreventDialog.ResultListener;

/**
 * 免验证绑定手机号的对话框
 */
public class BindPhoneDialog extends DialogCommonLayout implements OnClickListener {
	/**
	 * Raw number: shown with its middle starred but sent unmasked in the bind request. It must
	 * have at least three characters, or the StringBuilder.replace masking throws.
	 */
	private String phoneNumber;
	
	private Button bindButton;
	private TextView phoneHintView;
	
	/**
	 * Optional; each path that leaves this dialog null-checks it and calls it before any follow-up
	 * dialog opens.
	 */
	private ViewCloseCallback viewCloseCallback;
	
	public BindPhoneDialog(Context context, String phoneNumber) {
		super(context);
		this.phoneNumber = phoneNumber;
		// Must run after the content is built, since it writes into phoneHintView, which only
		// addBindContent creates.
		setupTitleAndPhone();
	}
	
	private void setupTitleAndPhone() {
		setTitle("免验证绑定");
		setTitleSize(18);
		setBackIconVisible(false);
		// Closing without binding still goes on to the real-name dialog, the same as a successful
		// bind.
		setOnCloseClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(viewCloseCallback != null) {
					viewCloseCallback.onClose();
				}
				PreventManager.showRealNameDialog((Activity)context, realNameCallback, true);
			}
		});
		
		// 手机号中间部分以星号遮挡，颜色随主题变化
		StringBuilder sb = new StringBuilder(phoneNumber);
		// Only the colour of the number depends on the theme type: 1, 2 and 5 each have their own
		// colour, and every other value uses the last branch.
		String content = "";
		if(1 == SdkThemeColors.typeThemeColors) {
			// replace(3, 8) stars indices 3 to 7, so "12345678901" becomes "123*****901". An end
			// past the length is clamped, so a number of 3 to 7 characters loses its whole tail.
			content = ResourceStrings.bindPhoneLabel + "<font color=\"#5AA6E4\"> " + sb.replace(3, 8, "*****").toString() + "</font>";
		}
		else if(2 == SdkThemeColors.typeThemeColors) {
			content = ResourceStrings.bindPhoneLabel + "<font color=\"#66CDCC\"> " + sb.replace(3, 8, "*****").toString() + "</font>";
		}
		else if(5 == SdkThemeColors.typeThemeColors) {
			content = ResourceStrings.bindPhoneLabel + "<font color=\"#339933\"> " + sb.replace(3, 8, "*****").toString() + "</font>";
		} else {
			content = ResourceStrings.bindPhoneLabel + "<font color=\"#ED741E\"> " + sb.replace(3, 8, "*****").toString() + "</font>";
		}
		// Html.fromHtml turns the font tag into coloured spans, so only the number is tinted.
		phoneHintView.setText(Html.fromHtml(content));
	}
	
	@Override
	protected TitleBar initTitleBar() {
		return new CloseIconTitleBar(context);
	}
	
	@Override
	@SuppressWarnings("deprecation")
	protected View initContent() {
		// The outer layout centres its child. The inner layout holds the bottom strip and the bind
		// area, which refer to each other by id.
		RelativeLayout container = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.setGravity(Gravity.CENTER);
		container.setLayoutParams(layoutParams);
		
		RelativeLayout contentView = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.addView(contentView, layoutParams1);
		
		addBottomContainer(context, contentView);
		addBindContent(context, contentView);
		
		return container;
	}
	
	private void addBottomContainer(Context context, RelativeLayout contentLayout) {
		RelativeLayout bottomHintContainer = new RelativeLayout(context);
		// Id 52 is the anchor that the bind area uses with ABOVE, so the two must stay siblings in
		// the same layout.
		bottomHintContainer.setId(52);
		RelativeLayout.LayoutParams bottomlayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 40));
		bottomHintContainer.setPadding(0, ResourceUtil2.getDip(context, 8), 0, ResourceUtil2.getDip(context, 8));
		bottomlayoutParams.setMargins(ResourceUtil2.getDip(context, 30), 0, ResourceUtil2.getDip(context, 30), 0);
		bottomlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// Nothing is placed in this 40dp strip here. It only keeps the bind area clear of the
		// dialog's bottom edge.
		contentLayout.addView(bottomHintContainer, bottomlayoutParams);
	}
	
	@SuppressWarnings("deprecation")
	private void addBindContent(Context context, RelativeLayout view) {
		RelativeLayout containerView = new RelativeLayout(context);
		RelativeLayout.LayoutParams containerlayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// RelativeLayout only resolves BELOW and ABOVE against siblings, which is why this area is
		// added to the same parent as strip 52.
		containerlayoutParams.addRule(RelativeLayout.BELOW, 51);
		containerlayoutParams.addRule(RelativeLayout.ABOVE, 52);
		containerlayoutParams.setMargins(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 10),
				ResourceUtil2.getDip(context, 30), 0);
		view.addView(containerView, containerlayoutParams);
		
		bindButton = new Button(context);
		// Id 53 lets the icon-and-text block sit above the button.
		bindButton.setId(53);
		RelativeLayout.LayoutParams bindButtonLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 26));
		bindButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		bindButton.setText("完成绑定");
		bindButton.setTextColor(Color.WHITE);
		bindButton.setPadding(0, 0, 0, 0);
		// The button fill follows the theme's view colour, with corners rounded by 4.
		bindButton.setBackground(ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
		bindButton.setTextSize(12);
		bindButton.setOnClickListener(this);
		containerView.addView(bindButton, bindButtonLayoutParams);
		
		RelativeLayout bindContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams bindContainerlayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Fills the space above the button with a 10dp gap and centres the icon, hint and number
		// inside it.
		bindContainerlayoutParams.addRule(RelativeLayout.ABOVE, 53);
		bindContainer.setGravity(Gravity.CENTER);
		bindContainerlayoutParams.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 10));
		containerView.addView(bindContainer, bindContainerlayoutParams);
		
		ImageView attentionImageView = new ImageView(context);
		attentionImageView.setId(54);
		// Theme type 5 gets its own attention icon. Every other theme shares the default one.
		if(SdkThemeColors.typeThemeColors == 5) {
			attentionImageView.setImageDrawable(ResourceUtil2.loadClasspathDrawable("chuanjian_attention.png"));
		}
		else {
			attentionImageView.setImageDrawable(ResourceUtil2.loadClasspathDrawable("attention.png"));
		}
		RelativeLayout.LayoutParams attentionLayoutParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 50), ResourceUtil2.getDip(context, 50));
		attentionLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bindContainer.addView(attentionImageView, attentionLayoutParams);
		
		TextView bindPhoneHintView = new TextView(context);
		bindPhoneHintView.setId(55);
		RelativeLayout.LayoutParams bindPhoneHintLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bindPhoneHintLayoutParams.setMargins(0, ResourceUtil2.getDip(context, 8), 0, 0);
		// The views chain downward by id: icon 54, then hint 55, then the number view, which has
		// no id because nothing anchors to it.
		bindPhoneHintLayoutParams.addRule(RelativeLayout.BELOW, 54);
		bindPhoneHintView.setGravity(Gravity.CENTER_HORIZONTAL);
		bindPhoneHintView.setText(ResourceStrings.bindPhoneHint);
		bindPhoneHintView.setTextSize(12);
		bindPhoneHintView.setTextColor(0xFF696969);
		bindContainer.addView(bindPhoneHintView, bindPhoneHintLayoutParams);
		
		phoneHintView = new TextView(context);
		RelativeLayout.LayoutParams phoneViewLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		phoneViewLayoutParams.addRule(RelativeLayout.BELOW, 55);
		phoneViewLayoutParams.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 8));
		phoneHintView.setGravity(Gravity.CENTER_HORIZONTAL);
		phoneHintView.setTextSize(12);
		phoneHintView.setTextColor(0xFF696969);
		bindContainer.addView(phoneHintView, phoneViewLayoutParams);
	}
	
	@Override
	public void onClick(View v) {
		if(v == bindButton) {
			CmdBindPhoneResult.Params params = new CmdBindPhoneResult.Params();
			// The shared request fields are copied first, then the user, session and phone are
			// set, so these three override anything the copy set.
			CommonUtils.copyFields(CommonParams.create(context), params);
			params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
			params.sessionId = UserInfoManager.getUserInfo(context).getSessionId();
			params.phone = phoneNumber;
			BaseCommand<CmdBindPhoneResult.Params, CmdBindPhoneResult.Results> command = new CmdBindPhoneResult();
			command.setShowLoading(true);
			command.setLoadingContent("加载中...");
			command.execute(context, params, new LoadCallback() {
				public void handleResults(CmdBindPhoneResult.Results data, String info) {
					// Code "0" means bound. The stored phone is updated, the dialog is closed, and
					// the real-name dialog opens next.
					if("0".equals(data.code)) {
						ToastUtil.showToast(context, ResourceStrings.bindPhoneSuccess);
						
						StringBuilder sb = new StringBuilder(phoneNumber);
						UserInfo userInfo = UserInfoManager.getUserInfo(context);
						// This mask stars four characters, not the five used on screen, so
						// "12345678901" is saved as "123****8901".
						userInfo.setPhone(sb.replace(3, 7, "****").toString());
						UserInfoManager.setUserInfo(context, userInfo);
						
						if(viewCloseCallback != null) {
							viewCloseCallback.onClose();
						}
						
						PreventManager.showRealNameDialog((Activity)context, realNameCallback, true);
					}
					else if("U_023".equals(data.code)) {
						ToastUtil.showToast(context, ResourceStrings.bindPhoneRealNameTip);
						
						if(viewCloseCallback != null) {
							viewCloseCallback.onClose();
						}
						new RealNameAuthDialog(context).show();
					}
					else {
						// Any other code only shows the server message and leaves the dialog open
						// so the user can retry.
						ToastUtil.showToast(context, data.message);
					}
				}
				@Override
				public void onFailure(int code, String reson, String info) {
					// Transport or request failures only show a toast. Nothing is stored or
					// closed.
					ToastUtil.showToast(context, reson);
				}
				@Override
				public void onSuccess(Object data, String info) {
					// Assumes the command always delivers a CmdBindPhoneResult.Results. Any other
					// type throws a ClassCastException here.
					handleResults((CmdBindPhoneResult.Results) data, info);
				}
			});
		}
	}
    
    /**
     * Passed to every showRealNameDialog call here: closing the real-name dialog shows the
     * certification red point, and succeeding hides it. Both do nothing if no listener was set in
     * the login parameters.
     */
    private ResultListener realNameCallback = new ResultListener() {
		@Override
		public void onClose() {
			if(LoginManager.getInstance(context).getLoginParam(context).onCertifitionRedPoitListener != null) {
				LoginManager.getInstance(context).getLoginParam(context).onCertifitionRedPoitListener.onShow();
			}
		}
		@Override
		public void onSuccess() {
			if(LoginManager.getInstance(context).getLoginParam(context).onCertifitionRedPoitListener != null) {
				LoginManager.getInstance(context).getLoginParam(context).onCertifitionRedPoitListener.onHide();
			}
		}
	};
	
	/**
	 * 关闭回调
	 */
	public void setViewCloseCallback(ViewCloseCallback callback) {
		// Should be set before the user can tap close or bind. Until then, those paths skip the
		// callback.
		this.viewCloseCallback = callback;
	}
}
