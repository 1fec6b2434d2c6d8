/*
 * A dialog that places an ImageVerifyCodeLayout in a 240x150dp white rounded panel inside a
 * transparent container. The button text is either the caller's string or the SMS default. Each
 * show() asks the layout to fetch a fresh image. The verify listener is read at the moment
 * initView builds the layout, so a listener set after that is not passed on.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class ImageVerifyCodeDialog extends BaseDialog {

	private RelativeLayout relativeLayoutMain;
	private String phoneNumber;
	private String service;
	private Context context;
	private ImageVerifyCodeLayout imageVerifyCodeLayout;
	private String btnString;



	public ImageVerifyCodeDialog(Context context, String phoneNumber, String service, String btnString){
		super(context);
		this.context = context;
		this.phoneNumber = phoneNumber;
		this.service = service;
		this.btnString = btnString;

	}

	public ImageVerifyCodeDialog(Context context, String phoneNumber, String service){
		super(context);
		this.context = context;
		this.phoneNumber = phoneNumber;
		this.service = service;
		this.btnString = Constants2.Strings.SEND_SMS;
	}

	@Override
	protected void initView() {

		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 240),ResourceUtil2.getDip(context, 150));
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setLayoutParams(layoutParams);
		setContentView(linearLayout);
		relativeLayoutMain = new RelativeLayout(context);
		relativeLayoutMain.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
		ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(ResourceUtil2.getDip(context, 240),ResourceUtil2.getDip(context, 150));
		relativeLayoutMain.setGravity(Gravity.CENTER);
		relativeLayoutMain.setLayoutParams(layoutParams2);
		linearLayout.addView(relativeLayoutMain);

		imageVerifyCodeLayout = new ImageVerifyCodeLayout(context, phoneNumber, service, btnString );
		RelativeLayout.LayoutParams imageVerifyCodeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The close callback hides only the inner layout; the dialog itself stays open.
		imageVerifyCodeLayout.setViewCloseCallback(new ViewCloseCallback() {

			@Override
			public void onClose() {
				imageVerifyCodeLayout.setVisibility(View.GONE);
			}
		});
		imageVerifyCodeLayout.setVerifyImageCodeListener(verifyImageCodeListener);
		relativeLayoutMain.addView(imageVerifyCodeLayout,imageVerifyCodeLayoutParams);

	}

	@Override
	protected boolean setDismissOutside() {
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back dismisses the dialog directly.
		dismiss();
	}
	
	@Override
	public void show() {
		super.show();
		// The layout is null until initView has run, and until then show() fetches no image.
		if(imageVerifyCodeLayout != null){
			imageVerifyCodeLayout.resetImageVerifyCode();
		}
	}

	/**
	 * Receives the code the user typed, which is never empty, when the button in the layout is
	 * tapped.
	 */
	public interface VerifyImageCodeListener {
		public void verify(String verifyImageCode);
	}

	private VerifyImageCodeListener verifyImageCodeListener;

	public void setVerifyImageCodeListener(VerifyImageCodeListener verifyImageCodeListener) {
		this.verifyImageCodeListener = verifyImageCodeListener;
	}

}
