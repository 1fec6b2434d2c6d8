/*
 * Shows a fixed 300x250 dp white dialog whose whole area is filled by a PackageInfoDialog view.
 * That view's back listener and the hardware back key both dismiss this dialog.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.game.login.dialog2.PackageInfoDialog;

/**
 * 标题背景
 */
public class TitleBarDialog extends BaseDialog {

	/**
	 * Context passed to the constructor; used for the inner views while the outer layout uses
	 * getContext().
	 */
	private Context context;
	private RelativeLayout relativeLayoutMain;
	private PackageInfoDialog titleBar;

	public TitleBarDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void initView() {
		LinearLayout baseLayout = new LinearLayout(getContext());
		baseLayout.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams baseLayoutParams = new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(getContext(), 300), ResourceUtil2.getDip(getContext(), 250));
		baseLayout.setOrientation(LinearLayout.HORIZONTAL);
		baseLayout.setGravity(Gravity.CENTER);
		baseLayout.setLayoutParams(baseLayoutParams);
		setContentView(baseLayout);

		relativeLayoutMain = new RelativeLayout(context);
		relativeLayoutMain.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(getContext(), 300), ResourceUtil2.getDip(getContext(), 250));
		relativeLayoutMain.setGravity(Gravity.CENTER);
		relativeLayoutMain.setLayoutParams(layoutParams);
		baseLayout.addView(relativeLayoutMain);


		// PackageInfoDialog is added as a child view here, not shown as a separate window.
		titleBar = new PackageInfoDialog(context);
		titleBar.setOnBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		RelativeLayout.LayoutParams movieParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, -1);
		relativeLayoutMain.addView(titleBar, movieParams);

	}
	/**
	 * Dismisses directly, so back always closes this dialog.
	 */
	@Override
	public void onBackPressed() {
			dismiss();
	}
}
