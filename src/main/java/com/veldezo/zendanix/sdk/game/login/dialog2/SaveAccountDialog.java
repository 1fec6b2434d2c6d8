/*
 * Builds the content of a dialog that tells the user to save their account and password to the
 * photo album, and shows a "save screenshot" button below that text. The text names the save path,
 * which depends on the theme type. The close icon in the title bar and the save button do no work
 * here. They forward to a ViewCloseCallback and a ScreenshotListener that callers set after
 * construction.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.CloseIconTitleBar;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.base.view.TitleBar;

public class SaveAccountDialog extends DialogCommonLayout {

	/**
	 * Set through setViewCloseCallback. The close handler reads it on each click and checks it for
	 * null, so it can be set or replaced at any time after construction.
	 */
	private ViewCloseCallback viewCloseCallback;
	private Button saveButton;
	/**
	 * Read when the save button is tapped, not when the button is built, so setScreenshotListener
	 * must be called before the user taps it.
	 */
	private ScreenshotListener screenshotListener;

	public interface ScreenshotListener {
		void onClick();
	}

	public SaveAccountDialog(Context context) {
		super(context);
		setupTitle();
	}

	private void setupTitle() {
		setTitle("保存账号密码");
		setTitleSize(18);
		setBackIconVisible(false);
		setOnCloseClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewCloseCallback != null) {
					viewCloseCallback.onClose();
				}
			}
		});
	}

	public void setScreenshotListener(ScreenshotListener listener) {
		this.screenshotListener = listener;
	}

	@Override
	protected View initContent() {
		LinearLayout linearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(linearParams);

		// 说明
		final TextView tv_path = new TextView(context);
		tv_path.setId(37);
		// Zero height with weight 1 lets the text take all vertical space left after the fixed
		// 26dp button and its 40dp bottom margin, which keeps the button near the bottom.
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
		tvParams.setMargins(ResourceUtil2.getDip(context, 30), 0, ResourceUtil2.getDip(context, 30), 0);
		tv_path.setGravity(Gravity.CENTER);
		// The save path shown depends on the theme: type 5 shows SCREENSHOT_DIR_THEME5 and any
		// other type shows SCREENSHOT_DIR, both under phone storage with a trailing slash.
		if (SdkThemeColors.typeThemeColors == 5) {
			tv_path.setText("为防止丢失账号密码，建议您保存账号密码到相册。\n保存路径:手机内存/"
					+ Constants2.SCREENSHOT_DIR_THEME5
					+ "/");
		} else {
			tv_path.setText("为防止丢失账号密码，建议您保存账号密码到相册。\n保存路径:手机内存/"
					+ Constants2.SCREENSHOT_DIR
					+ "/");
		}
		tv_path.setTextSize(12);
		tv_path.setTextColor(SdkThemeColors.getTextColor());
		linearLayout.addView(tv_path, tvParams);

		// 保存按钮
		saveButton = new Button(context);
		saveButton.setPadding(0, 0, 0, 0);
		// A solid drawable in the theme's view color, so the button follows the active theme like
		// the text color above.
		Drawable myViewBackground = ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4);
		saveButton.setBackgroundDrawable(myViewBackground);
		
		LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 26));
		saveParams.setMargins(ResourceUtil2.getDip(context, 30), 0,
				ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 40));
		saveButton.setText("保存截图");
		saveButton.setTextSize(12);
		saveButton.setTextColor(Color.WHITE);
		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole save action belongs to the listener; this dialog captures nothing
				// itself.
				screenshotListener.onClick();
			}
		});
		linearLayout.addView(saveButton, saveParams);
		return linearLayout;
	}

	@Override
	protected TitleBar initTitleBar() {
		// Supplies the title bar variant with a close icon, whose clicks setupTitle routes to
		// viewCloseCallback.
		return new CloseIconTitleBar(context);
	}

	public void setViewCloseCallback(ViewCloseCallback viewCloseCallback) {
		this.viewCloseCallback = viewCloseCallback;
	}
}
