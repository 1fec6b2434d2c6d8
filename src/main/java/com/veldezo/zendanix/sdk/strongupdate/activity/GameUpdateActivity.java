/*
 * Runs a forced-update screen. A prompt view offers update now or exit, and a progress view then
 * follows download messages from DownloadManager2 until the APK is handed to UpdateInstaller.
 * onCreate picks the first view from three things: whether the APK file exists,
 * DownloadPaths.autoStart, and the stored download code. Every user-started download goes through
 * checkToDownload, which starts at once on Wi-Fi and asks first on other networks; startDownload2
 * then either installs a finished file or queues a task whose messages reach downloadHandler. The
 * flags showingProgress, completeHandled, errorHandled and installDialogShowing are shared by the
 * handler, the dialogs and the network callbacks to drop stale or repeated events.
 */
package com.veldezo.zendanix.sdk.strongupdate.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.zendanix.sdk.base.activity.BaseActivity;
import com.veldezo.zendanix.sdk.base.constants.ResultCodes;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.DeviceUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.strongupdate.helper.UpdateInstaller;
import com.veldezo.zendanix.sdk.strongupdate.ui.DownloadProgressView;
import com.veldezo.zendanix.sdk.strongupdate.ui.UpdatePromptView;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadInfo;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadManager2;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadPaths;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadProgress;
import com.veldezo.zendanix.sdk.strongupdate.download.NetworkBroadcastReceiver;

import java.io.File;
import java.text.DecimalFormat;

public class GameUpdateActivity extends BaseActivity {
	public String TAG = "GameUpdateActivity";
	private String url = "";
	/**
	 * Static, so it must be set through setSdkInitInfo before launch; both exit buttons skip the
	 * onExit callback while it is null.
	 */
	private static SDKInitInfo sdkInitInfo;
	private RelativeLayout container;
	private LayoutInflater inflater;
	private Context context;
	private UpdatePromptView downloadView;
	private DownloadProgressView updatingView;
	private TextView titleView;
	private RelativeLayout contentLayout;
	private boolean isLandscape;
	private ImageView progressBar;
	private TextView percentText;
	private Button exitButton;
	private Button startButton;
	private Button actionButton;
	private LinearLayout progressLayout;
	private NetworkBroadcastReceiver networkReceiver;
	/**
	 * True while the progress view is the visible one. showUpdatingView sets it, showDownloadView
	 * clears it, and the handler and network code read it to decide whether to act.
	 */
	private boolean showingProgress = false;
	private AlertDialog alertDialog;
	private UpdateInstaller.InstallCallback installListener;
	/**
	 * Set while the install error dialog is up so onConnectionChanged won't restart a download
	 * behind it; cleared by either dialog button or by a successful install launch.
	 */
	private boolean installDialogShowing = false;
	/**
	 * Latches so a repeated FINISH installs only once and a repeated error toasts only once;
	 * startDownload2 clears both before each new task.
	 */
	private boolean completeHandled = false;
	private boolean errorHandled = false;
	/**
	 * Receives messages for the task queued in startDownload2. msg.what is a DownloadInfo code,
	 * and msg.obj is cast to DownloadProgress and read before the switch, so every code, the
	 * network ones included, needs a DownloadProgress attached.
	 */
	private Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int code = msg.what;
			DownloadProgress progress = (DownloadProgress) msg.obj;
			long downloadSize = progress.getDownloadSize();
			long totalSize = progress.getTotalSize();
			// Until the progress screen is shown, only the Wi-Fi reconnect gets through.
			// onConnectionChanged then checks showingProgress itself before resuming.
			if (!showingProgress && code != DownloadInfo.WIFI_CONNECTED) {
				DebugLog.logDebug("收到下载回调 code=" + code + "，但是不在下载进度界面");
				return;
			}

