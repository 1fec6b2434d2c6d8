/*
 * Builds the account screen inside the titled center layout. It adds a transparent back button to
 * the title bar and a scrollable column holding the password-reset form for the current user. The
 * constructor loads the user record before building views, because the form needs it, then sets
 * the keyboard mode and locks orientation from the float-box parameters. onTabSelected switches
 * between the reset form and the bind-phone panel. For the second tab, users without a phone
 * number are first sent to the bind-phone activity.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.constants.strings.CR;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.center.UserActivity;

import mobi.zendanix.sdk.util.StringUtil;

/**
 * 账号页面view
 */
public class AccountPageView extends CenterTitleView implements
		TabBarView.OnTabSelectedListener {
	private Button backButton;

	LinearLayout resetPasswordView;

	LinearLayout bindPhoneView;

	private UserInfo userInfo;

	private Activity activity;

	public AccountPageView(Activity activity) {
		super(activity);
		this.activity = activity;
		// Must run before initView, which hands this record to ResetPasswordView.
		userInfo = UserInfoManager.getUserInfo(activity);
		initView();
		this.activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Any exception from reading the parameters or requesting orientation is printed and
		// swallowed, so the page is still built.
		try {
			if (FloatBoxManager.getParams(activity).isLandscapeMode)
				this.activity
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			else
				this.activity
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void initView() {
		setTitle(CR.accountPageTitle);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		// Clicks go to this view's inherited click handler. The button gets 5dp padding and a 10dp
		// left margin, twice the 5dp unit.
		backButton = new Button(getContext());
		backButton.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams backButtonLps = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		backButtonLps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonLps.addRule(RelativeLayout.CENTER_VERTICAL);
		int padding = ResourceUtil2.getDip(getContext(), 5);
		backButtonLps.setMargins(2 * padding, 0, 0, 0);
		backButton.setLayoutParams(backButtonLps);
		backButton.setOnClickListener(this);
		backButton.setPadding(padding, padding, padding, padding);
		titleBar.addView(backButton);

		int pad = ResourceUtil2.getDip(getContext(), 5);
		ScrollView scrollView = new ScrollView(getContext());
		RelativeLayout.LayoutParams scrollViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The 10dp padding on every side keeps the form off the edges of the scrolling area.
		scrollView.setPadding(2 * pad, 2 * pad, 2 * pad, 2 * pad);
		scrollView.setLayoutParams(scrollViewLayoutParams);
		contentLayout.addView(scrollView);

		LinearLayout parent = new LinearLayout(getContext());
		RelativeLayout.LayoutParams parentLps = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		parent.setLayoutParams(parentLps);
		parent.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(parent);

		// This is the only child added to the column, so the page shows the reset form alone.
		resetPasswordView = new ResetPasswordView(getContext(), userInfo);
		parent.addView(resetPasswordView);

	}

	/**
	 * Index 0 shows the reset form and hides the bind-phone panel, index 1 does the reverse, and
	 * any other index changes nothing.
	 */
	@Override
	public void onTabSelected(int index) {
		switch (index) {
		case 0:
			resetPasswordView.setVisibility(View.VISIBLE);
			bindPhoneView.setVisibility(View.GONE);
			break;
		case 1:
			// 判断是否绑定，如果未绑定跳转至绑定页面
			if (StringUtil.isEmpty(userInfo.getPhone())) {
				// With no phone on record, the user is told to bind first, the bind-phone activity
				// is started with its type extra, and the host activity is finished. The
				// visibility swap below still runs afterwards.
				ToastUtil.showToast(getContext(),CR.bindPhoneFirst);
				Intent intent = new Intent(getContext(), UserActivity.class);
				intent.putExtra(UserActivity.TYPE_TAG, UserActivity.TYPE_BIND_PHONE);
				getContext().startActivity(intent);
				activity.finish();
			}
			resetPasswordView.setVisibility(View.GONE);
			bindPhoneView.setVisibility(View.VISIBLE);
			break;
		}

	}

}
