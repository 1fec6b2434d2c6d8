/*
 * Shows a modal confirmation card over the floating panel. A transparent full-size layer catches
 * taps, and a centred white card holds a title, a message and OK and Cancel buttons. All views are
 * created in bindViews, which runs from init only when the two-argument constructor is used. OK
 * goes through this class's onClick to the FinishCallback from setCallback. Cancel is wired
 * straight to the listener passed to the constructor, so what Cancel does is left to that caller.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.callback.FinishCallback;
import com.veldezo.zendanix.sdk.base.constants.ResourceStrings;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;

public class ConfirmDialog extends FloatPanel implements View.OnClickListener {
	private Button okButton;
	private Button cancelButton;
	private FinishCallback callback;
	
	private View.OnClickListener cancelListener;

	/**
	 * Does not call init, so a dialog built this way has no child views and no buttons.
	 */
	public ConfirmDialog(Context context) {
		super(context);
	}
	
	/**
	 * The cancel listener is stored before init runs because bindViews attaches it to the Cancel
	 * button while building it.
	 */
	public ConfirmDialog(Context context1,  View.OnClickListener  cancelListener) {
		super(context1);
		this.cancelListener = cancelListener;
		init(context1);
	}
	
	/**
	 * Must be set before the OK button can be tapped, since onClick calls the callback without
	 * checking it.
	 */
	public void setCallback(FinishCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void init(Context context) {
		buildContent(context);
		attachListeners(context);
		bindViews(context);
	}

	@Override
	protected void buildContent(Context context) {
	}

	@Override
	protected void bindViews(Context context) {
		// Added first and sized to match the parent, so it lies under the card and covers the
		// whole panel.
		final LinearLayout fullScreenPanel = new LinearLayout(context);
		final RelativeLayout.LayoutParams fullScreenPanelLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		fullScreenPanel.setBackgroundColor(0x00000000);
		// swallow clicks so they do not reach the views behind the dialog
		fullScreenPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		addView(fullScreenPanel, fullScreenPanelLayoutParams);

		RelativeLayout center = new RelativeLayout(context);
		// The card is 230 by 130 dip; after 20 dip padding on each side its content area is 190 by
		// 90 dip, holding the 26 dip buttons at the bottom and the message 32 dip from the top.
		final RelativeLayout.LayoutParams flotPanelLayoutParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 230),
				ResourceUtil2.getDip(context, 130));
		flotPanelLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		center.setBackground(ResourceUtil2.createSolidBackground(context,
				0xFFFFFFFF, 10));
		center.setPadding(ResourceUtil2.getDip(context, 20),
				ResourceUtil2.getDip(context, 20),
				ResourceUtil2.getDip(context, 20),
				ResourceUtil2.getDip(context, 20));
		addView(center, flotPanelLayoutParams);

		okButton = new Button(context);
		final RelativeLayout.LayoutParams okButtonLayoutParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 90),
				ResourceUtil2.getDip(context, 26));
		okButton.setPadding(0, 0, 0, 0);
		okButton.setBackground(ResourceUtil2.createSolidBackground(getContext(),
				SdkThemeColors.getViewBgColor(), 4));
		// Only a bottom rule is set, so the OK button stays at the left edge while Cancel is moved
		// to the right.
		okButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		okButton.setText(ResourceStrings.confirmDialogOkText);
		okButton.setTextSize(12);
		okButton.setTextColor(0xFFFFFFFF);
		okButton.setOnClickListener(this);
		center.addView(okButton, okButtonLayoutParams);

		cancelButton = new Button(context);
		final RelativeLayout.LayoutParams cancelButtonLayoutParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 90),
				ResourceUtil2.getDip(context, 26));
		cancelButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cancelButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cancelButton.setText(ResourceStrings.confirmDialogCancelText);
		cancelButton.setTextSize(12);
		cancelButton.setTextColor(0xFFFFFFFF);
		// Cancel is not routed through this class's onClick; the caller's listener alone handles
		// it.
		cancelButton.setOnClickListener(cancelListener);
		cancelButton.setPadding(0, 0, 0, 0);
		cancelButton.setBackground(ResourceUtil2.createSolidBackground(getContext(),
				SdkThemeColors.getViewBgColor(), 4));
		center.addView(cancelButton, cancelButtonLayoutParams);

		TextView header = new TextView(context);
		RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		headerLayoutParams.setMargins(0, 0, 0, 0);
		header.setGravity(Gravity.CENTER);
		header.setTextSize(15);
		header.setTextColor(0xFF343434);
		header.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		header.setText(ResourceStrings.confirmDialogTitle);
		center.addView(header, headerLayoutParams);

		TextView desc = new TextView(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The 32 dip top margin places the message below the title; without it both would sit at
		// the top of the card and overlap.
		layoutParams.setMargins(0, ResourceUtil2.getDip(context, 32), 0, 0);
		desc.setGravity(Gravity.CENTER);
		desc.setTextSize(12);
		desc.setTextColor(0xFF343434);
		desc.setText(ResourceStrings.confirmDialogMessage);
		center.addView(desc, layoutParams);
	}

	@Override
	protected void attachListeners(Context context) {
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			callback.onFinish();
		}
	}
}
