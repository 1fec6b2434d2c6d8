/*
 * An untitled, centred dialog that shows download progress. onCreate configures the window and
 * then builds the whole view tree in code, keeping the progress bar, status texts and three
 * buttons in fields. Callers reach those views through the getters to write progress and to reveal
 * the install and exit buttons, which start hidden. Button clicks are forwarded to the inherited
 * installListener, while the back key and outside touches are ignored, so the dialog stays until
 * code dismisses it.
 */
package mobi.zendanix.integrate.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import mobi.zendanix.integrate.util2.DensityUtil;
import mobi.zendanix.integrate.resource.ResourceLoader;

public class UpdateProgressDialog extends ClickListenerDialog implements
		View.OnClickListener {
	/**
	 * The url is only stored here and handed back by getUrl; the constructor overwrites this empty
	 * default.
	 */
	private String url = "";
	/**
	 * These view fields stay null until onCreate has run buildLayout, so getters called earlier
	 * return null.
	 */
	private ProgressBar progressBar;
	private TextView updateText;
	private TextView progressText;
	private TextView titleView;
	private Button installButton;
	private Button cancelButton;
	private Button exitButton;

	public UpdateProgressDialog(Context context, String url) {
		super(context, android.R.style.Theme);
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		setOwnerActivity((Activity) context);
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setupWindow must come first, because requestFeature has to run before the setContentView
		// call inside buildLayout, or the framework throws.
		setupWindow();
		buildLayout();
	}

	private void buildLayout() {

		// 5 dp in pixels is the spacing unit for everything below; at a density of 2.0 it is 10
		// px, so the fourfold padding is 40 px.
		int margin = DensityUtil.dpToPx(this.getContext(), 5.0f);

		// 外层背景布局
		LinearLayout backgroudLayout = new LinearLayout(this.getContext());
		backgroudLayout.setBackgroundDrawable(ResourceLoader
				.loadNinePatchDrawable(this.getContext(), "update_bg.9.png"));
		// The content box is fixed at 320 dp square, 640 by 640 px at density 2.0, while the
		// window itself wraps it.
		LayoutParams backgroudParams = new LayoutParams(DensityUtil.dpToPx(
				this.getContext(), 320.0f), DensityUtil.dpToPx(this.getContext(),
				320.0f));
		backgroudLayout.setPadding(margin * 4, margin * 4, margin * 4,
				margin * 4);
		backgroudLayout.setOrientation(LinearLayout.VERTICAL);
		backgroudLayout.setPadding(margin * 4, margin * 4, margin * 4,
				margin * 4);
		backgroudLayout.setGravity(Gravity.CENTER);
		this.setContentView(backgroudLayout, backgroudParams);

		// 标题
		titleView = new TextView(this.getContext());
		titleView.setTextSize(20);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextColor(0xFFF78000);
		String title = "更新中...";
		titleView.setText(title);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleView.setPadding(0, margin * 2, 0, margin * 2);
		titleView.setLayoutParams(titleParams);
		titleView.setGravity(Gravity.CENTER);
		backgroudLayout.addView(titleView);

		// 更新进度提示
		TextView infoView = new TextView(this.getContext());
		infoView.setTextColor(Color.BLACK);
		String info = "更新进度：";
		infoView.setText(info);
		infoView.setTextSize(14);
		LayoutParams infoParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		infoParams.setMargins(margin * 3, margin * 2, margin * 3, 0);
		infoView.setLayoutParams(infoParams);
		backgroudLayout.addView(infoView);

		// 进度条
		progressBar = new ProgressBar(this.getContext(), null,
				android.R.attr.progressBarStyleHorizontal);
		LayoutParams progressBarParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		progressBarParams.setMargins(margin * 3, margin * 2, margin * 3, 0);
		progressBar.setLayoutParams(progressBarParams);
		backgroudLayout.addView(progressBar);

		// 更新布局
		RelativeLayout updateLayout = new RelativeLayout(this.getContext());
		// A relative layout lets the status text hug the left edge and the percentage the right
		// edge on one row.
		RelativeLayout.LayoutParams updateLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		updateLayout.setLayoutParams(updateLayoutParams);
		backgroudLayout.addView(updateLayout);

		// 更新状态文字
		updateText = new TextView(this.getContext());
		updateText.setTextColor(Color.BLACK);
		// The status text starts empty; callers fill it through getUpdateText.
		String updateString = "";
		updateText.setText(updateString);
		updateText.setTextSize(14);
		RelativeLayout.LayoutParams updateParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		updateParams.setMargins(0, margin * 2, 0, 0);
		updateText.setPadding(margin * 3, 0, 0, 0);
		updateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		updateText.setLayoutParams(updateParams);
		updateText.setGravity(Gravity.LEFT);
		updateLayout.addView(updateText);

		// 完成百分比
		progressText = new TextView(this.getContext());
		progressText.setTextColor(Color.BLACK);
		// The percentage starts at 0%; later values come only from callers writing through
		// getProgressText.
		String progressNumber = "0%";
		progressText.setText(progressNumber);
		progressText.setTextSize(14);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.setMargins(0, margin * 2, 0, 0);
		progressText.setPadding(0, 0, margin * 3, 0);
		progressParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		progressText.setLayoutParams(progressParams);
		progressText.setGravity(Gravity.RIGHT);
		updateLayout.addView(progressText);

		// 安装与退出按钮布局
		RelativeLayout bottomLayout = new RelativeLayout(this.getContext());
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomParams.setMargins(margin * 3, margin * 2, margin * 3, margin * 3);
		bottomLayout.setGravity(Gravity.CENTER);
		bottomLayout.setLayoutParams(bottomParams);
		backgroudLayout.addView(bottomLayout);

		// 安装按钮
		installButton = new PrimaryButton(this.getContext());
		RelativeLayout.LayoutParams installParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		installParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		installButton.setLayoutParams(installParams);
		installButton.setText("立即安装");
		// Id 1 is the anchor that the exit button's LEFT_OF rule points to, so both must change
		// together.
		installButton.setId(1);
		installButton.setPadding(margin * 4, margin, margin * 4, margin);
		installButton.setTextColor(Color.WHITE);
		installButton.setTextSize(18);
		bottomLayout.addView(installButton);
		installButton.setOnClickListener(this);
		// The install button stays hidden until a caller shows it through getInstallButton, as
		// does the exit button below.
		installButton.setVisibility(View.GONE);

		// 退出按钮
		exitButton = new SecondaryButton(this.getContext());
		RelativeLayout.LayoutParams exitParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		exitParams.addRule(RelativeLayout.LEFT_OF, 1);
		exitParams.setMargins(0, 0, margin * 4, 0);
		exitButton.setLayoutParams(exitParams);
		exitButton.setText("退出游戏");
		exitButton.setPadding(margin * 4, margin, margin * 4, margin);
		exitButton.setTextColor(Color.WHITE);
		exitButton.setTextSize(18);
		bottomLayout.addView(exitButton);
		exitButton.setOnClickListener(this);
		exitButton.setVisibility(View.GONE);

		// 取消下载按钮布局
		LinearLayout cancelLayout = new LinearLayout(this.getContext());
		LinearLayout.LayoutParams cancellayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cancelLayout.setPadding(margin * 3, margin * 2, margin * 3, margin * 2);
		cancelLayout.setLayoutParams(cancellayoutParams);
		cancelLayout.setGravity(Gravity.CENTER);
		backgroudLayout.addView(cancelLayout);

		// 取消按钮
		cancelButton = new SecondaryButton(this.getContext());
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		cancelButton.setLayoutParams(cancelParams);
		cancelButton.setText("取消下载");
		cancelButton.setPadding(margin * 4, margin, margin * 4, margin);
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setTextSize(18);
		cancelLayout.addView(cancelButton);
		// Only the cancel button is visible from the start, so it is the one control available
		// while the download runs.
		cancelButton.setOnClickListener(this);
	}

	/**
	 * A transparent background lets the nine-patch shape show without a framed dialog, and
	 * centring with zero offsets keeps it in the middle of the screen.
	 */
	private void setupWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Plain assignment leaves FLAG_FULLSCREEN as the only flag in these attributes rather than
		// adding it to those already set.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;

		dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * The back key does nothing, so together with the outside-touch setting only a dismissal from
	 * code closes the dialog.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * The clicked view is matched by identity against the button fields, and each button calls one
	 * installListener method, passing this dialog; with no listener set, clicks are dropped.
	 */
	@Override
	public void onClick(View view) {
		if (view == installButton) {
			if (installListener != null) {
				installListener.onInstallRejected(this);
			}
		} else if (view == exitButton) {
			if (installListener != null) {
				installListener.onInstallAccepted(this);
			}
		} else if (view == cancelButton) {
			if (installListener != null) {
				installListener.onInstallCancelled(this);
			}
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	/**
	 * Setters here only replace the field; the view already on screen stays, and later updates
	 * through the getter go to the new object instead.
	 */
	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public TextView getUpdateText() {
		return updateText;
	}

	public void setUpdateText(TextView update) {
		this.updateText = update;
	}

	public TextView getProgressText() {
		return progressText;
	}

	public void setProgressText(TextView progress) {
		this.progressText = progress;
	}

	public Button getInstallButton() {
		return installButton;
	}

	/**
	 * onClick compares against this field, so after a swap, clicks from the install button still
	 * on screen no longer match.
	 */
	public void setInstallButton(Button installButton) {
		this.installButton = installButton;
	}

	public Button getExitButton() {
		return exitButton;
	}

	public void setExitButton(Button exitButton) {
		this.exitButton = exitButton;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	public Button getCancelButton() {
		return cancelButton;
	}

	public void setCancelButton(Button cancelButton) {
		this.cancelButton = cancelButton;
	}
}
