/*
 * Abstract base for a title bar layout in which each constructor calls the subclass's init, and
 * subclasses must supply the title text, colour and size. The subtitle, back and close icon, click
 * listener and description hooks are optional and do nothing unless a subclass overrides them.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class TitleBar extends RelativeLayout {

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TitleBar(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Runs inside the superclass constructor, before the subclass's own field initializers, so
	 * implementations must not depend on those fields, and those initializers must not overwrite
	 * views created here.
	 */
	protected abstract void init(Context context);

	public abstract void setTitle(String title);

	public void setSubTitle(CharSequence subTitle) {

	}

	public abstract void setTitleTextColor(int color);

	public abstract void setTitleSize(float size);

	public void setSubTitleSize(float size) {

	}

	public void setBackIconVisible(boolean visible) {

	}

	public void setCloseIconVisible(boolean visible) {

	}

	public void setOnBackClickListener(OnClickListener listener) {

	}

	public void setOnCloseClickListener(OnClickListener listener) {

	}

	public void setBackDesc(String text) {

	}
}
