/*
 * Shows an alternate login screen with one phone one-key login button, centred above a footer that
 * displays the SDK version name. Tapping the button first writes "login_page" as the last login
 * type in local storage, then notifies the OneKeyLoginListener if one is set. Tapping the version
 * footer opens a TitleBarDialog built on the stored Activity.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.dialog.TitleBarDialog;

/**
 * 其他登录方式界面
 * 
 */
public class OtherLoginDialog extends DialogCommonLayout {
	private Button oneKeyLoginButton;
	private OneKeyLoginListener loginListener;
	/**
	 * Kept separately because the base class receives the application context, while the footer's
	 * dialog is built from this Activity.
	 */
	private Activity activity;
	public interface OneKeyLoginListener {
		void onOneKeyLogin();
	}
	
	public OtherLoginDialog(Activity activity) {
		super(activity.getApplicationContext());
		this.activity = activity;
		setupTitleBar();
	}
	
	private void setupTitleBar() {
		setTitle("其他登录方式");
		setBackDesc("登录");
	}
	
	public void setLoginListener(OneKeyLoginListener loginListener) {
		this.loginListener = loginListener;
	}

	@Override
	protected View initContent() {
		RelativeLayout mainContent = new RelativeLayout(context);
		// 30dp side padding and 8dp at the top; there is no bottom padding, so the footer sits on
		// the bottom edge.
		mainContent.setPadding(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 30), 0);
		mainContent.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		RelativeLayout oneKeyLoginContent = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Anchored above the footer (id 85), this container takes all remaining height, and the
		// button is centred inside it.
		layoutParams.addRule(RelativeLayout.ABOVE, 85);
		mainContent.addView(oneKeyLoginContent,
				layoutParams);

		oneKeyLoginButton = new Button(context);
		oneKeyLoginButton.setPadding(0, 0, 0, 0);
		oneKeyLoginButton.setBackground(ResourceUtil2.createSolidBackground(
				getContext(), SdkThemeColors.getViewBgColor(), 8));
		oneKeyLoginButton.setId(20);
		oneKeyLoginButton.setText("手机一键登录");
		oneKeyLoginButton.setTextSize(12);
		oneKeyLoginButton.setTextColor(Color.WHITE);
		oneKeyLoginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stored before the listener runs, so the login type is recorded even when no
				// listener is set.
				LocalStorageMain
						.getInstance(context)
						.putString(
								Constants2.PrefKeys.LAST_LOGIN_TYPE, "login_page");
				if (loginListener != null) {
					loginListener.onOneKeyLogin();
				}
			}
		});

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 40));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		oneKeyLoginContent.addView(oneKeyLoginButton, lp);

		TextView footerView = new TextView(context);
		// This id is the anchor for the button container's ABOVE rule.
		footerView.setId(85);
		footerView.setGravity(Gravity.CENTER);
		footerView.setTextSize(10);
		footerView.setTextColor(0xFF999999);
		// The footer text is "V" followed by the version name taken from the login params.
		footerView.setText("V" + LoginManager.getInstance(context).getLoginParam(context).sdkVersionName);
		footerView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new TitleBarDialog(activity).show();;
			}
		});
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 40));
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		mainContent.addView(footerView, lp2);
		return mainContent;
	}
	
}
