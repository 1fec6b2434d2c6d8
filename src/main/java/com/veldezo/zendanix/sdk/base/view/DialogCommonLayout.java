/*
 * Every constructor stores the context and runs init, which asks the overridable factories for the
 * title bar and the content view. The public setters then delegate straight to the title bar.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

/**
 * dialog 主体组件
 *
 * 上面是 TitleBar , 下面是 内容区
 */
public abstract class DialogCommonLayout extends LinearLayout {

	protected TitleBar titleBar;
	protected Context context;

	public DialogCommonLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public DialogCommonLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public DialogCommonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	protected void beforeViewInit() {
	}

	/**
	 * This runs from the constructor, so a subclass's initTitleBar and initContent overrides
	 * execute before that subclass's field initializers and constructor body. They can rely only
	 * on state set here, such as context.
	 */
	protected final void init() {
		setOrientation(VERTICAL);

		titleBar = initTitleBar();

		// A subclass may return null from initTitleBar to leave out the bar, but each setter below
		// then throws a NullPointerException.
		if (titleBar != null) {
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					ResourceUtil2.getDip(context,48));
			addView(titleBar, params);
		}

		View contentLayout = initContent();
		if (contentLayout != null) {
			// Added with LinearLayout's default params for a vertical layout: full width, wrapped
			// height.
			addView(contentLayout);
		}
	}

	protected abstract View initContent();

	protected TitleBar initTitleBar() {
		return new DialogTitleBar(context);
	}

	public void setBackDesc(String desc) {
		titleBar.setBackDesc(desc);
	}

	public void setBackIconVisible(boolean visible) {
		titleBar.setBackIconVisible(visible);
	}

	public void setCloseIconVisible(boolean visible) {
		titleBar.setCloseIconVisible(visible);
	}

	public void setOnBackClickListener(OnClickListener listener) {
		titleBar.setOnBackClickListener(listener);
	}

	public void setOnCloseClickListener(OnClickListener listener) {
		titleBar.setOnCloseClickListener(listener);
	}

	public void setSubTitle(CharSequence title) {
		titleBar.setSubTitle(title);
	}

	public void setSubTitleSize(float size) {
		titleBar.setSubTitleSize(size);
	}

	public void setTitle(String title) {
		titleBar.setTitle(title);
	}

	public void setTitleSize(float size) {
		titleBar.setTitleSize(size);
	}

	public void setTitleTextColor(int color) {
		titleBar.setTitleTextColor(color);
	}

}
