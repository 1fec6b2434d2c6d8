/*
 * A TitleBar variant that shows a centred logo image instead of title text. init is overridden to
 * add a 236x44dp ImageView with 8dp padding. The title, text colour, text size and back-icon
 * setters are overridden with empty bodies, so callers that configure a normal TitleBar can use
 * this one and those settings have no effect.
 */
package com.veldezo.zendanix.sdk.game.login.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.TitleBar;

public class LogoTitleBar extends TitleBar {

	public LogoTitleBar(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		ImageView image = new ImageView(context);
		image.setImageDrawable(ResourceUtil2
				.loadClasspathDrawable("logo_login_201606.png"));
		image.setPadding(ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 236), ResourceUtil2.getDip(
						context, 44));
		// -1 is RelativeLayout.TRUE, which centres the logo both horizontally and vertically.
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		addView(image, params);
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public void setTitleTextColor(int color) {
	}

	@Override
	public void setTitleSize(float size) {
	}

	@Override
	public void setBackIconVisible(boolean visible) {
	}

}
