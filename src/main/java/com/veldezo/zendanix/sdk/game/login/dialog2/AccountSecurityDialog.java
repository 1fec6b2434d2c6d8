/*
 * Builds a dialog that warns the account's security is low and offers to authorize reading the
 * phone number so the account can be bound. The dialog has a close icon in the title bar and a
 * small opt-out link at the bottom. initContent puts two sections in one RelativeLayout: the
 * opt-out row pinned to the bottom, and an authorize section that fills the space above it. The
 * authorize button only forwards to the AuthorizeListener. The opt-out link stores the current
 * time under NONE_HINT_KEY and then, like the close icon, calls the ViewCloseCallback. Both
 * listeners are optional and are skipped when null.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.CloseIconTitleBar;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.base.view.TitleBar;

/**
 * 账号安全性低提示，可授权获取手机号进行账号绑定
 */
public class AccountSecurityDialog extends DialogCommonLayout implements View.OnClickListener {
	/**
	 * Set through setAuthorizeListener. It may stay null, in which case tapping the button does
	 * nothing.
	 */
	private AuthorizeListener authorizeListener;
	private Button authorizeButton;
	/**
	 * Storage key under which the time of the "don't remind again" tap is written.
	 */
	public static final String NONE_HINT_KEY = "none_hint";
	private TextView noHintView;

	public AccountSecurityDialog(Context context) {
		super(context);
		setupTitleBar();
	}

	/**
	 * Hides the back icon, so the close icon is the only title-bar action. Closing goes through
	 * the same callback as the opt-out link but stores nothing.
	 */
	private void setupTitleBar() {
		setTitle("账号安全性低");
		setTitleSize(18);
		setBackIconVisible(false);
		setOnCloseClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewCloseCallback != null) {
					viewCloseCallback.onClose();
				}
			}
		});
	}

	private void addNoHintRow(Context ctx, RelativeLayout parent) {
		RelativeLayout.LayoutParams lp;

		RelativeLayout row = new RelativeLayout(ctx);
		// The authorize section uses this id as its anchor, to stay above this row.
		row.setId(57);
		// A 40dp height with 8dp top and bottom padding leaves 24dp for the link text.
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(ctx, 40));
		row.setPadding(0, ResourceUtil2.getDip(ctx, 8), 0,
				ResourceUtil2.getDip(ctx, 8));
		lp.setMargins(ResourceUtil2.getDip(ctx, 30), 0,
				ResourceUtil2.getDip(ctx, 30), 0);
		// -1 is RelativeLayout.TRUE, which pins the row to the parent's bottom edge.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		parent.addView(row, lp);

		noHintView = new TextView(ctx);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, ResourceUtil2.getDip(ctx, 8));
		noHintView.setGravity(Gravity.CENTER_HORIZONTAL);
		noHintView.setText("不再提示");
		noHintView.setTextSize(10);
		noHintView.setTextColor(0xFF696969);
		// Clicks land in this class's onClick, which matches on this view.
		noHintView.setOnClickListener(this);
		row.addView(noHintView, lp);
	}

	private void addAuthorizeSection(Context ctx, RelativeLayout parent) {
		RelativeLayout.LayoutParams lp;

		RelativeLayout authorizeSection = new RelativeLayout(ctx);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, 56);
		// Ending above the opt-out row keeps the button and prompt from overlapping the link.
		lp.addRule(RelativeLayout.ABOVE, 57);
		lp.setMargins(ResourceUtil2.getDip(ctx, 30), 0,
				ResourceUtil2.getDip(ctx, 30), 0);
		authorizeSection.setGravity(Gravity.CENTER);
		parent.addView(authorizeSection, lp);

		authorizeButton = new Button(ctx);
		// Id 64 lets the image block sit above the button.
		authorizeButton.setId(64);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(ctx, 26));
		authorizeButton.setPadding(0, 0, 0, 0);
		authorizeButton.setBackground(ResourceUtil2.createSolidBackground(getContext(),
				SdkThemeColors.getViewBgColor(), 4));
		authorizeButton.setTextSize(12);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		authorizeButton.setText("授权");
		authorizeButton.setTextColor(Color.WHITE);
		authorizeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (authorizeListener != null) {
					authorizeListener.onAuthorize();
				}
			}
		});
		authorizeSection.addView(authorizeButton, lp);

		RelativeLayout imagesContent = new RelativeLayout(ctx);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ABOVE, 64);
		lp.setMargins(0, 0, 0, ResourceUtil2.getDip(ctx, 10));
		imagesContent.setGravity(Gravity.CENTER);
		authorizeSection.addView(imagesContent, lp);
		ImageView imgView = new ImageView(ctx);
		// Id 65 lets the prompt text sit below the image.
		imgView.setId(65);
		// Theme type 5 swaps both this image and the prompt wording below; every other theme value
		// uses the default pair.
		if (SdkThemeColors.typeThemeColors == 5) {
			Drawable cjImage = ResourceUtil2
					.loadClasspathDrawable("chuanjian_attention.png");
			imgView.setImageDrawable(cjImage);
		} else {
			Drawable image = ResourceUtil2
					.loadClasspathDrawable("attention.png");
			imgView.setImageDrawable(image);
		}

		lp = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(ctx, 50),
				ResourceUtil2.getDip(ctx, 50));
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		imagesContent.addView(imgView, lp);

		TextView textView = new TextView(ctx);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, ResourceUtil2.getDip(ctx, 8), 0, 0);
		lp.addRule(RelativeLayout.BELOW, 65);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		if (SdkThemeColors.typeThemeColors == 5) {
			textView.setText("是否授权本游戏获取手机号，进行账号绑定");
		} else {
			textView.setText("是否授权云禾游戏获取手机号，进行账号绑定");
		}
		textView.setTextSize(12);
		textView.setTextColor(0xFF696969);
		imagesContent.addView(textView, lp);
	}

	public void setAuthorizeListener(AuthorizeListener listener) {
		this.authorizeListener = listener;
	}

	@Override
	protected View initContent() {

		RelativeLayout.LayoutParams lp;
		RelativeLayout mainContent = new RelativeLayout(context);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mainContent.setGravity(Gravity.CENTER);
		mainContent.setLayoutParams(lp);

		RelativeLayout sectionContent = new RelativeLayout(context);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mainContent.addView(sectionContent, lp);

		addNoHintRow(context, sectionContent);
		addAuthorizeSection(context, sectionContent);
		return mainContent;
	}

	@Override
	protected TitleBar initTitleBar() {
		return new CloseIconTitleBar(context);
	}

	public interface AuthorizeListener {
		void onAuthorize();

	}

	@Override
	public void onClick(View v) {
		// Only the opt-out link is handled here; the authorize button and the close icon have
		// their own listeners.
		if (v == noHintView) {
			// The time is saved before closing, so the choice is kept even when no close callback
			// is set.
			LocalStorageMain.getInstance(context).putString(NONE_HINT_KEY,
					CommonUtils.getCurrentTime());
			if (viewCloseCallback != null) {
				viewCloseCallback.onClose();
			}
		}
	}

	/**
	 * Shared by the close icon and the opt-out link; when null, both simply skip the close
	 * notification.
	 */
	private ViewCloseCallback viewCloseCallback;

	public void setViewCloseCallback(ViewCloseCallback viewCloseCallback) {
		this.viewCloseCallback = viewCloseCallback;
	}
}
