/*
 * Button whose state images come from bundled close icons; every constructor calls init to install
 * them.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.veldezo.zendanix.sdk.base.util.BitmapUtil;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class CloseButton extends Button {

	public CloseButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	public CloseButton(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	public CloseButton(Context context) {
		super(context);
		init();
	}

	protected void init() {
		// close_1.png fills the first and third slots of setStateImage, and close_2.png fills the
		// second.
		BitmapUtil.setStateImage(this, ResourceUtil2.loadClasspathDrawable("close_1.png"),
				ResourceUtil2.loadClasspathDrawable("close_2.png"),
				ResourceUtil2.loadClasspathDrawable("close_1.png"));
	}
}
