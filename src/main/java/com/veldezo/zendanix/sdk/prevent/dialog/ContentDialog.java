/*
 * Provides a full-screen RelativeLayout dialog that centres one content view taken from
 * createContentView, with a size chosen by the SDK theme type. Subclasses override
 * createContentView to supply that view.
 */
package com.veldezo.zendanix.sdk.prevent.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.prevent.entry.PreventEntry;

public class ContentDialog extends BaseDialog implements PreventEntry {
	private Context context;

	private RelativeLayout rootLayout;
	private LayoutParams contentParams;

	public ContentDialog(Context context) {
		super(context);
		this.context = context;
	}

	protected View createContentView() {
		return null;
	}

	@Override
	protected void initView() {
		rootLayout = new RelativeLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		rootLayout.setLayoutParams(params);
		setContentView(rootLayout);

		// Theme types 1 and 2 get a 330 by 280 dip box, and any other type gets 300 by 250.
		if (SdkThemeColors.typeThemeColors == 1
				|| SdkThemeColors.typeThemeColors == 2) {
			contentParams = new LayoutParams(
					ResourceUtil2.getDip(context, 330.0F),
					ResourceUtil2.getDip(context, 280.0F));
		} else {
			contentParams = new LayoutParams(
					ResourceUtil2.getDip(context, 300.0F),
					ResourceUtil2.getDip(context, 250.0F));
		}
		contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		View contentView = createContentView();
		// The base createContentView returns null, so without an override the dialog stays empty.
		if (null != contentView) {
			rootLayout.addView(contentView, contentParams);
		}
	}

	/**
	 * An empty body keeps back presses from running the default dismiss.
	 */
	@Override
	public void onBackPressed() {
	}

}
