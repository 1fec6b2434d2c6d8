/*
 * Shows a centered ad image with a close button, sized and placed differently in landscape and
 * portrait according to the login parameters rather than the device rotation. The image is the
 * passed bitmap, or a bundled drawable when that is null. Taps on the image go through onClick,
 * which in mode 2 chooses a jump by type and otherwise opens the link. Taps on the close button go
 * to whatever listener was stored through setOnClickListener before the layout was built.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.wjy.WjyJumper;

public class AdDialog extends BaseDialog implements OnClickListener {

	/**
	 * Both views are recreated by whichever layout builder runs, and onClick tells them apart by
	 * comparing the tapped view to adImage by identity.
	 */
	private ImageView ivClose, adImage;

	private Activity activity;

	/**
	 * The default of 5 opens the detail page when mode is 2; only the six-argument constructor
	 * overwrites it.
	 */
	public int type = 5;
	/* 广告展示模式，为 2 时按 type 处理点击 */
	public int mode = 1 ;
	public String link = "";
	public Bitmap image = null;
	/**
	 * This is read when the close button is built, so it must be set before initView runs; a later
	 * setOnClickListener call does not reach a button that already exists.
	 */
	private View.OnClickListener listener;
	private String title ;

	/**
	 * 广告条 对话框
	 * @param act Activity
	 * @param type  广告展示类型
	 * @param mode  广告展示模式
	 * @param link  目标链接
	 * @param image  广告图片
	 * @param title  广告标题
	 */
	public AdDialog(Activity act, int type, int mode, String link, Bitmap image , String title) {
		super(act);
		this.activity = act;
		this.type = type;
		this.mode = mode;
		this.link = link;
		this.image = image;

		this.title = title;
	}

	public AdDialog(Context context) {
		super(context);
	}

	@Override
	protected void initView() {

		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setLayoutParams(mainLayoutParams);

		setContentView(mainLayout);

		// The chosen builder also assigns adImage and ivClose, which onClick relies on.
		if(LoginManager.getInstance(getContext()).getLoginParam(activity).isLandscapeMode){
			mainLayout.addView(buildLandscapeLayout());
		}else{
			mainLayout.addView(buildPortraitLayout());
		}

	}

	//构建 横版 广告
	private View buildLandscapeLayout() {
		RelativeLayout adLayout = new RelativeLayout(activity);
		LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(activity, 450),ResourceUtil2.getDip(activity, 300));
		adLayout.setLayoutParams(adParams);
		adLayout.setBackgroundColor(Color.TRANSPARENT);

		adImage = new ImageView(activity);
		// Id 2 is the anchor that the close button's RIGHT_OF and ALIGN_TOP rules refer to, so
		// changing it means changing those rules too.
		adImage.setId(2);
		RelativeLayout.LayoutParams img_param = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(activity, 330),ResourceUtil2.getDip(activity, 280));
		img_param.addRule(RelativeLayout.CENTER_IN_PARENT);
		adImage.setLayoutParams(img_param);
		adImage.setOnClickListener(this);
		// A failure loading either image is printed and swallowed, which leaves the ImageView
		// blank instead of aborting the dialog.
		try {
			if (image != null) {
				adImage.setImageBitmap(image);
			} else {
				adImage.setImageDrawable(ResourceUtil2.loadClasspathDrawable("text_ad.jpg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		adLayout.addView(adImage);

		ivClose = new ImageView(activity);
		// In landscape the close button is a 70x34 dip strip beside the image's top-right corner.
		RelativeLayout.LayoutParams close_param = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(activity, 70), ResourceUtil2.getDip(activity, 34));
		close_param.addRule(RelativeLayout.RIGHT_OF,2);
		close_param.addRule(RelativeLayout.ALIGN_TOP,2);
		ivClose.setLayoutParams(close_param);
		ivClose.setImageDrawable(ResourceUtil2.loadClasspathDrawable("zendanix_ad_close_lan.png"));
		ivClose.setOnClickListener(listener);
		ivClose.setContentDescription("dialog-image-close");
		adLayout.addView(ivClose);
		return adLayout;
	}

	//构建 竖版广告布局

	private View buildPortraitLayout(){
		RelativeLayout adLayout = new RelativeLayout(activity);
		LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(activity, 330),ResourceUtil2.getDip(activity, 402));
		adLayout.setLayoutParams(adParams);
		adLayout.setBackgroundColor(Color.TRANSPARENT);
		adImage = new ImageView(activity);
		adImage.setId(2);
		RelativeLayout.LayoutParams img_param = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(activity, 330),ResourceUtil2.getDip(activity, 280));
		img_param.addRule(RelativeLayout.CENTER_IN_PARENT);
		adImage.setLayoutParams(img_param);
		adImage.setOnClickListener(this);
		try {
			if (image != null) {
				adImage.setImageBitmap(image);
			} else {
				adImage.setImageDrawable(ResourceUtil2.loadClasspathDrawable("text_ad.jpg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		adLayout.addView(adImage);

		ivClose = new ImageView(activity);
		// In portrait the same kind of button is 34x70 dip and sits above the image, flush with
		// its right edge.
		RelativeLayout.LayoutParams close_param = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(activity, 34), ResourceUtil2.getDip(activity, 70));
		close_param.addRule(RelativeLayout.ALIGN_RIGHT,2);
		close_param.addRule(RelativeLayout.ABOVE,2);
		ivClose.setLayoutParams(close_param);
		ivClose.setImageDrawable(ResourceUtil2.loadClasspathDrawable("zendanix_ad_close_por.png"));
		ivClose.setOnClickListener(listener);
		ivClose.setContentDescription("dialog-image-close");
		adLayout.addView(ivClose);
		return adLayout;
	}

	@Override
	public void onClick(View v) {
		// Only adImage is routed here, because the close button gets its own listener.
		if (v == adImage) {
			if ( 2 ==mode){
				// For types 1 and 2, link must hold a decimal integer such as "42", or
				// Integer.parseInt throws NumberFormatException. The type is passed on as the
				// third argument.
				switch (type) {
					case 1:
						WjyJumper.jumpByType(activity,Integer.parseInt(link),1);
						break;

					case 2:
						WjyJumper.jumpByType(activity,Integer.parseInt(link),2);
						break;

					case 3:
						openAdTarget();
						break;

					case 4:
						WjyJumper.jumpToUrl(activity,link);
						break;
					case 5:
						WjyJumper.openWjyDetail(activity);
						break;

					case 6:
						// The last argument is true in portrait, the inverse of isLandscapeMode as
						// read from the login parameters.
						ChannelUtils.openWebPage(getContext(), title, link, null, !LoginManager.getInstance(getContext()).getLoginParam(getContext()).isLandscapeMode);
						break;
					// Unknown types take the same route as type 3.
					default:
						openAdTarget();
						break;
				}
			}else{
				openAdTarget();
			}
		}
	}

	private void openAdTarget() {
		// A null or empty link falls back to the detail page, and any exception from that call is
		// printed and ignored. Otherwise the link goes to ChannelUtils.openUrlOrCopy.
		if (TextUtils.isEmpty(link)) {
			try {
				WjyJumper.openWjyDetail(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}

		ChannelUtils.openUrlOrCopy(getContext(), link);
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

}
