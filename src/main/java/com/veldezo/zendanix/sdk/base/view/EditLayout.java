/*
 * Input row with an icon from a bundled image at the left, a borderless single-line EditText
 * across the full width, and a 1 dp gray rule along the bottom. The three-argument constructor
 * stores the image name and icon size, then builds the children. getEditText exposes the field so
 * callers can read it or configure it.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class EditLayout extends RelativeLayout {

	private String resourceName;
	private EditText editText;
	private int iconSize;

	/**
	 * Builds no children, so getEditText returns null for a view made this way.
	 */
	public EditLayout(Context context) {
		super(context);
	}

	public EditLayout(Context context, String resourceName, int iconSize) {
		super(context);
		this.resourceName = resourceName;
		this.iconSize = iconSize;
		init(context);
	}

	private void init(Context context) {
		setGravity(Gravity.CENTER_VERTICAL);
		// 左侧图标部分
		TextView tvImage = new TextView(context);
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tvImage.setPadding(ResourceUtil2.getDip(context, 8), 0, 0, 0);
		tvImage.setGravity(Gravity.CENTER_VERTICAL);
		Drawable image = ResourceUtil2.loadClasspathDrawable(resourceName);
		// setCompoundDrawables uses these bounds directly, so the icon is drawn iconSize by
		// iconSize in pixels, not dp.
		image.setBounds(0, 0, iconSize, iconSize);
		tvImage.setCompoundDrawables(image, null, null, null);
		addView(tvImage, params);

		// 输入框部分
		editText = new EditText(context);
		LayoutParams paramsEditText = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		paramsEditText.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsEditText.addRule(RelativeLayout.CENTER_VERTICAL);
		editText.setGravity(Gravity.CENTER_VERTICAL);
		// The EditText covers the whole row on top of the icon view. Its 32 dp left padding keeps
		// typed text clear of the icon, which starts 8 dp in, as long as the icon is narrower than
		// 24 dp.
		editText.setPadding(ResourceUtil2.getDip(context, 32), 0, 0, 0);
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setSingleLine();
		addView(editText, paramsEditText);
		// 下面的分割线
		TextView line1 = new TextView(context);
		LayoutParams paramsLine1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 1));
		// Added last, the line draws over the bottom edge of the edit field.
		paramsLine1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsLine1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		line1.setBackgroundColor(0xffc1c1c1);
		addView(line1, paramsLine1);

	}

	public EditText getEditText() {
		return editText;
	}

}
