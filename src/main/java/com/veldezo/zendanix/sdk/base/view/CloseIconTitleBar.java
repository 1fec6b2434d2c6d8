/*
 * TitleBar variant with a full-width centered title and a 30 dp close icon near the right edge.
 * init builds both views and keeps references to them. The overrides route title text, size and
 * color, close-icon visibility and close clicks to those two views.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class CloseIconTitleBar extends TitleBar {

	public CloseIconTitleBar(Context context) {
		super(context);
	}

	/**
	 * These fields carry no initializers. An initializer would run after the superclass
	 * constructor and erase whatever init assigned, if init is called from there.
	 */
	private TextView tvTitle;
	private ImageView ivCloseIcon;

	@Override
	protected void init(Context context) {
		tvTitle = new TextView(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		tvTitle.setGravity(Gravity.CENTER);
		// Default title until setTitle replaces it.
		tvTitle.setText("注册账号");
		tvTitle.setTextSize(18);
		tvTitle.setTextColor(0xff353535);
		addView(tvTitle, params);

		ivCloseIcon = new ImageView(context);
		ivCloseIcon.setContentDescription("dialog-image-close");
		ivCloseIcon.setImageDrawable(ResourceUtil2.loadClasspathDrawable("close_3.png"));
		LayoutParams paramsCloseIcon = new LayoutParams(ResourceUtil2.getDip(context, 30),
				ResourceUtil2.getDip(context, 30));
		paramsCloseIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsCloseIcon.addRule(RelativeLayout.CENTER_VERTICAL);
		paramsCloseIcon.rightMargin = ResourceUtil2.getDip(context, 10);
		// There is no right padding, so the drawable gets 22 dp of width and 14 dp of height
		// inside the 30 dp box.
		ivCloseIcon.setPadding(ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8),
				0, ResourceUtil2.getDip(context, 8));
		addView(ivCloseIcon, paramsCloseIcon);
	}

	@Override
	public void setCloseIconVisible(boolean visible) {
		// GONE rather than INVISIBLE, so the hidden icon gives up its layout space.
		if (visible) {
			ivCloseIcon.setVisibility(View.VISIBLE);
		} else {
			ivCloseIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void setOnCloseClickListener(OnClickListener listener) {
		ivCloseIcon.setOnClickListener(listener);
	}

	@Override
	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	@Override
	public void setTitleSize(float size) {
		tvTitle.setTextSize(size);
	}

	@Override
	public void setTitleTextColor(int color) {
		tvTitle.setTextColor(color);
	}

}
