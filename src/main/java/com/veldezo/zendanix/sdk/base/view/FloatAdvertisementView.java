/*
 * A floating strip, added straight to the WindowManager and anchored to the top of the screen,
 * that shows a scrolling line of text between an optional icon and a close button. The constructor
 * reads the screen size and then builds and measures the child views once. show() reads the size
 * again, builds the window params lazily, adds the view and posts startMarquee; close() removes
 * the view and resets the marquee. The isShow flag keeps the view from being added twice or
 * removed while it is not attached. The static userClose flag and the static navigationIsShow flag
 * are shared by every instance.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.NotchPhoneUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class FloatAdvertisementView extends LinearLayout {
	
	private static final float SCOLL_V = 0.2F;
	
	private TranslateAnimation mRigthToLeftAnim;
	/**
	 * Width and height in pixels, swapped by resetScreenSize to match the current orientation; the
	 * strip width is taken from screen_width only when initView runs in the constructor.
	 */
	int screen_width;
	int screen_height;
	WindowManager mWindowManager;
	WindowManager.LayoutParams mWindowParams;
	private MarqueeView marqueeText;
	private ImageView closeView;
	/**
	 * When false, the icon is made INVISIBLE rather than GONE, so it still takes its 26dp plus
	 * margins and the text starts at the same place.
	 */
	private boolean showRadio = true;
	/**
	 * Chooses the strip width in initView and decides whether initManager applies the stored notch
	 * offset, which it does only when this is false.
	 */
	private boolean isLandscape = true;
	private Context context;
	/**
	 * Static, so it is shared by all instances: while it is true, show() on any instance returns
	 * without adding anything.
	 */
	public static boolean userClose=false;
	private View.OnClickListener closeOnClickListener;
	/**
	 * Static and shared by all instances: true reads Display.getWidth/getHeight, false reads the
	 * display metrics (the real metrics on API 17 and up) in resetScreenSize.
	 */
	private static boolean navigationIsShow = true;

	public FloatAdvertisementView(Context context, boolean isLandscape) {
		super(context);
		this.context = context;
		this.isLandscape = isLandscape;
		init(context);
	}

	public FloatAdvertisementView(Context context, boolean isLandscape, boolean isShowRadio, View.OnClickListener onClickListener) {
		super(context);
		this.context = context;
		showRadio = isShowRadio;
		this.isLandscape = isLandscape;
		this.closeOnClickListener = onClickListener;

		init(context);
	}
	
	/**
	 * initData must run first, because initView sizes the strip from screen_width, which
	 * resetScreenSize fills in.
	 */
	private void init(Context context) {
		initData(context);
		initView(context);
	}

	private void initData(Context context) {
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		resetScreenSize();
	}
	
	/**
	 * Builds the params only on the first call. Later shows reuse the same y offset and token,
	 * even if the orientation has changed since then.
	 */
	private void initManager(Context context) {
		if(mWindowParams == null) {
			mWindowParams = new WindowManager.LayoutParams();
			mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			mWindowParams.format = PixelFormat.RGBA_8888;
			//顶部浮窗 不占据焦点
			mWindowParams.flags = 134219304;
			mWindowParams.gravity = Gravity.TOP;
			mWindowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			mWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			// On OPPO or HUAWEI devices that report a notch, a portrait strip is pushed down by
			// the stored offset, which is 0 when nothing is stored. Landscape keeps y at 0.
			if ("OPPO".equals(NotchPhoneUtils.getDeviceBrand()) && NotchPhoneUtils.hasNotchAtOppo(context)) {
				if(!isLandscape) {
					int notchNumber = LocalStorageMain.getInstance(context).getInt(Constants2.StorageKeys.notchOffsetKey, 0);
					mWindowParams.y = notchNumber;
				}
			} else if ("HUAWEI".equals(NotchPhoneUtils.getDeviceBrand()) && NotchPhoneUtils.hasNotchAtHuawei(context)) {
				if(!isLandscape) {
					int notchNumber = LocalStorageMain.getInstance(context).getInt(Constants2.StorageKeys.notchOffsetKey, 0);
					mWindowParams.y = notchNumber;
				}
			}
			mWindowParams.token = getWindowToken();
		}
	}

	private void initView(Context context) {
		
		this.removeAllViews();
		ViewGroup.LayoutParams layoutParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 水平居中
		setLayoutParams(layoutParams);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);

		LinearLayout rl = new LinearLayout(context);

		if (isLandscape) {
			// In landscape the strip is narrower than the screen by getDip(context, 160). For
			// example, if that returns 480 on a 1920-pixel-wide screen, the strip is 1440 pixels
			// wide.
			rl.setLayoutParams(new LayoutParams(screen_width - ResourceUtil2.getDip(context, 160), ResourceUtil2.getDip(context, 30)));
		} else {
			rl.setLayoutParams(new LayoutParams(screen_width, ResourceUtil2.getDip(context, 30)));
		}
		rl.setOrientation(LinearLayout.HORIZONTAL);
		rl.setGravity(Gravity.CENTER);
		// -1 is the colour int 0xFFFFFFFF, which is opaque white.
		rl.setBackgroundColor(-1);
		this.addView(rl);

		ImageView radioView = new ImageView(context);
		radioView.setImageDrawable(ResourceUtil2.loadClasspathDrawable("radio_big.png"));
		LinearLayout.LayoutParams volumeLayoutParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 26),
				ResourceUtil2.getDip(context, 26));
		volumeLayoutParams.setMargins(ResourceUtil2.getDip(context, 6), 0, ResourceUtil2.getDip(context, 6), 0);
		radioView.setPadding(ResourceUtil2.getDip(context, 2), ResourceUtil2.getDip(context, 2),
				ResourceUtil2.getDip(context, 2), ResourceUtil2.getDip(context, 2));
		rl.addView(radioView, volumeLayoutParams);

		if (showRadio) {
			radioView.setVisibility(View.VISIBLE);
		} else {
			radioView.setVisibility(View.INVISIBLE);
		}

		marqueeText = new MarqueeView(getContext());
		// Width 0 with weight 1 lets the marquee take all the space left after the two fixed 26dp
		// images and their margins.
		LinearLayout.LayoutParams marqueeTextLayoutParams = new LinearLayout.LayoutParams(
				0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		marqueeText.setGravity(Gravity.CENTER_VERTICAL);
		marqueeText.setLayoutParams(marqueeTextLayoutParams);
		marqueeText.getContentView().setTextSize(10);
		marqueeText.getContentView().setTextColor(SdkThemeColors.getViewBgColor());
		rl.addView(marqueeText);

		closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceUtil2.loadClasspathDrawable("close_3.png"));
		LinearLayout.LayoutParams  closeLayoutParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context,26), ResourceUtil2.getDip(context,26));
		closeLayoutParams.setMargins(ResourceUtil2.getDip(context,6),0,ResourceUtil2.getDip(context,10),0);
		closeView.setPadding(ResourceUtil2.getDip(context,8), ResourceUtil2.getDip(context,8),ResourceUtil2.getDip(context,8), ResourceUtil2.getDip(context,8));
		// A caller-supplied listener replaces the default, so that caller must call close() itself
		// for the window to be removed.
		if (closeOnClickListener != null) {
			closeView.setOnClickListener(closeOnClickListener);
		} else {
			closeView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					close();
				}
			});
		}

		rl.addView(closeView, closeLayoutParams);
		
		// Measuring with UNSPECIFIED before the view is attached makes the measured width and
		// height available before show() adds it.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		this.measure(w, h);
		
	}
	
	/**
	 * 记录一些屏幕的信息
	 */
	private void resetScreenSize() {
		Display disPlay = mWindowManager.getDefaultDisplay();
		// 屏幕宽度
		if (navigationIsShow) {
			this.screen_width = disPlay.getWidth();
			screen_height = disPlay.getHeight();
		} else {
			DisplayMetrics outMetrics = new DisplayMetrics();
			if (Build.VERSION.SDK_INT >= 17) {
				disPlay.getRealMetrics(outMetrics);
			} else {
				disPlay.getMetrics(outMetrics);
			}

			this.screen_width = outMetrics.widthPixels;
			screen_height = outMetrics.heightPixels;
		}

		// Corrects a width and height that disagree with the orientation. For example, a portrait
		// reading of 1920x1080 becomes width 1080 and height 1920.
		int currentScreenOrientation = getResources().getConfiguration().orientation;
		
		if(currentScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
			if(screen_width < screen_height) {//横屏时宽度比高度小，值计算错误
				int temp = screen_width;
				screen_width = screen_height;
				screen_height = temp;
			} 
		}	else { //竖屏
			  if(screen_width > screen_height) {//竖屏时宽度比高度大，值计算错误
					int temp = screen_width;
					screen_width = screen_height;
					screen_height = temp;
				} 
		 }
	}

	/*
	 * 导航条是否显示
	 */
	public static void setNavigationIsShow(boolean isShow){
		// Affects only later calls to resetScreenSize, on every instance.
		navigationIsShow = isShow;
	}
	
	/**
	 * Does nothing unless the view is shown. If removeView throws, isShow stays true so a later
	 * close() tries again; the marquee is reset in both cases.
	 */
	public void close() {
		if (isShow) {
			try {
				mWindowManager.removeView(this);
				isShow = false;
			} catch (Exception e) {
				e.printStackTrace();
				DebugLog.logDebug("关闭走马灯文字浮框异常");
			}

			if (marqueeText != null) {
				marqueeText.reset();
			}

		}
	}

	public WindowManager.LayoutParams getWindowParams() {
		return mWindowParams;
	}
	
	/**
	 * Set to true only after both addView and updateViewLayout succeed, and set back to false only
	 * after removeView succeeds.
	 */
	private boolean isShow = false; 
	
	
	public boolean isShow() {
		return isShow;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Refreshes only the size fields; the strip that was already built keeps its width.
		resetScreenSize();
	}

	/**
	 * 设置走马灯的文字
	 */
	public void setContent(String text, int textColor, boolean isAgain,
			int duration, int intervalTimeToscoll, int waitingTime) {
		if (marqueeText != null) {
			marqueeText
					.setContent(text, isAgain, duration, intervalTimeToscoll,
							waitingTime);
			// A textColor of 0 leaves the current colour in place, so fully transparent black
			// can't be chosen through this overload.
			if (textColor != 0) {
				marqueeText.getContentView().setTextColor(textColor);
			}
		}
	}
	
	/**
	 * Same as the overload above, but it never changes the text colour.
	 */
	public void setContent(String text, boolean isAgain,
			int duration, int intervalTimeToscoll, int waitingTime) {
		if (marqueeText != null) {
			marqueeText
					.setContent(text, isAgain, duration, intervalTimeToscoll,
							waitingTime);
		}
	}
	
	/**
	 * Sends the listener to the marquee's text view instead of to this container, so taps on the
	 * icon or on the close button don't trigger it.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		
		if (marqueeText != null) {
			marqueeText.getContentView().setOnClickListener(listener);
		}
	}
	
	public void setOnClickable(boolean clickable) {
		
		if (marqueeText != null) {
			marqueeText.getContentView().setClickable(clickable);
		}
	}
	
	/**
	 * 显示
	 */
	public void show() {
		if(!userClose) {
			DebugLog.logDebug("isShow   = "+isShow);
			// addView is followed by updateViewLayout with the same params. If either one throws,
			// isShow stays false and a later show() tries again.
			if (!isShow) {
				resetScreenSize();
				initManager(getContext());
				try {
					mWindowManager.addView(this, mWindowParams);
					mWindowManager.updateViewLayout(FloatAdvertisementView.this, mWindowParams);
					isShow = true;
				} catch (Exception e) {
					e.printStackTrace();
					DebugLog.logDebug("显示走马灯浮框异常");
				}
				if (marqueeText != null) {
					// Posting delays startMarquee until after show() returns. It is posted whether
					// or not the add succeeded.
					marqueeText.post(new Runnable() {

						@Override
						public void run() {
							marqueeText.startMarquee();
						}
					});
				}
			}
		}
	}




}
