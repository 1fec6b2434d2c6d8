/*
 * A Button that can slide three quarters of its width or height past an edge and back, using
 * translate animations that report their end through SlideEndListener. hideToLeftEdge does the
 * same with a negative left margin, and showFromLeft resets that margin to 0. A Handler-driven
 * runnable blinks the background between the hover and red-point drawables from FloatBoxManager's
 * params.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.util.BitmapUtil;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

/**
 * 可以隐藏和显示的按钮控件
 */
public class SlideButton extends Button {

	public static boolean sHoverEnabled = false;

	public static boolean sTouchLocked = false;

	public interface SlideEndListener {
		public void onSlideEnd();
	}

	// 动画时长
	long animationDuration = 250;
	// 闪烁次数
	private int blinkCount = 4;
	// 剩余的闪烁次数
	private int remainingBlinks = blinkCount;
	/**
	 * Which background the next blink tick shows: false means the hover drawable, true means the
	 * red-point drawable.
	 */
	private boolean blinkOn = false;
	Handler handler = new Handler();
	/**
	 * 反复闪烁的动画
	 */
	Runnable blinkRunnable = new Runnable() {
		public void run() {
			if (remainingBlinks > 0) {
				if (blinkOn) {
					applyRedPointBackground();
				} else {
					applyHoverBackground();
				}
				blinkOn = !blinkOn;
				handler.postDelayed(this, 250);
			} else {
				applyRedPointBackground();
			}
			remainingBlinks--;
		}
	};

	public SlideButton(Context context) {
		super(context);
		init();
	}

