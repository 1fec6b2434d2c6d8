/*
 * Navigation-bar button that uses one of two nine-patch line images as its background and switches
 * its text colour and image between a normal and a selected look. init installs a selector built
 * from both images, and setNavSelected replaces it with a single fixed image.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;

import com.veldezo.zendanix.sdk.base.util.BitmapUtil;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class NavButton extends Button {

	public NavButton(Context context) {
		super(context);
		init();
	}

	protected void init() {
		setGravity(Gravity.CENTER);
		setTextColor(0xff323232);
		Drawable normal = ResourceUtil2.loadNinePatchDrawable(getContext(), "nav_line_1.9.png");
		Drawable selected = ResourceUtil2.loadNinePatchDrawable(getContext(), "nav_line_2.9.png");
		BitmapUtil.setSelectorBackground(this, normal, selected);
		// Horizontal padding is 4 dp and vertical padding is 8 dp.
		int p = ResourceUtil2.getDip(getContext(), 4.0F);
		setPadding(p, p * 2, p, p * 2);
	}

	public void setNavSelected(boolean isSelected) {
		if (isSelected) {
			setTextColor(0xffee751a);
			setBackgroundDrawable(ResourceUtil2.loadNinePatchDrawable(getContext(), "nav_line_2.9.png"));
		} else {
			setTextColor(0xff323232);
			setBackgroundDrawable(ResourceUtil2.loadNinePatchDrawable(getContext(), "nav_line_1.9.png"));
		}
		// Setting a background can reset the padding from the drawable's own padding, so the
		// padding is applied again after each swap.
		int p = ResourceUtil2.getDip(getContext(), 4.0F);
		setPadding(p, p * 2, p, p * 2);
	}

}
