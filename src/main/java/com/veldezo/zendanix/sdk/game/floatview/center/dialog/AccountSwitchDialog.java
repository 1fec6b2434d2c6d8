/*
 * Shows a confirmation dialog before an account switch, and picks its layout from
 * SdkThemeColors.typeThemeColors. Themes 0, 3 and 5 get a compact BigTipsView. All other themes
 * get a white card with a title, the tips text and a Cancel/Confirm button row. In both layouts,
 * confirming does three things in order: it hides the onAccountSwitchListener held in
 * FloatBoxManager's params for the host activity, dismisses the dialog and finishes that activity.
 * Closing or cancelling only dismisses the dialog.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.BigTipsView;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;

/**
 * 切换账号提示框
 *
 */
public class AccountSwitchDialog extends BaseDialog {
	/**
	 * The host Activity, kept with its concrete type because confirming needs it twice: to look up
	 * FloatBoxManager.getParams and to finish it.
	 */
	private Activity activity;

	public AccountSwitchDialog(Activity context) {
		super(context);
		this.activity = context;
	}

	@Override
	protected void initView() {
		LinearLayout root = new LinearLayout(getContext());
		root.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setGravity(Gravity.CENTER);
		root.setLayoutParams(layoutParams);

		setContentView(root);
		// 主题 0、3、5 使用 BigTipsView 样式
		if (SdkThemeColors.typeThemeColors == 0
				|| SdkThemeColors.typeThemeColors == 3
				|| SdkThemeColors.typeThemeColors == 5) {

			// The compact variant uses the same tips and confirm strings as the card layout below,
			// so a text change applies to both.
			BigTipsView view = new BigTipsView(activity, ((Constants2.ResourceStrings) null).switchAccountTips,
					((Constants2.ResourceStrings) null).confirmText, true);
			view.showCloseView();
			// Closing the compact view only dismisses. It neither hides the switch listener nor
			// finishes the activity, which matches Cancel in the card layout.
			view.setViewCloseCallback(new ViewCloseCallback() {
				@Override
				public void onClose() {
					dismiss();
				}
			});
			view.setOnButtonClickListener(new BigTipsView.OnButtonClickListener() {
				@Override
				public void onOkButtonClicked() {
					// Order: hide the registered listener, dismiss this dialog, then finish the
					// activity, so the dialog window is gone before its host closes.
					FloatBoxManager.getParams(activity).onAccountSwitchListener.hide();
					dismiss();
					activity.finish();
				}
			});
			// A fixed 230 x 130 dp box. Because the root wraps content, this size is the dialog
			// size for these themes.
			root.addView(view,
					new LinearLayout.LayoutParams(ResourceUtil2.getDip(activity, 230), ResourceUtil2.getDip(activity, 130)));
			// Returning here keeps the card layout below from being added next to the compact
			// view.
			return;
		}

		LinearLayout rootmain = new LinearLayout(getContext());
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(getContext(), 330), ResourceUtil2.getDip(getContext(), 280));
		rootmain.setLayoutParams(mainParams);
		// The outer card is 330 x 280 dp with an 8 dp corner radius. The centered 320 x 270
		// content inside it leaves a 5 dp white rim on each side.
		rootmain.setBackgroundDrawable(ResourceUtil2.createSolidBackground(getContext(), Color.WHITE, 8));
		rootmain.setGravity(Gravity.CENTER);

		root.addView(rootmain);

		LinearLayout contentView = new LinearLayout(this.getContext());
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(getContext(), 320), ResourceUtil2.getDip(getContext(), 270));
		contentView.setBackgroundColor(Color.WHITE);
		contentView.setOrientation(LinearLayout.VERTICAL);
		int padding = ResourceUtil2.getDip(getContext(), 15);
		// Horizontal padding is doubled. With padding = 15 dp, the content gets 30 dp left and
		// right and 15 dp top and bottom.
		contentView.setPadding(padding * 2, padding, padding * 2, padding);
		contentView.setLayoutParams(contentParams);

		rootmain.addView(contentView);

		RelativeLayout titleView = new RelativeLayout(getContext());
		titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		contentView.addView(titleView);

		TextView textView = new TextView(getContext());
		textView.setText(((Constants2.ResourceStrings) null).switchAccountTitle);
		textView.setTextColor(Color.BLACK);
		textView.getPaint().setFakeBoldText(true);
		textView.setTextSize(24);
		RelativeLayout.LayoutParams texLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		texLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		textView.setLayoutParams(texLayoutParams);
		textView.setGravity(Gravity.CENTER);
		titleView.addView(textView);

		RelativeLayout cententView = new RelativeLayout(getContext());
		// A fixed 140 dp band between title and buttons. The tips text is centered in it, so the
		// card height does not depend on the text length.
		RelativeLayout.LayoutParams cententLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(getContext(), 140));
		cententLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		cententView.setLayoutParams(cententLayoutParams);
		contentView.addView(cententView);

		TextView tipsView = new TextView(getContext());
		RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tipsLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tipsView.setText(((Constants2.ResourceStrings) null).switchAccountTips);
		tipsView.setTextSize(21);
		tipsView.setTextColor(Color.BLACK);
		cententView.addView(tipsView, tipsLayoutParams);

		LinearLayout bottomLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
		bottomLayout.setLayoutParams(bottomLayoutParams);

		contentView.addView(bottomLayout);

		Button buttonCancel = new Button(activity);
		// Cancel is outlined: white fill, radius 4, a 1-width stroke in the theme view color and
		// text in the theme text color. Confirm below inverts this with a theme-filled background
		// and white text.
		Drawable drawable = ResourceUtil2.createStrokedBackground(getContext(), Color.WHITE, 4,
				SdkThemeColors.getViewBgColor(), 1);
		buttonCancel.setBackgroundDrawable(drawable);
		LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(getContext(), 45), 1);
		cancelLayoutParams.setMargins(0, 0, ResourceUtil2.getDip(activity, 5), 0);
		buttonCancel.setLayoutParams(cancelLayoutParams);
		buttonCancel.setText(((Constants2.ResourceStrings) null).cancelText);
		buttonCancel.setTextSize(18);
		buttonCancel.setPadding(0, 0, 0, 0);
		buttonCancel.setGravity(Gravity.CENTER);
		buttonCancel.setTextColor(SdkThemeColors.getTextColor());
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog and leaves the current account and activity as
				// they are.
				dismiss();
			}
		});
		bottomLayout.addView(buttonCancel);

		Button buttonSure = new Button(activity);
		buttonSure.setBackgroundDrawable(
				ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
		LinearLayout.LayoutParams sureLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(getContext(), 45), 1);
		sureLayoutParams.setMargins(ResourceUtil2.getDip(activity, 5), 0, 0, 0);
		buttonSure.setLayoutParams(sureLayoutParams);
		buttonSure.setText(((Constants2.ResourceStrings) null).confirmText);
		buttonSure.setTextSize(18);
		buttonSure.setPadding(0, 0, 0, 0);
		buttonSure.setGravity(Gravity.CENTER);
		buttonSure.setTextColor(Color.WHITE);
		buttonSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same sequence as the compact variant's OK handler; keep the two in step when
				// changing either one.
				FloatBoxManager.getParams(activity).onAccountSwitchListener.hide();
				dismiss();
				activity.finish();

			}
		});
		bottomLayout.addView(buttonSure);
	}
}