			switch (code) {
			case DownloadInfo.RUNNING: // 下载中
				// Unknown or zero sizes leave the last shown percentage in place instead of
				// drawing 0%.
				if (totalSize > 0 && downloadSize > 0) {
					updateProgress(downloadSize, totalSize, false);
				}
				break;
			// A timeout is treated like a network change: onConnectionChanged re-reads the network
			// and restarts on Wi-Fi or asks again on mobile data.
			case DownloadInfo.SOCKET_TIMEOUT_EXCEPTION: // 连接超时
				DebugLog.logDebug("SOCKET_TIMEOUT_EXCEPTION 连接超时，需要主动重连");
				onConnectionChanged(code);
				break;
			case DownloadInfo.WIFI_CONNECTED: // wifi重连
				DebugLog.logDebug("收到wifi重连通知");
				onConnectionChanged(code);
				break;
			case DownloadInfo.NOT_WIFI_CONNECTED: // 非wifi重连
				DebugLog.logDebug("收到非wifi重连通知");
				onConnectionChanged(code);
				break;
			case DownloadInfo.FINISH: // 下载完成
				if (!completeHandled) {
					completeHandled = true;
					// true here, so the installer is launched as soon as the bar is filled.
					onDownloadFinished(downloadSize, totalSize, true);
				}
				break;

			case DownloadInfo.NOT_APK_CONTENT_TYPE:
			case DownloadInfo.ERROR:
				// 下载出错，停止下载
				if (!errorHandled) {
					errorHandled = true;
					showErrorDialog(code);
				}
				break;
			case DownloadInfo.STOP: // 下载暂停
				DebugLog.logDebug("收到下载暂停");
				break;
			default:
				DebugLog.logDebug("收到下载过程 遇到其他情况code=" + code);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Kept for the inner listeners and helper calls that need a Context.
		context = this;

		// 更新apk保存路径
		DownloadPaths.externalDirName = "zendanix/" + getPackageName() + "/apk";

		// Defaults to landscape when the extra is missing; this flag also picks the card size and
		// paddings later.
		isLandscape = getIntent().getBooleanExtra(ResultCodes.IntentExtras.IS_LANDSCAPE, true);
		DebugLog.logDebug("isLandscape   =" + isLandscape);

		url = getIntent().getStringExtra(ResultCodes.IntentExtras.URL);

		// Orientation follows the flag; a failing request is only printed, so the screen still
		// opens.
		try {
			if (isLandscape)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			else
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onCreate(savedInstanceState);

		initView(this);

		// No file, or a file while autoStart is set, opens the prompt. A file whose stored code is
		// FINISH opens the progress view at 100% with the install button, without launching the
		// installer. Any other stored code also opens the prompt.
		String apkPath = DownloadPaths.getApkFilePath(context, url);
		File file = new File(apkPath);
		if (!file.exists()) {
			showDownloadView(this);
		} else {
			if (DownloadPaths.autoStart) {
				showDownloadView(this);
			} else {
				int downloadCode = UpdateInstaller.getStoredDownloadCode(context);
				if (downloadCode == DownloadInfo.FINISH) {
					showUpdatingView();
					long size = file.length();
					onDownloadFinished(size, size, false);
				} else {
					showDownloadView(this);
				}
			}
		}

		// Paired with unregisterNetworkReceiver in onDestroy.
		registerNetworkReceiver();
	}

	/**
	 * 显示下载更新提示界面
	 */
	private void showDownloadView(Context context) {
		showingProgress = false;
		if (downloadView != null) {
			if (updatingView != null) {
				updatingView.setVisibility(View.GONE);
			}
			titleView.setText("更新提示");
			downloadView.setVisibility(View.VISIBLE);
		} else {
			downloadView = new UpdatePromptView(context);

			// Landscape and portrait use different paddings to fit the fixed card sizes chosen in
			// initView.
			if (isLandscape)
				downloadView.setPadding(ResourceUtil2.getDip(context, 40), ResourceUtil2.getDip(context, 20),
						ResourceUtil2.getDip(context, 40), 0);
			else
				downloadView.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 80),
						ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 30));
			RelativeLayout.LayoutParams cLp = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			container.addView(downloadView, cLp);

