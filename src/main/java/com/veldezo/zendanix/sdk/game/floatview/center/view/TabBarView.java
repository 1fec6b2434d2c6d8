/*
 * Lays out a row of equal-width NavButtons, one per label, separated by thin divider lines, and
 * reports taps through OnTabSelectedListener. Buttons are stored in navButtons by label index, so
 * the listener receives the tab position rather than the child position among the dividers. The
 * first tab starts selected without a callback.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.NavButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用标签栏view
 */
public class TabBarView extends LinearLayout implements View.OnClickListener {

	private Map<Integer, NavButton> navButtons = new HashMap<Integer, NavButton>();
	private OnTabSelectedListener listener;

	private String[] labels;

	/**
	 * Text size in sp. The two-argument constructor keeps 16.
	 */
	private int textSize = 16;

	/**
	 * Leaves labels null and builds no tabs.
	 */
	public TabBarView(Context context) {
		super(context);
	}

	public TabBarView(Context context, String[] labels) {
		super(context);
		this.labels = labels;
		initView();
	}

	public TabBarView(Context context, String[] labels, int textSize) {
		super(context);
		this.labels = labels;
		this.textSize = textSize;
		initView();
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		LayoutParams viewGroupParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		viewGroupParams.setMargins(0,
				ResourceUtil2.getDip(getContext(), 2), 0,
				ResourceUtil2.getDip(getContext(), 2));
		setLayoutParams(viewGroupParams);
		setOrientation(HORIZONTAL);

		// 根据项目遍历生成导航按钮
		int index = 0;
		// Width 0 with weight 1 gives each button an equal share. With three labels the children
		// are button, line, button, line, button.
		for (String label : labels) {
			NavButton navButton = new NavButton(getContext());
			navButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			navButton.setText(label);
			LayoutParams navButtonLayoutParams = new LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			navButton.setLayoutParams(navButtonLayoutParams);
			navButton.setOnClickListener(this);
			navButtons.put(index, navButton);
			addView(navButton);

			// 分割线, 并不是最后一条
			if (index < labels.length - 1) {
				// The divider is 1dp wide with 4dp margins and is skipped after the last button.
				View line = new View(getContext());
				LayoutParams lineParams = new LayoutParams(
						ResourceUtil2.getDip(getContext(), 1),
						LayoutParams.MATCH_PARENT);
				int margin = ResourceUtil2.getDip(getContext(), 4);
				lineParams.setMargins(margin, margin, margin, margin);
				line.setBackgroundColor(0xFF323232);
				line.setLayoutParams(lineParams);
				addView(line);
			}

			if (index == 0) {
				navButton.setNavSelected(true);
			}
			index++;
		}
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener hears about the tap before the highlight moves. Tapping the already selected
	 * tab still fires it, and every other button is deselected.
	 */
	@Override
	public void onClick(View v) {
		for (Map.Entry<Integer, NavButton> entry : navButtons.entrySet()) {
			NavButton btn = entry.getValue();
			if (v == btn) {
				if (listener != null) {
					listener.onTabSelected(entry.getKey());
				}
				btn.setNavSelected(true);
			} else {
				btn.setNavSelected(false);
			}
		}
	}

	public interface OnTabSelectedListener {
		/**
		 * 状态切换
		 */
		public void onTabSelected(int index);
	}

}
