/*
 * Builds a tips box: an optional translucent backdrop filling the parent, and a 230x130 dp white
 * body centered in it. The body holds a message, a confirm button along its bottom and a close
 * icon that starts hidden. The three- and four-argument constructors store the text and the
 * showContextDesc flag, then init builds every child; the one-argument constructor builds nothing.
 * Button taps go to the OnButtonClickListener and close-icon taps to the ViewCloseCallback; each
 * is set later through its setter and skipped while null. showContextDesc drops the backdrop and
 * adds content descriptions to the button and close icon.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class BigTipsView extends RelativeLayout {

	private String tips;
	private String button;
	private OnButtonClickListener onButtonClickListener;
	private ImageView ivClose;
	private ViewCloseCallback viewCloseCallback;
	/**
	 * Read only while init builds the views, and there is no setter, so it is fixed at
	 * construction.
	 */
	private boolean showContextDesc;

	public BigTipsView(Context context) {
		super(context);
	}

	public BigTipsView(Context context, String tips, String button) {
		this(context, tips, button, false);
	}

	public BigTipsView(Context context, String tips, String button, boolean showContextDesc) {
		super(context);
		this.tips = tips;
		this.button = button;
		this.showContextDesc = showContextDesc;
		init(context);
	}

	private void appendBackground(Context context) {
		LinearLayout layout = new LinearLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// 0x22000000 is ARGB: black with alpha 0x22 out of 0xFF, so whatever lies behind shows
		// through dimmed.
		layout.setBackground(ResourceUtil2.createSolidBackground(context, 0x22000000, 10));
		layout.setClickable(false);
		// Setting a click listener makes a view clickable again, so this empty handler swallows
		// taps on the backdrop instead of letting them reach views behind it.
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		addView(layout, params);
	}

	private void appendCloseView2Body(Context context, RelativeLayout body) {
		ivClose = new ImageView(context);
		ivClose.setImageDrawable(ResourceUtil2.loadClasspathDrawable("close_3.png"));
		ivClose.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
		ivClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (viewCloseCallback != null) {
					viewCloseCallback.onClose();
				}
			}
		});
		if (showContextDesc) {
			ivClose.setContentDescription("make-sure-image-close");
		}
		LayoutParams params = new LayoutParams(ResourceUtil2.getDip(context, 30),
				ResourceUtil2.getDip(context, 30));
		// MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so this switches the
		// right-align rule on.
		params.addRule(ALIGN_PARENT_RIGHT, LayoutParams.MATCH_PARENT);
		// The body has 20 dp right padding, and the -8 dp margin pushes the icon 8 dp into it, so
		// the icon's right edge sits 12 dp from the body's edge.
		params.setMargins(0, ResourceUtil2.getDip(context, 6), ResourceUtil2.getDip(context, -8), 0);
		body.addView(ivClose, params);
		// Stays hidden until showCloseView is called.
		ivClose.setVisibility(View.GONE);
	}

	private void appendOkButton2Body(Context context, RelativeLayout body) {
		Button btn = new Button(context);
		btn.setText(button);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 26));
		btn.setPadding(0, 0, 0, 0);
		btn.setBackground(ResourceUtil2.createSolidBackground(getContext(),
				SdkThemeColors.getViewBgColor(), 4));
		btn.setTextSize(12);
		params.addRule(ALIGN_PARENT_BOTTOM, LayoutParams.MATCH_PARENT);
		btn.setTextColor(Color.WHITE);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onButtonClickListener != null) {
					onButtonClickListener.onOkButtonClicked();
				}
			}
		});
		if (showContextDesc) {
			btn.setContentDescription("make-sure-switch-account");
		}

		body.addView(btn, params);

	}

	private void appendTips2Body(Context context, RelativeLayout body) {
		TextView tipsText = new TextView(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The 26 dp bottom margin equals the button height, so the centered text fills the area
		// above the button without covering it.
		params.setMargins(0, ResourceUtil2.getDip(context, 10), 0,
				ResourceUtil2.getDip(context, 26));
		tipsText.setGravity(Gravity.CENTER);
		tipsText.setTextSize(12);
		tipsText.setTextColor(0xff343434);
		tipsText.setText(tips);
		body.addView(tipsText, params);
	}

	protected void init(Context context) {
		// With showContextDesc set, no backdrop is added and the body sits directly over whatever
		// is behind this view.
		if (!showContextDesc) {
			appendBackground(context);
		}

		RelativeLayout body = new RelativeLayout(context);
		body.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
		// There is no top padding, so the close icon's 6 dp top margin is measured from the body's
		// top edge.
		body.setPadding(ResourceUtil2.getDip(context, 20), 0, ResourceUtil2.getDip(context, 20),
				ResourceUtil2.getDip(context, 20));
		LayoutParams params = new LayoutParams(ResourceUtil2.getDip(context, 230),
				ResourceUtil2.getDip(context, 130));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(body, params);

		// Later children draw on top, so the close icon, added last, appears above the tips text
		// where they overlap.
		appendOkButton2Body(context, body);
		appendTips2Body(context, body);
		appendCloseView2Body(context, body);
	}

	public void setOnButtonClickListener(OnButtonClickListener listener) {
		this.onButtonClickListener = listener;
	}

	public void setViewCloseCallback(ViewCloseCallback viewCloseCallback) {
		this.viewCloseCallback = viewCloseCallback;
	}

	public void showCloseView() {
		// ivClose is still null when the one-argument constructor skipped init.
		if (ivClose != null) {
			ivClose.setVisibility(View.VISIBLE);
		}
	}

	public interface OnButtonClickListener {
		void onOkButtonClicked();
	}

}