	public SlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SlideButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 构造并返回从内容原始位置向左滑动的动画
	 * 
	 * @param distance
	 *            滑动的距离，单位：像素
	 * @param duration
	 *            动画时长，单位：毫秒
	 * @param endListener
	 *            动画结束监听，可以为 null
	 * @return 创建好的动画对象
	 */
	private Animation createSlideOutLeft(int distance, long duration,
			final SlideEndListener endListener) {
		TranslateAnimation translateAni = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -distance,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		translateAni.setDuration(duration);
		// Not filling before means the view is drawn at its layout position until the animation
		// starts.
		translateAni.setFillBefore(false);
		translateAni.setFillAfter(true);// 滑动完成后保持位置，但区域仍然占位
		translateAni.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (endListener != null) {
					endListener.onSlideEnd();
				}
			}
		});

		return translateAni;
	}

	/**
	 * Same as the left slide-out but moves x from 0 to +distance.
	 */
	private Animation createSlideOutRight(int distance, long duration,
			final SlideEndListener endListener) {
		TranslateAnimation translateAni = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, distance,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		translateAni.setDuration(duration);
		translateAni.setFillBefore(false);
		translateAni.setFillAfter(true);// 滑动完成后保持位置，但区域仍然占位
		translateAni.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (endListener != null) {
					endListener.onSlideEnd();
				}
			}
		});

		return translateAni;
	}

	/**
	 * Moves y from 0 to -distance and keeps that position after the end.
	 */
	private Animation createSlideOutUp(int distance, long duration,
			final SlideEndListener endListener) {
		TranslateAnimation translateAni = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -distance);
		translateAni.setDuration(duration);
		translateAni.setFillBefore(false);
		translateAni.setFillAfter(true);// 滑动完成后保持位置，但区域仍然占位
		translateAni.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (endListener != null) {
					endListener.onSlideEnd();
				}
			}
		});

		return translateAni;
	}

	/**
	 * Moves y from 0 to +distance and keeps that position after the end.
	 */
	private Animation createSlideOutDown(int distance, long duration,
			final SlideEndListener endListener) {
		TranslateAnimation translateAni = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, distance);
		translateAni.setDuration(duration);
		translateAni.setFillBefore(false);
		translateAni.setFillAfter(true);// 滑动完成后保持位置，但区域仍然占位
		translateAni.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (endListener != null) {
					endListener.onSlideEnd();
				}
			}
		});

		return translateAni;
	}

	/**
	 * Starts distance pixels to the right and ends at the layout position. There is no fill-after,
	 * so the view stays where its layout puts it once done.
	 */
	private Animation createSlideInFromRight(int distance, long duration,
			final SlideEndListener endListener) {
		TranslateAnimation translateAni = new TranslateAnimation(
				Animation.ABSOLUTE, distance, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		translateAni.setDuration(duration);
		translateAni.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (endListener != null) {
					endListener.onSlideEnd();
				}
			}
		});

		return translateAni;
	}

	/**
	 * Starts distance pixels to the left and ends at the layout position.
	 */
	private Animation createSlideInFromLeft(int distance, long duration,
			final SlideEndListener endListener) {
		TranslateAnimation translateAni = new TranslateAnimation(
				Animation.ABSOLUTE, -distance, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		translateAni.setDuration(duration);
		translateAni.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (endListener != null) {
					endListener.onSlideEnd();
				}
			}
		});

		return translateAni;
	}

	/**
	 * Starts distance pixels below and ends at the layout position.
	 */
	private Animation createSlideInFromBottom(int distance, long duration,
			final SlideEndListener endListener) {
		TranslateAnimation translateAni = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, distance, Animation.ABSOLUTE, 0);
		translateAni.setDuration(duration);
		translateAni.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (endListener != null) {
					endListener.onSlideEnd();
				}
			}
		});

		return translateAni;
	}

	/**
	 * Starts distance pixels above and ends at the layout position.
	 */
	private Animation createSlideInFromTop(int distance, long duration,
			final SlideEndListener endListener) {
		TranslateAnimation translateAni = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, -distance, Animation.ABSOLUTE, 0);
		translateAni.setDuration(duration);
		translateAni.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (endListener != null) {
					endListener.onSlideEnd();
				}
			}
		});

		return translateAni;
	}

	/**
	 * 初始化本控件
	 */
	private void init() {
		// Passes appiconHoverBg as both drawables, so the button starts with the plain hover look.
		BitmapUtil.setSelectorBackground(this, ResourceUtil2.loadClasspathDrawable(FloatBoxManager.getParams(
				getContext()).appiconHoverBg),
				ResourceUtil2.loadClasspathDrawable(FloatBoxManager.getParams(
						getContext()).appiconHoverBg));
	}

	/**
	 * 让按钮四分之三隐藏在界面左侧
	 */
	public void hideToLeftEdge() {
		DebugLog.logDebug("设置左隐藏状态");
		// The cast requires a LinearLayout parent; any other parent's params throw
		// ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
		// Integer division runs first. A width of 100 gives -100 / 4 * 3 = -75, leaving 25 px on
		// screen. A width of 90 gives -22 * 3 = -66. Before layout, getWidth() is 0 and the margin
		// becomes 0.
		int moveLeft = (-getWidth() / 4) * 3;// 只显示外面部分，里面部分不显示
		params.leftMargin = moveLeft;
		setLayoutParams(params);
	}

	/**
	 * 开始反复闪烁的效果
	 */
	public void startBlinking() {
		// Cancels any pending tick so a restart does not run two blink loops; the first new tick
		// comes after 1000 ms.
		handler.removeCallbacks(blinkRunnable);
		remainingBlinks = blinkCount;
		blinkOn = false;
		handler.postDelayed(blinkRunnable, 1000);
	}

	/**
	 * Like applyHoverBackground, but with the red-point drawable as the first argument.
	 */
	public void applyRedPointBackground() {
		BitmapUtil.setSelectorBackground(this, ResourceUtil2
				.loadClasspathDrawable(FloatBoxManager.getParams(getContext()).appiconHoverRedPointBg),
				ResourceUtil2.loadClasspathDrawable(FloatBoxManager.getParams(
						getContext()).appiconHoverBg));
	}

	public void hideLeft(final SlideEndListener endListener) {
		// Distance is getWidth() / 4 * 3; a width of 90 slides 66 px. The layout area stays
		// occupied because the animation fills after.
		Animation ani = createSlideOutLeft(getWidth() / 4 * 3, animationDuration,
				endListener);
		startAnimation(ani);
	}

	public void hideRight(final SlideEndListener endListener) {
		Animation ani = createSlideOutRight(getWidth() / 4 * 3,
				animationDuration, endListener);
		startAnimation(ani);
	}

	public void hideUp(final SlideEndListener endListener) {
		Animation ani = createSlideOutUp(getHeight() / 4 * 3, animationDuration,
				endListener);
		startAnimation(ani);
	}

	public void hideDown(final SlideEndListener endListener) {
		Animation ani = createSlideOutDown(getHeight() / 4 * 3,
				animationDuration, endListener);
		startAnimation(ani);
	}

	/**
	 * Resets rightMargin to 0, then slides in from three quarters of the width to the right.
	 */
	public void showFromRight(final SlideEndListener endListener) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
		params.rightMargin = 0;
		setLayoutParams(params);

		Animation ani = createSlideInFromRight(getWidth() / 4 * 3,
				animationDuration, endListener);
		startAnimation(ani);
	}

	/**
	 * Sets leftMargin back to 0, undoing hideToLeftEdge, then animates in from three quarters of
	 * the width to the left so the view appears to emerge from the edge.
	 */
	public void showFromLeft(final SlideEndListener endListener) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
		params.leftMargin = 0;
		setLayoutParams(params);

		Animation ani = createSlideInFromLeft(getWidth() / 4 * 3,
				animationDuration, endListener);
		startAnimation(ani);
	}

	/**
	 * Resets bottomMargin, then slides up from three quarters of the height below.
	 */
	public void showFromBottom(final SlideEndListener endListener) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
		params.bottomMargin = 0;
		setLayoutParams(params);

		Animation ani = createSlideInFromBottom(getHeight() / 4 * 3,
				animationDuration, endListener);
		startAnimation(ani);
	}

	/**
	 * Resets topMargin, then slides down from three quarters of the height above.
	 */
	public void showFromTop(final SlideEndListener endListener) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
		params.topMargin = 0;
		setLayoutParams(params);

		Animation ani = createSlideInFromTop(getHeight() / 4 * 3,
				animationDuration, endListener);
		startAnimation(ani);
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		super.setOnTouchListener(l);
	}

	/**
	 * 重置按钮控件的边界闪烁状态，即让边界重新开始闪烁。
	 */
	public void resetBlinking() {
		startBlinking();
	}

	/**
	 * Applies the plain hover drawable; blinkRunnable alternates this with
	 * applyRedPointBackground.
	 */
	public void applyHoverBackground() {
		BitmapUtil.setSelectorBackground(this, ResourceUtil2
				.loadClasspathDrawable(FloatBoxManager.getParams(getContext()).appiconHoverBg),
				ResourceUtil2.loadClasspathDrawable(FloatBoxManager.getParams(
						getContext()).appiconHoverBg));
	}

}
