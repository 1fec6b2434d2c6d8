/*
 * Builds a full-screen frame whose vertical root holds a 38dp title bar above a content area that
 * callers fill through getContentLayout. The title bar has back text on the left, a centered
 * marquee title, and a close button inside a wider tap area on the right. initView2 creates every
 * child view and must run before the other methods; the two Activity constructors call it, but the
 * AttributeSet constructor does not. The back text calls goBack, which notifies the CloseListener
 * and finishes the hosting activity. closeArea and closeButton reach closeAll through onClick,
 * which also finishes the activities held in PersonCenterActivity.current and
 * UserActivity.instance.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants2.PrefKeys;
import com.veldezo.zendanix.sdk.base.constants.Constants2.ResourceStrings;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.CloseButton;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.center.PersonCenterActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.UserActivity;

/**
 * 主体窗口，默认占据整个屏幕，带标题栏、返回与关闭按钮。
 */
public class CenterTitleView extends RelativeLayout implements
		View.OnClickListener {
	/**
	 * Set only by initView2, to the activity it receives; goBack and closeAll cast it back to
	 * Activity to finish it.
	 */
	private Context context;
	/**
	 * The CloseListener given to setCloseListener. It may be null, so every call checks it first.
	 */
	private CloseListener closeListener;
	/**
	 * Read once by initView2 to fill tvTitle; setTitle writes the TextView directly and leaves
	 * this field unchanged.
	 */
	private String title;
	

	/**
	 * A weighted child of rootLayout under the title bar, so it takes all the height the title bar
	 * leaves.
	 */
	protected LinearLayout contentLayout;
	protected RelativeLayout titleBar;
	protected Button closeButton;
	protected RelativeLayout closeArea;
	protected LinearLayout rootLayout;
	private TextView tvTitle;
	private TextView backView;

	public CenterTitleView(Activity activity) {
		super(activity);
		initView2(activity);
	}

	/**
	 * title is assigned before initView2 because initView2 copies it into tvTitle only while
	 * building.
	 */
	public CenterTitleView(Activity activity, String title) {
		super(activity);
		this.title = title;

		initView2(activity);
	}

	/**
	 * Creates no child views; initView2 must be called before the other methods here, since they
	 * all use fields it sets.
	 */
	public CenterTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 获取主视图中的内容区，外部应用可以通过此方法将视图加入客户视图区
	 */
	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	/**
	 * 设置关闭监听器
	 */
	public void setCloseListener(CloseListener listener) {
		this.closeListener = listener;
	}

	/**
	 * 通知关闭监听器，并关闭当前页面及个人中心、用户页面
	 */
	public void closeAll() {
		// The listener runs before any finish call, so it is notified while the activities are
		// still open.
		if (closeListener != null) {
			closeListener.onClose();
		}
		((Activity) context).finish();

		if (PersonCenterActivity.current != null) {
			PersonCenterActivity.current.finish();
		}

		// UserActivity.instance is cleared after finishing, so the static no longer holds the
		// finished activity; PersonCenterActivity.current is left as it is.
		if (UserActivity.instance != null) {
			UserActivity.instance.finish();
			UserActivity.instance = null;
		}
	}

	/**
	 * Unlike closeAll, this finishes only the hosting activity, after notifying the same listener.
	 */
	public void goBack() {
		if (closeListener != null) {
			closeListener.onClose();
		}
		((Activity) context).finish();
	}

	/**
	 * Only hides the back text: passing true leaves the current visibility, so a hidden back view
	 * stays hidden. INVISIBLE keeps its 75dp slot in the bar.
	 */
	public void setBackVisible(boolean visible) {
		if (!visible) {
			backView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 构建主框架视图
	 */
	public void initView2(Activity activity) {
		context = activity;
		setFocusable(true);
		setFocusableInTouchMode(true);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		rootLayout = new LinearLayout(activity);
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.setBackgroundColor(0xFFFAFAFA);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// In portrait the root is padded down by the notch height stored under
		// PrefKeys.notchHeight, or by 0 when none is stored; landscape gets no padding.
		if (!FloatBoxManager.getParams(activity).isLandscapeMode) {
			int notchHeight = LocalStorageMain.getInstance(activity).getInt(
					PrefKeys.notchHeight, 0);
			DebugLog.logInfo("notchHeight = " + notchHeight);
			rootLayout.setPadding(0, notchHeight, 0, 0);
		}
		this.addView(rootLayout);

		titleBar = new RelativeLayout(activity);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				ResourceUtil2.getDip(activity, 38));
		titleBar.setLayoutParams(params);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setBackgroundColor(SdkThemeColors.getViewBgColor());
		rootLayout.addView(titleBar);

		// A 58x38dp tap area around the 22dp button, so touches near the button also close; both
		// views send their clicks to onClick.
		closeArea = new RelativeLayout(activity);
		LayoutParams params2 = new LayoutParams(
				ResourceUtil2.getDip(activity, 58),
				ResourceUtil2.getDip(activity, 38));
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeArea.setLayoutParams(params2);
		closeArea.setOnClickListener(this);
		closeArea.setGravity(Gravity.CENTER);
		closeArea.setBackgroundColor(SdkThemeColors.getViewBgColor());
		titleBar.addView(closeArea);

		closeButton = new CloseButton(activity);
		LayoutParams params3 = new LayoutParams(
				ResourceUtil2.getDip(activity, 22),
				ResourceUtil2.getDip(activity, 22));
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// With right = 9dp the button gets margins of 9, 9, 12 and 9dp; the same value sizes
		// tvTitle's padding below.
		int right = ResourceUtil2.getDip(getContext(), 9);
		params3.setMargins(right, right, right + 3, right);
		closeButton.setLayoutParams(params3);
		closeButton.setOnClickListener(this);
		closeArea.addView(closeButton);

		backView = new TextView(getContext());
		LayoutParams params5 = new LayoutParams(
				ResourceUtil2.getDip(getContext(), 75),
				ResourceUtil2.getDip(getContext(), 30));
		params5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params5.addRule(RelativeLayout.CENTER_VERTICAL);
		backView.setPadding(ResourceUtil2.getDip(getContext(), 15), 0,
				ResourceUtil2.getDip(getContext(), 10), 0);
		backView.setGravity(Gravity.CENTER_VERTICAL);
		backView.setText(ResourceStrings.back);
		backView.setTextColor(Color.WHITE);
		backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		backView.setLayoutParams(params5);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				goBack();
			}
		});
		titleBar.addView(backView);

		tvTitle = new TextView(activity);
		LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvTitle.setLayoutParams(params4);
		tvTitle.setSingleLine(true);
		tvTitle.setGravity(Gravity.CENTER);
		// Selection is needed for the marquee ellipsize to scroll, since TextView animates a
		// marquee only when it is selected or focused.
		tvTitle.setSelected(true);
		tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);

		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}

		// For 9dp this gives 63dp of left padding and 45dp of right padding, keeping the centered
		// text clear of the back text and the close area.
		tvTitle.setPadding(right * 7, 0, right * 5, 0);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		TextPaint paint = tvTitle.getPaint();
		paint.setFakeBoldText(false);
		titleBar.addView(tvTitle);

		contentLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(0);
		contentLayout.setBackgroundColor(0xFFFAFAFA);
		rootLayout.addView(contentLayout);

	}

	/**
	 * Only the close area and the close button are handled here; the back text has its own
	 * listener.
	 */
	public void onClick(View v) {
		if (v == closeArea || v == closeButton) {
			closeAll();
		}
	}

	/**
	 * 设置标题内容
	 */
	public void setTitle(String title) {
		// Needs tvTitle, so initView2 must have run first.
		tvTitle.setText(title);
	}

	/**
	 * 关闭监听器
	 */
	public static interface CloseListener {
		public void onClose();
	}
}
