/*
 * Builds a menu cell: a vertical LinearLayout with an image above a text label, inset 3 dip inside
 * this RelativeLayout and padded by 2 dip. The background, text colour and item drawables come
 * from FloatBoxManager's params, with drawables loaded by name through ResourceUtil2. setIcon and
 * setText update the two child views built by init.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class MenuItemView extends RelativeLayout {
	private ImageView imageView;
	private TextView textView;

	public MenuItemView(Context context) {
		super(context);
		init();
	}

	/**
	 * Called once from the constructor; each call adds another inner layout, so the image and text
	 * fields point at the latest one.
	 */
	public void init() {
		LinearLayout layout = new LinearLayout(getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layout.setBackgroundDrawable(ResourceUtil2
				.loadClasspathDrawable(FloatBoxManager.getParams(getContext()).menuItemBg));
		int dip3 = ResourceUtil2.getDip(getContext(), 3);
		layoutParams.setMargins(dip3, dip3, dip3, dip3);
		int dip2 = ResourceUtil2.getDip(getContext(), 2);
		layout.setPadding(dip2, dip2, dip2, dip2);
		addView(layout, layoutParams);

		layout.setOrientation(LinearLayout.VERTICAL);

		imageView = new ImageView(getContext());
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imageParams.gravity = Gravity.CENTER_HORIZONTAL;
		// Weights 2 and 3 divide the column's height between the image and the text.
		imageParams.weight = 2;
		layout.addView(imageView, imageParams);

		textView = new TextView(getContext());
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		textParams.gravity = Gravity.CENTER_HORIZONTAL;
		textParams.weight = 3;
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setTextColor(FloatBoxManager.getParams(getContext()).menuItemTextColor);
		// The single-argument setTextSize takes scaled pixels, so the label is 10 sp.
		textView.setTextSize(10);
		layout.addView(textView, textParams);
	}

	public void setIcon(String pic) {
		if (imageView != null)
			imageView
					.setImageDrawable(ResourceUtil2.loadClasspathDrawable(pic));
	}

	public void setText(String text) {
		if (textView != null)
			textView.setText(text);
	}
}
