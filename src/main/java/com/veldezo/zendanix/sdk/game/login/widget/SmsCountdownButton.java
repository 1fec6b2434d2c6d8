/*
 * A button that shows a seconds countdown after start, then restores its label and theme
 * background. Two loops share the static time field: countdownTask lowers it by one each second,
 * and the handler redraws the text every 500ms, switching back to the label once time reaches 0.
 * Because time and counting are static, every instance sees the same countdown, and a button built
 * while time is still above 0 resumes showing it.
 */
package com.veldezo.zendanix.sdk.game.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

/***
 * 倒计时按钮。
 */
public class SmsCountdownButton extends Button {

	public SmsCountdownButton(Context context) {
		super(context);
	}

	/** 剩余时间 */
	public static int time = 0;
	/**
	 * Set true while the redraw loop sees time above 0 and false once it finishes. It is shared by
	 * all instances.
	 */
	public static boolean counting = false;

	/**
	 * 0 makes start use the default of 90 seconds.
	 */
	private int duration=0;
	private String name;
	private int countdownMessage = 10010 + 1;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == countdownMessage) {
				if (time > 0) {
					counting = true;
					setText(time + "s");
					// Redraws every 500ms, twice per decrement, so the number on screen updates
					// within half a second of each change.
					handler.sendEmptyMessageDelayed(countdownMessage, 500);
				}else {
					counting = false;
					setText(name);
					SmsCountdownButton.this.applyStyle(true);
				}
			}
		};
	};

	private Runnable countdownTask = new Runnable() {

		Handler handler = new Handler();

		@Override
		public void run() {
			// Decrements first and reschedules only while time is above 0, so the task stops by
			// itself at 0. removeCallbacks prevents two pending runs from stacking up.
			time--;
			if (time > 0) {
				handler.removeCallbacks(countdownTask);
				handler.postDelayed(countdownTask, 1000);
			}
		}
	};

	/**
	 * 创建倒计时按钮。
	 */
	public SmsCountdownButton(Context context, String name) {
		super(context);
		this.name=name;
		init();
	}

	/**
	 * @param name
	 *            按钮文字
	 * @param duration
	 *            倒计时时间(以秒为单位)
	 */
	public SmsCountdownButton(Context context, String name, int duration) {
		super(context);
		this.duration=duration;
		this.name=name;
		init();
	}

	/**
	 * 初始化。
	 */
	private void init() {
		if (time > 0) {
			setText(time + "s");
			handler.sendEmptyMessage(countdownMessage);
			this.applyStyle(false);
		} else {
			this.setText(this.name);
			this.applyStyle(true);
		}
		this.setPadding(0, 0, 0, 0);
	}

	/**
	 * 应用当前皮肤样式。
	 * 
	 * @param can_click
	 *            是否可点击。
	 */
	public void applyStyle(boolean can_click) {
		// Only the background changes here. Click handling itself is not turned off.
		if (can_click) {
			this.setBackground(ResourceUtil2.createSolidBackground(getContext(),
					SdkThemeColors.getViewBgColor(), 4));
		} else {
			this.setBackground(ResourceUtil2.createSolidBackground(getContext(),
					Color.LTGRAY, 4));
		}
	}

	/**
	 * 开始计数。
	 */
	public void start() {
		// With duration 60 the count runs from 60 down to 0. With duration 0 it starts from 90.
		if (this.duration==0) {
			time = 90;
		}else {
			time = this.duration;
		}
		this.applyStyle(false);
		// The task is queued ahead of the redraw message, so the first decrement runs before the
		// first redraw. With the default 90, the first text shown is "89s".
		handler.post(countdownTask);
		handler.sendEmptyMessage(countdownMessage);
	}
}