			downloadView.getUpdateNowButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// true asks checkToDownload to also switch to the progress view once a
					// mobile-data download is confirmed.
					checkToDownload(true);
				}
			});

			downloadView.getLaterButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes first, then reports onExit(0) unless the TYPE extra is "2".
					finish();

					String type = getIntent().getStringExtra(ResultCodes.IntentExtras.TYPE);
					if (TextUtils.isEmpty(type) || !"2".equals(type)) {// type==2时不回调退出
						if (sdkInitInfo != null) {
							sdkInitInfo.getSdkListener().onExit(0);
						}
					}
				}
			});
		}
	}

	/**
	 * 更新下载进度显示.
	 */
	private void updateProgress(long downloadSize, long totalSize, boolean isComplete) {
		float progress;
		// 更新下载进度显示
		if (totalSize == 0) {
			progress = 0;
		} else {
			progress = ((float) downloadSize / totalSize) * 100;
		}

		String percent = new DecimalFormat("0").format(progress);
		ClipDrawable d = (ClipDrawable) progressBar.getBackground();
		// ClipDrawable levels run from 0 to 10000, so 50.0 gives level 5000 and reveals half the
		// bar image.
		d.setLevel((int) progress * 100);
		percentText.setText(percent + "%");
		if (isComplete) {
			DebugLog.logDebug("下载完成：" + percent + "%");
		}
	}

	/**
	 * 下载完成.
	 */
	private void onDownloadFinished(long downloadSize, long totalSize, boolean startInstall) {
		DownloadManager2.getInstance().stopTask(url);
		updateProgress(downloadSize, totalSize, true);
		showDownloadComplete();
		if (startInstall) {
			startInstall();
		}
	}

	/**
	 * 注册网络状态变化广播接收器.
	 */
	private void registerNetworkReceiver() {
		// Listens for connectivity broadcasts for as long as the activity lives.
		networkReceiver = new NetworkBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, filter);
	}

	/**
	 * 解注册网络状态变化广播接收器.
	 */
	private void unregisterNetworkReceiver() {
		// Null check keeps unregisterReceiver from running when registration never happened.
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
	}

	/**
	 * 显示正在更新
	 */
	private void showUpdatingView() {
		showingProgress = true;
		if (updatingView != null) {
			if (downloadView != null) {
				downloadView.setVisibility(View.GONE);
			}
			titleView.setText("正在更新");
			updatingView.setVisibility(View.VISIBLE);
		} else {
			updatingView = new DownloadProgressView(context);
			if (downloadView != null)
				downloadView.setVisibility(View.GONE);
			titleView.setText("正在更新");
			if (isLandscape)
				updatingView.setPadding(ResourceUtil2.getDip(context, 20), ResourceUtil2.getDip(context, 30),
						ResourceUtil2.getDip(context, 20), 0);
			else
				updatingView.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 80),
						ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 30));
			container.addView(updatingView);
			progressBar = updatingView.getProgressImage();
			percentText = updatingView.getPercentText();

			progressLayout = updatingView.getButtonLayout();
			// The continue/exit row stays hidden while downloading and shows after a pause or an
			// error.
			progressLayout.setVisibility(View.GONE);

			// Continue resumes the download; startDownload2 swaps the continue/exit row back for the
			// action button.
			startButton = updatingView.getContinueButton();
			startButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checkToDownload(false);
				}
			});

			exitButton = updatingView.getLaterButton();
			updatingView.getLaterButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();

					String type = getIntent().getStringExtra(ResultCodes.IntentExtras.TYPE);
					if (TextUtils.isEmpty(type) || !"2".equals(type)) {// type==2时不回调退出
						if (sdkInitInfo != null) {
							sdkInitInfo.getSdkListener().onExit(0);
						}
					}
				}
			});

			// One button plays two roles, picked by its current text: pause while downloading and
			// install once finished. Any other text makes the click do nothing.
			actionButton = updatingView.getPauseButton();
			actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CharSequence buttonText = actionButton.getText();
					if ("暂停".equals(buttonText)) {
						pauseDownload();
					} else if ("立即安装".equals(buttonText)) {
						startInstall();
					}
				}
			});
			actionButton.setText("暂停");
			actionButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 安装已下载的apk.
	 */
	private void startInstall() {
		// The callback is built once and reused across retries.
		if (installListener == null) {
			installListener = new UpdateInstaller.InstallCallback() {
				@Override
				public void onError(int error, String msg) {
					// Clears the stored download state before offering to cancel or download
					// again.
					UpdateInstaller.resetDownloadState(GameUpdateActivity.this);
					showInstallErrorDialog(error, msg);
				}

				@Override
				public void onSuccess() {
					installDialogShowing = false;
					DebugLog.logDebug("成功弹出安装界面");
				}
			};
		}

		// The outcome arrives asynchronously through installListener.
		UpdateInstaller.installApk(this, url, installListener);
	}

	/**
	 * Back is swallowed, so the exit buttons are the only way out.
	 */
	@Override
	public void onBackPressed() {
		return;
	}

	/**
	 * 暂停下载.
	 */
	private void pauseDownload() {// 主动取消
		// Stops the task and swaps the action button for the continue/exit row; continue resumes
		// through checkToDownload(false).
		DebugLog.logDebug("取消下载");
		DownloadManager2.getInstance().stopTask(url);
		progressLayout.setVisibility(View.VISIBLE);
		actionButton.setVisibility(View.GONE);
	}

	/**
	 * 显示下载完成
	 */
	private void showDownloadComplete() {
		titleView.setText("下载完成");
		progressLayout.setVisibility(View.GONE);
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setText("立即安装");
	}

	/**
	 * 隐藏最下方按钮，重试，暂停，立即安装.
	 */
	private void hideActionButton() {
		actionButton.setVisibility(View.GONE);
		// This keeps the container visible.
		container.setVisibility(View.VISIBLE);
	}

	/**
	 * 复位下载进度界面
	 */
	private void resetProgressView() {
		ClipDrawable d = (ClipDrawable) progressBar.getBackground();
		d.setLevel(0);
		percentText.setText("0%");
		titleView.setText("正在更新");
		progressLayout.setVisibility(View.GONE);
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setText("暂停");
	}

	public static void setSdkInitInfo(SDKInitInfo sdkInitInfo) {
		GameUpdateActivity.sdkInitInfo = sdkInitInfo;
	}

	/**
	 * 显示安装错误弹窗.
	 */
	private void showInstallErrorDialog(int code, String msg) {
		installDialogShowing = true;

		AlertDialog.Builder installErrorDialog = new AlertDialog.Builder(this);
		installErrorDialog.setMessage(msg);
		installErrorDialog.setPositiveButton(ResultCodes.ButtonTexts.cancelText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				installDialogShowing = false;
				showDownloadView(GameUpdateActivity.this);
			}
		});

		installErrorDialog.setNegativeButton(ResultCodes.ButtonTexts.confirmText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				installDialogShowing = false;
				resetProgressView();
				// The progress view is already on screen, so no view switch is requested.
				checkToDownload(false);// 重新下载，参数为false
			}
		});
		installErrorDialog.setCancelable(false);
		if (!isFinishing()) {
			installErrorDialog.show();
		}
	}

	/**
	 * 开始下载.
	 */
	private void startDownload2() {
		DebugLog.logDebug("startDownload()");

		boolean shouldStartTask = true;

		String apkPath = DownloadPaths.getApkFilePath(this, url);
		File file = new File(apkPath);
		if (!file.exists()) {
			UpdateInstaller.resetDownloadState(this);
			DebugLog.logDebug("不存在文件，重新下载");
		} else {
			if (DownloadPaths.autoStart) {
				DebugLog.logDebug("存在文件，但有新版本，重新下载");
			} else {
				int downloadCode = UpdateInstaller.getStoredDownloadCode(context);
				if (downloadCode == DownloadInfo.FINISH) {
					DebugLog.logDebug("下载完成的，直接安装");
					long size = file.length();
					onDownloadFinished(size, size, true);
					shouldStartTask = false;
				} else {
					DebugLog.logDebug("下载未完成的，继续下载");
				}
			}
		}

		if (shouldStartTask) {
			DebugLog.logDebug("允许添加任务");
			// Latches are cleared so the new task's FINISH or error is handled again.
			completeHandled = false;
			errorHandled = false;
			progressLayout.setVisibility(View.GONE);
			actionButton.setVisibility(View.VISIBLE);
			// Progress for this url is posted to downloadHandler.
			DownloadManager2.getInstance().addTask(context, url, downloadHandler);
		}
	}

	/**
	 * Builds a fixed-size centered card in code: a white rounded background, a 38dp title bar on
	 * top, and the container below it where the prompt and progress views are added.
	 */
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);

		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setBackgroundColor(Color.TRANSPARENT);
		this.setContentView(mainLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		contentLayout = new RelativeLayout(context);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams layoutContentParams;
		if (isLandscape)
			layoutContentParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 490),
					ResourceUtil2.getDip(context, 270));
		else
			layoutContentParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 320),
					ResourceUtil2.getDip(context, 470));
		mainLayout.addView(contentLayout, layoutContentParams);

		LinearLayout background = new LinearLayout(context);
		background.setOrientation(LinearLayout.HORIZONTAL);
		background.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));

		RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		bgParams.setMargins(0, ResourceUtil2.getDip(context, 10), 0, 0);
		contentLayout.addView(background, bgParams);

		titleView = new TextView(context);
		titleView.setBackground(ResourceUtil2.createCornerRadiiBackground(context, SdkThemeColors.getViewBgColor(),
				10, 10, 0, 0));
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(18f);
		titleView.setTextColor(Color.WHITE);
		titleView.setText("更新提示");
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 38));
		contentLayout.addView(titleView, titleParams);

		container = new RelativeLayout(context);
		container.setGravity(Gravity.CENTER);
		container.setPadding(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30),
				ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));

		RelativeLayout.LayoutParams cLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The top margin equals the 38dp title height, so the container starts just under the
		// title.
		cLp.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
		contentLayout.addView(container, cLp);
	}

	/**
	 * 检测已连接网络，非WIFI提示弹窗
	 *
	 * @param showUpdateView 非WIFI下确认下载后是否显示正在更新界面
	 */
	private void checkToDownload(boolean showUpdateView) {
		// WIFI直接下载，移动网络弹出提示框
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			DebugLog.logDebug("checkToDownload 关闭非WIFI下载提示框");
		}

		int network_type = DeviceUtils.getNetworkType(context);
		if (network_type == 0) {// 无网络
			DebugLog.logDebug("无网络连接，无法下载");
			ToastUtil.showToast(context, "无网络连接，无法下载");
		} else if (network_type == 1) {// WIFI
			// On Wi-Fi the download starts at once, switching to the progress view first if
			// needed.
			if (showingProgress) {
				startDownload2();
			} else {
				showUpdatingView();
				startDownload2();
			}
		} else {
			/**
			 * 非WIFI网络弹窗提示
			 */
			if (showingProgress) {
				showNonWifiDialog(false);
			} else {
				showNonWifiDialog(showUpdateView);
			}
		}
	}

	private void showNonWifiDialog(boolean showUpdateView) {
		if (alertDialog != null && alertDialog.isShowing()) {
			DebugLog.logDebug("downloadAlertDialog.isShowing true");
			return;
		}

		// No prompt while DownloadManager2 reports a running task.
		if (!DownloadManager2.getInstance().isIdle()) {
			DebugLog.logDebug("task is running, should not show downloadAlertDialog");
			return;
		}
		AlertDialog.Builder downloadAlertDialog = new AlertDialog.Builder(this);
		downloadAlertDialog.setMessage("当前不是Wi-Fi连接，继续下载？");
		downloadAlertDialog.setPositiveButton(ResultCodes.ButtonTexts.cancelText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		// confirmText starts the download and cancelText only dismisses. showUpdateView is
		// captured at build time.
		downloadAlertDialog.setNegativeButton(ResultCodes.ButtonTexts.confirmText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (showUpdateView)
					showUpdatingView();
				startDownload2();
			}
		});
		downloadAlertDialog.setCancelable(false);
		// Kept so checkToDownload and onConnectionChanged can dismiss it later.
		alertDialog = downloadAlertDialog.show();
	}

	/**
	 * 网络连接状态改变.
	 */
	private void onConnectionChanged(int msgCode) {
		// 如果发生错误或者安装弹窗，不响应网络变化.
		if (errorHandled || installDialogShowing) {
			return;
		}

		// 如果下载在完成状态，不响应网络变化.
		int downloadCode = UpdateInstaller.getStoredDownloadCode(context);
		if (downloadCode == DownloadInfo.FINISH) {
			return;
		}

		// 关闭非WIFI下载提示框
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			DebugLog.logDebug("connectedToDownload 关闭非WIFI下载提示框");
		}
		int network_type = DeviceUtils.getNetworkType(context);
		if (network_type == 0) {// 无网络
			DebugLog.logDebug("无网络连接，无法下载");
			// The no-network toast appears only for a timeout on the progress view; a plain
			// connectivity loss stays silent.
			if (showingProgress && msgCode == DownloadInfo.SOCKET_TIMEOUT_EXCEPTION) {
				ToastUtil.showToast(this, "无网络连接，无法下载");
			}
		} else if (network_type == 1) {// WIFI
			if (showingProgress) {
				startDownload2();
			}
		} else {
			if (showingProgress) {
				showNonWifiDialog(false);
			}
		}
	}

	/**
	 * Shows a toast rather than a dialog. Timeouts and the two server-side codes each get a
	 * message, and any other code only stops the task and changes the buttons.
	 */
	private void showErrorDialog(int code) {
		// The task is stopped and the action button hidden, so the user is left with continue or
		// exit until a new download starts.
		DownloadManager2.getInstance().stopTask(url);
		hideActionButton();
		progressLayout.setVisibility(View.VISIBLE);

		String msg = "";
		boolean showMessage = true;

		if (code == DownloadInfo.SOCKET_TIMEOUT_EXCEPTION) {
			msg = "网络不给力，请检查网络连接";
		} else if (code == DownloadInfo.ERROR || code == DownloadInfo.NOT_APK_CONTENT_TYPE) {
			msg = "服务器配置错误，请联系客服";
		} else {
			showMessage = false;
		}

		if (showMessage) {
			DebugLog.logDebug(msg);
			ToastUtil.showToast(this, msg);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver, stops the task and drops queued handler messages, so no late
		// callback touches views after destroy; any exception is only logged.
		try {
			DebugLog.logDebug(TAG + " ondestroy called");
			super.onDestroy();
			unregisterNetworkReceiver();
			// 停止下载任务并清除未处理的下载回调
			DownloadManager2.getInstance().stopTask(url);
			// A null token removes every pending message and callback on this handler.
			downloadHandler.removeCallbacksAndMessages(null);
			DebugLog.logDebug(TAG + " ondestroy called end");
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.logDebug(TAG + " ondestroy Exception");
		}
	}

}
