/*
 * Builds a download-progress card that another class updates. The card is a fixed-size white panel
 * centred in a transparent full-size wrapper. It holds a title, a description, a progress label, a
 * horizontal bar capped at 100, and a row with a size label and a percent label. Below those sit a
 * cancel button that finishes the host Activity and an action row, kept invisible, with "later"
 * and "install" buttons. The full tree is built only by the Activity constructor through initView.
 * The getters then hand the child views to the caller, which sets progress, texts and the action
 * row's visibility; this class changes none of them after construction.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class DownloadProgressView extends RelativeLayout implements View.OnClickListener {

	private ProgressBar progressBar;
	
	private TextView sizeText;
	private TextView percentText;
	
	private Button cancelButton;

	private Button installButton;
	private Button laterButton;
	
	private RelativeLayout actionLayout;
	
	
	/**
	 * Set only by the Activity constructor, before initView runs; the cancel listener finishes it,
	 * and several child views are created with it instead of getContext().
	 */
	private Activity activity;

	/**
	 * Calls only the parent constructor: initView is skipped and activity stays null, so every
	 * getter returns null for a view made this way.
	 */
	public DownloadProgressView(Context context) {
		super(context);
	}

	/**
	 * The field is assigned before initView because initView builds children with it and the
	 * cancel listener reads it.
	 */
	public DownloadProgressView(Activity activity) {
		super(activity);
		this.activity = activity;
		initView();
	}
	/** 初始化下载进度提示 */
	private void initView() {

		// dip is 15dp and smallPadding is 5dp, both in pixels; the later spacing is built from
		// multiples of them, e.g. the 10dp bar height and the 30dp side padding.
		int dip = ResourceUtil2.getDip(getContext(), 15);
		int smallPadding = ResourceUtil2.getDip(getContext(), 5);

		// Its CENTER gravity keeps the fixed-size card centred whatever size this view is given.
		LinearLayout undertakeLayout = new LinearLayout(getContext());
		undertakeLayout.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		undertakeLayout.setGravity(Gravity.CENTER);
		undertakeLayout.setOrientation(LinearLayout.HORIZONTAL);
		undertakeLayout.setLayoutParams(layoutParams);
		addView(undertakeLayout);

		// 整体大布局
		LinearLayout bg = new LinearLayout(getContext());
		// The card is 330x280dp and the content layout inside it is 320x270dp; with CENTER gravity
		// that leaves 5dp of white on every side.
		bg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 330), ResourceUtil2.getDip(getContext(), 280)));
		bg.setGravity(Gravity.CENTER);

		bg.setBackground(ResourceUtil2.createSolidBackground(getContext(), Color.WHITE, 10));
		undertakeLayout.addView(bg);


		LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(getContext(), 320), ResourceUtil2.getDip(getContext(), 270));
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		// 30dp left and right, 15dp top and bottom, so the children get 320 - 2*30 = 260dp of
		// width.
		layout.setPadding(dip * 2, dip, dip * 2, dip);
		layout.setLayoutParams(wrapParams);
		bg.addView(layout);

		// 标题
		RelativeLayout titleLayout = new RelativeLayout(getContext());
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.addView(titleLayout);

		TextView titleTextView = new TextView(getContext());
		titleTextView.setText("下载万精游");
		titleTextView.setTextColor(Color.BLACK);
		
		titleTextView.getPaint().setFakeBoldText(true);
		titleTextView.setTextSize(22);
		
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT ,  ViewGroup.LayoutParams.WRAP_CONTENT ) ;
		titleParams.addRule(CENTER_IN_PARENT );
		titleTextView.setLayoutParams( titleParams);
		titleTextView.setGravity(Gravity.CENTER);
		titleLayout.addView(titleTextView);

		LinearLayout verticalLayout = new LinearLayout(getContext());
		// The middle block has a fixed 160dp height that does not grow with its contents; the
		// description, progress label, bar and size row all share it.
		LinearLayout.LayoutParams verticalParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(getContext(), 160));
		verticalLayout.setBackgroundColor(Color.WHITE);
		verticalLayout.setGravity(Gravity.CENTER);
		verticalLayout.setOrientation(LinearLayout.VERTICAL);
		verticalLayout.setLayoutParams(verticalParams);
		layout.addView(verticalLayout);

		LinearLayout verticalLayout2 = new LinearLayout(getContext());
		RelativeLayout.LayoutParams v2Params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		v2Params.addRule(CENTER_IN_PARENT );
		
		verticalLayout2.setGravity(RelativeLayout.CENTER_VERTICAL);
		verticalLayout2.setOrientation(LinearLayout.VERTICAL);
		verticalLayout2.setLayoutParams( v2Params  );
		verticalLayout.addView(verticalLayout2,v2Params);

		TextView textView = new TextView(getContext());
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.setMargins(0, 2 * smallPadding, 0, 2 * smallPadding);
		textParams.addRule(CENTER_IN_PARENT);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText("正在下载万精游手游APP，热门游戏、玩家福利、礼品兑换等福利，应有尽有");
		textView.setTextSize(18);
		textView.setTextColor(Color.BLACK);
		verticalLayout2.addView(textView, textParams);

		// 下载进度
		TextView message = new TextView(activity);// "下载进度:";
		LayoutParams messageParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		message.setPadding(0, 2 * smallPadding, 0, smallPadding);
		message.setLayoutParams(messageParams);
		message.setGravity(Gravity.LEFT);
		message.setText("下载进度:");
		message.setTextSize(16);
		message.setTextColor(Color.parseColor("#F79646"));

		verticalLayout2.addView(message);

		// 进度条

		progressBar = new ProgressBar(activity, null,
				android.R.attr.progressBarStyleHorizontal);
		// Height 2 * smallPadding, i.e. 10dp, across the full width.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 2 * smallPadding, 0, 0));
		// With a maximum of 100 the value passed to setProgress reads directly as a percentage,
		// matching the percent label.
		progressBar.setMax(100);
		verticalLayout2.addView(progressBar);

		// 下载大小 下载百分比
		RelativeLayout sizeTextLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams sizeTextLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		sizeTextLayoutParams.setMargins(0, smallPadding, 0, 0);
		verticalLayout2.addView(sizeTextLayout, sizeTextLayoutParams);

		sizeText = new TextView(activity);
		RelativeLayout.LayoutParams sizeTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sizeTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		sizeText.setGravity(Gravity.LEFT);
		// Placeholder shown until the caller sets new text through getSizeText.
		sizeText.setText("0MB/4MB");
		sizeText.setTextSize(16);
		sizeText.setTextColor(Color.parseColor("#F79646"));
		sizeTextLayout.addView(sizeText, sizeTextParams);

		percentText = new TextView(activity);// 百分比
		RelativeLayout.LayoutParams percentTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The size label is pinned to the left and the percent label to the right of the same row,
		// so both stay on one line at opposite ends.
		percentTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		percentText.setGravity(Gravity.RIGHT);
		percentText.setText("0%");
		percentText.setTextSize(16);
		percentText.setTextColor( Color.parseColor("#F79646"));
		sizeTextLayout.addView(percentText, percentTextParams);

		// 【取消下载】
		cancelButton = new Button(activity);
		cancelButton.setBackground( ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4) );
		cancelButton.setPadding(0, 0, 0, 0);
		
		LinearLayout.LayoutParams cancelBtnParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(getContext(), 45));
		cancelButton.setGravity(Gravity.BOTTOM);
		cancelButton.setLayoutParams(cancelBtnParams);
		cancelButton.setText("取消下载");
		cancelButton.setTextSize(16);
		cancelButton.setGravity( Gravity.CENTER);
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes the Activity given to the constructor, so cancelling closes the whole
				// screen and not only this view.
				activity.finish();
			}
		});
		layout.addView(cancelButton);

		//横向跟布局
		actionLayout = new RelativeLayout( activity);
		RelativeLayout.LayoutParams vgParams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT ,  ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.addView( actionLayout,vgParams);
		
		// INVISIBLE rather than GONE: the row keeps its space in the layout, so making it visible
		// later does not move the cancel button or resize the card.
		actionLayout.setVisibility(View.INVISIBLE);
		

		//【下次再说】
		laterButton = new Button( activity);
		laterButton.setPadding(0, 0, 0, 0);

		// The two 125dp buttons plus their 5dp inner margins add up to 125 + 5 + 5 + 125 = 260dp,
		// exactly the row width left inside the 30dp side padding.
		RelativeLayout.LayoutParams laterBtnParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(activity, 125), ResourceUtil2.getDip(activity, 45));
		laterBtnParams.setMargins(0, 0, smallPadding, 0);
		laterBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT  );
		laterButton.setBackground( ResourceUtil2.createStrokedBackground( getContext(), Color.WHITE, 4, SdkThemeColors.getViewBgColor(), 1));
		laterButton.setLayoutParams(laterBtnParams);
		laterButton.setGravity( Gravity.CENTER);
		laterButton.setText("下次再说");
		laterButton.setTextSize(16);
		laterButton.setTextColor(Color.parseColor("#F79646"));
		actionLayout.addView( laterButton,laterBtnParams);

		// [立即安装] 一开始隐藏
		installButton = new Button( activity);
		installButton.setPadding(0, 0, 0, 0);
		installButton.setBackground( ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4) );
		RelativeLayout.LayoutParams installBtnParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(activity, 125), ResourceUtil2.getDip(activity, 45));
		installBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT );
		installBtnParams.setMargins(smallPadding, 0, 0, 0);
		installButton.setLayoutParams(installBtnParams);
		installButton.setGravity( Gravity.CENTER);
		installButton.setText("立即安装");
		installButton.setTextColor( Color.WHITE);
		installButton.setTextSize(16);
		installButton.setTextColor(Color.WHITE);
		actionLayout.addView( installButton,installBtnParams);
	}
	
	/**
	 * These getters return the live child views; since the class has no update method, progress,
	 * both labels and the action row's visibility change only through them.
	 */
	public Button getCancelButton() {
		return cancelButton;
	}


	public Button getInstallButton() {
		return installButton;
	}


	public RelativeLayout getActionLayout() {
		return actionLayout;
	}


	public Button getLaterButton() {
		return laterButton;
	}


	public TextView getSizeText() {
		return sizeText;
	}


	public TextView getPercentText() {
		return percentText;
	}


	public ProgressBar getProgressBar() {
		return progressBar;
	}


	@Override
	public void onClick(View v) {
	}
	
	
}
