/*
 * An untitled, centred dialog that offers an update. The constructor stores the title, url, HTML
 * info text and the weakCoercion flag, and onCreate sets up the window and builds the view tree
 * from them. weakCoercion decides whether a second button and a seven-day option row can be used;
 * without it only the confirm button is offered. Clicks go to the inherited dialogListener with
 * the url or the checkbox state, and the back key and outside touches are ignored.
 */
package mobi.zendanix.integrate.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import mobi.zendanix.integrate.resource.ResourceLoader;
import mobi.zendanix.integrate.util2.DebugLog;
import mobi.zendanix.integrate.util2.DensityUtil;

public class UpdatePromptDialog extends ClickListenerDialog implements
		View.OnClickListener {
	private Button confirmButton;
	private Button laterButton;
	/**
	 * The checkbox state starts false, flips on each tap of checkBox, and is sent with the
	 * later-button callback.
	 */
	private boolean checked;
	private ImageView checkBox;
	private String title = "";
	private String url = "";
	private String info = "";
	/**
	 * When true, buildLayout adds the later button and shows the option row.
	 */
	private boolean weakCoercion = false;

	public UpdatePromptDialog(Context context, String title, String url,
			String info, boolean weakCoercion) {
		super(context, android.R.style.Theme);
		// The context must be an Activity, or this cast throws ClassCastException.
		setOwnerActivity((Activity) context);

		// 初始化准备显示数据
		this.title = title;
		this.url = url;
		this.info = info;
		this.weakCoercion = weakCoercion;
		DebugLog.debug("weakCoercion = " + weakCoercion);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window setup comes first because requestFeature must run before setContentView in
		// buildLayout.
		setupWindow();
		buildLayout();
	}

	private void buildLayout() {
		int margin = DensityUtil.dpToPx(this.getContext(), 5.0f);

		// 外层背景布局
		LinearLayout backgroudLayout = new LinearLayout(this.getContext());
		backgroudLayout.setBackgroundDrawable(ResourceLoader
				.loadNinePatchDrawable(this.getContext(), "update_bg.9.png"));
		LayoutParams backgroudParams = new LayoutParams(DensityUtil.dpToPx(
				this.getContext(), 320.0f), DensityUtil.dpToPx(this.getContext(),
				320.0f));
		backgroudLayout.setOrientation(LinearLayout.VERTICAL);
		backgroudLayout.setPadding(margin * 4, margin * 4, margin * 4,
				margin * 4);

		this.setContentView(backgroudLayout, backgroudParams);

		// 标题
		TextView titleView = new TextView(this.getContext());
		titleView.setTextSize(20);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextColor(0xFFF78000);
		titleView.setText(title);
		LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		titleView.setPadding(0, margin * 2, 0, margin * 2);
		titleView.setGravity(Gravity.CENTER);
		backgroudLayout.addView(titleView, titleParams);

		// 可滚动的信息区域
		ScrollView scrollView = new ScrollView(this.getContext());
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Zero height with weight 1 makes the scroll area take whatever the fixed 320 dp box
		// leaves after the title, buttons and option row, so long info text scrolls instead of
		// pushing them out.
		LayoutParams scrollParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1);
		scrollParams.setMargins(margin * 3, margin * 2, margin * 3, 0);
		scrollView.setLayoutParams(scrollParams);
		backgroudLayout.addView(scrollView);

		// 更新信息
		TextView infoView = new TextView(this.getContext());
		// Links are only clickable when the text carries a LinkMovementMethod; if this fails, the
		// error is printed and the text still shows, just without clickable links.
		try {
			// 使Html中的链接可点击
			infoView.setMovementMethod(LinkMovementMethod.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 若未提供更新信息则采用本地提示
		String local_info = ""
				+ " 您当前游戏的版本太低，可能会导致无法开始游戏。为保证游戏正常运行，是否立即进行更新？<br/><br/>温馨提示：<br/>游戏更新时需要消耗流量，建议您在WiFi环境下进行更新。";
		// Null or empty info is replaced by the built-in HTML notice, and the field itself is
		// overwritten with it.
		if (TextUtils.isEmpty(info)) {
			info = local_info;
		}

		// Info is parsed as HTML, so tags such as br become line breaks and anchors become links.
		infoView.setText(Html.fromHtml(info));
		infoView.setTextSize(14);
		infoView.setTextColor(Color.BLACK);
		LayoutParams infoParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		infoView.setLayoutParams(infoParams);
		scrollView.addView(infoView);

		// 下载和取消按钮布局
		LinearLayout bottomLayout = new LinearLayout(this.getContext());
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams bottomParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 36.0f));
		bottomParams.setMargins(margin * 3, margin * 2, margin * 3, margin * 2);
		bottomLayout.setGravity(Gravity.CENTER);
		backgroudLayout.addView(bottomLayout, bottomParams);

		// 下载按钮
		confirmButton = new PrimaryButton(this.getContext());
		LayoutParams submitParams = new LayoutParams(
				DensityUtil.dpToPx(this.getContext(), 115.0f),
				LayoutParams.WRAP_CONTENT);
		confirmButton.setText("立即更新");
		confirmButton.setPadding(0, margin, 0, margin);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setTextSize(18);
		confirmButton.setOnClickListener(this);
		bottomLayout.addView(confirmButton, submitParams);

		// 取消按钮
		if (weakCoercion) {
			// Without weakCoercion, laterButton stays null, and onClick never matches it because a
			// clicked view is never null. This empty view, 4 margins or 20 dp wide, spaces the two
			// buttons apart.
			View view = new View(this.getContext());
			LayoutParams viewParams = new LayoutParams(margin * 4,
					LayoutParams.WRAP_CONTENT);
			bottomLayout.addView(view, viewParams);

			laterButton = new SecondaryButton(this.getContext());
			LayoutParams cancelParams = new LayoutParams(
					DensityUtil.dpToPx(this.getContext(), 115.0f),
					LayoutParams.WRAP_CONTENT);
			
			laterButton.setLayoutParams(cancelParams);
			laterButton.setText("暂不更新");
			laterButton.setPadding(0, margin, 0, margin);
			laterButton.setTextColor(Color.WHITE);
			laterButton.setTextSize(18);
			bottomLayout.addView(laterButton);
			laterButton.setOnClickListener(this);
		}

		// 七日复选框
		LinearLayout optionLayout = new LinearLayout(this.getContext());
		optionLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams optionParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		optionParams.setMargins(margin * 3, 0, margin * 3, margin * 3);
		backgroudLayout.addView(optionLayout, optionParams);
		// INVISIBLE rather than GONE keeps the row's space, so the layout is the same height
		// either way, and an invisible checkbox receives no taps.
		if (weakCoercion) {
			optionLayout.setVisibility(View.VISIBLE);
		} else {
			optionLayout.setVisibility(View.INVISIBLE);
		}

		// 七日复选框图标
		checkBox = new ImageView(this.getContext());
		// The checkbox is a square image 4 margins (20 dp) on a side, whose picture is swapped on
		// each tap in onClick.
		LayoutParams checkBoxParams = new LayoutParams(margin * 4, margin * 4);
		checkBox.setLayoutParams(checkBoxParams);
		checkBox.setOnClickListener(this);
		checkBox.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable(
				this.getContext(), "check_false.png"));
		optionLayout.addView(checkBox);

		// 七日复选二值提示栏
		TextView tipsView = new TextView(this.getContext());
		LayoutParams tipsParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipsParams.setMargins(margin, 0, 0, 0);
		tipsView.setLayoutParams(tipsParams);
		tipsView.setText("七天不再提示");
		tipsView.setTextSize(14);
		tipsView.setTextColor(Color.BLACK);
		optionLayout.addView(tipsView);

	}

	/**
	 * 设置Window样式与属性
	 */
	private void setupWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Assignment leaves FLAG_FULLSCREEN as the only flag set in these attributes.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;

		dialogWindow.setAttributes(lp);

		setCanceledOnTouchOutside(false);
	}

	/**
	 * The back key does nothing; with outside touches also off, the dialog stays until code
	 * dismisses it.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * The clicked view is matched by identity: confirm passes the url to onLinkClick, and later
	 * passes the current checked value to onOptionChanged; neither does anything without a
	 * listener.
	 */
	@Override
	public void onClick(View view) {
		// 下载更新
		if (view == confirmButton) {
			if (dialogListener != null) {
				dialogListener.onLinkClick(this, url);
			}
			// 暂不更新
		} else if (view == laterButton) {
			if (dialogListener != null) {
				dialogListener.onOptionChanged(this, checked);
			}
			// 勾选
		} else if (view == checkBox) {
			// Each tap flips checked and swaps the image to match, so the picture shows the value
			// the later button will report.
			if (checked) {
				checked = false;
				checkBox.setBackgroundDrawable(ResourceLoader
						.loadDrawable("check_false.png"));
			} else {
				checked = true;
				checkBox.setBackgroundDrawable(ResourceLoader
						.loadDrawable("check_true.png"));
			}
		}
	}
}
