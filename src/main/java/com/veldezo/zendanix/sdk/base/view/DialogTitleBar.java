/*
 * Title bar with a centered column and a back area at its left edge. The column holds the title,
 * plus a subtitle that stays hidden until it is given text. The back area holds an icon and a
 * description label. init builds this tree once and keeps references to the parts. The overrides
 * and setOnSubTitleClickListener then only change text, size, color, visibility or click listeners
 * on those parts.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

/**
 * dialog 中的标题， 上面有标题，副标题，左边有退回
 */
public class DialogTitleBar extends TitleBar {

	private TextView tvTitle;
	private LinearLayout backLayout;
	private ImageView ivBackIcon;
	private TextView tvBackDesc;

	/**
	 * Starts GONE; setSubTitle decides whether it is shown.
	 */
	private TextView tvSubTitle;

	public DialogTitleBar(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		// 中间标题部分
		LinearLayout layoutTitle = new LinearLayout(context);
		layoutTitle.setOrientation(LinearLayout.VERTICAL);
		layoutTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centering the wrap-sized column in the parent keeps the title centered on the whole bar,
		// whatever the back area contains.
		paramsTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(layoutTitle, paramsTitle);

		tvTitle = new TextView(context);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTextSize(18);
		tvTitle.setTextColor(0xff353535);
		LinearLayout.LayoutParams paramsTvTitle = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutTitle.addView(tvTitle, paramsTvTitle);

		tvSubTitle = new TextView(context);
		tvSubTitle.setGravity(Gravity.CENTER);
		tvSubTitle.setTextSize(12);
		tvSubTitle.setTextColor(0xff353535);
		tvSubTitle.setVisibility(View.GONE);
		LinearLayout.LayoutParams paramsSubTitle = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutTitle.addView(tvSubTitle, paramsSubTitle);

		// 左边退回部分
		backLayout = new LinearLayout(context);
		backLayout.setOrientation(LinearLayout.HORIZONTAL);
		backLayout.setGravity(Gravity.CENTER_VERTICAL);
		// The back area is 70 dp wide, so the 30 dp icon leaves 40 dp for the description text.
		RelativeLayout.LayoutParams paramsBack = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 70), ResourceUtil2.getDip(context, 30));
		// MATCH_PARENT equals RelativeLayout.TRUE (-1), which switches the left-align rule on.
		paramsBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT, LayoutParams.MATCH_PARENT);
		paramsBack.addRule(RelativeLayout.CENTER_VERTICAL);
		paramsBack.setMargins(ResourceUtil2.getDip(context, 10), 0, 0, 0);
		// The content description goes on the container, which is also the view that receives back
		// clicks.
		backLayout.setContentDescription("image-back");
		addView(backLayout, paramsBack);

		ivBackIcon = new ImageView(context);
		ivBackIcon.setImageDrawable(ResourceUtil2.loadClasspathDrawable("go_back.png"));
		LinearLayout.LayoutParams paramsBackIcon = new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
		// There is no right padding, so the drawable gets 22 dp by 14 dp of the 30 dp box, and the
		// description text follows right after it.
		ivBackIcon.setPadding(ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8),
				0, ResourceUtil2.getDip(context, 8));
		backLayout.addView(ivBackIcon, paramsBackIcon);

		tvBackDesc = new TextView(context);
		tvBackDesc.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams paramsBackIconTv = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, ResourceUtil2.getDip(context, 30));
		tvBackDesc.setTextSize(15);
		tvBackDesc.setTextColor(0xff353535);
		backLayout.addView(tvBackDesc, paramsBackIconTv);
	}

	@Override
	public void setBackDesc(String desc) {
		tvBackDesc.setText(desc);
	}

	@Override
	public void setBackIconVisible(boolean visible) {
		// Only the icon is hidden; the description text and the clickable back area remain.
		if (visible) {
			ivBackIcon.setVisibility(View.VISIBLE);
		} else {
			ivBackIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void setOnBackClickListener(OnClickListener listener) {
		// The listener is set on the whole container, so a tap on either the icon or the text
		// triggers it.
		backLayout.setOnClickListener(listener);
	}

	public void setOnSubTitleClickListener(OnClickListener listener) {
		tvSubTitle.setOnClickListener(listener);
	}

	@Override
	public void setSubTitle(CharSequence title) {
		// Null or empty text hides the subtitle but keeps its previous text. For example,
		// setSubTitle("") after setSubTitle("a") hides "a" without clearing it.
		if (TextUtils.isEmpty(title)) {
			tvSubTitle.setVisibility(View.GONE);
		} else {
			tvSubTitle.setText(title);
			tvSubTitle.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setSubTitleSize(float size) {
		tvSubTitle.setTextSize(size);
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
