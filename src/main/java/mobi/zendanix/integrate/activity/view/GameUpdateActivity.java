/*
 * Runs an app-update flow on a transparent activity, taking the apk url, orientation and
 * weak-update flag from the launching intent. It either shows an update prompt or, when the apk
 * file already exists and autoStart is off, goes straight to a progress dialog. Downloads are
 * handed to DownloadManager2 with downloadHandler, whose messages drive progress, completion and
 * install, error display or a network recheck. Shared flags gate which callbacks act, and
 * downloading is set only by showDownloadDialog (true) and showUpdateBulletin (false). On a
 * non-Wi-Fi network the user must confirm in an alert before startDownload3 runs.
 */
package mobi.zendanix.integrate.activity.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;

import com.veldezo.zendanix.sdk.strongupdate.download.DownloadInfo;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadPaths;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadManager2;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadProgress;
import com.veldezo.zendanix.sdk.strongupdate.download.NetworkBroadcastReceiver;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.util2.AppUpdater;
import mobi.zendanix.integrate.util2.DebugLog;
import mobi.zendanix.integrate.util2.NetworkUtil;
import mobi.zendanix.integrate.util2.PrefsStore;

public class GameUpdateActivity extends Activity {

	public String TAG = GameUpdateActivity.class.getSimpleName();
	private Context context;

	private String url = "";

	/**
	 * Read from the "weak_coercion" extra; passed to the prompt dialog, and it decides whether
	 * coercionCallback fires when the prompt is closed through its option.
	 */
	private boolean weakCoercion = false;

	/**
	 * True while the progress dialog is the active screen; when false the handler drops every
	 * message except WIFI_CONNECTED, and checkToDownload and handleConnectionChange branch on it.
	 */
	private boolean downloading = false;
	/**
	 * Set while the install-failure dialog is up, so that a network change cannot restart the
	 * download underneath it.
	 */
	private boolean errorShowing = false;
	/**
	 * One-shot guards, reset in startDownload3 before each addTask, so repeated FINISH or error
	 * messages act only once per task.
	 */
	private boolean completeHandled = false;
	private boolean errorHandled = false;
	private boolean cancelled = false;
	/**
	 * Latest non-Wi-Fi confirmation; checked so a second one is not stacked, and dismissed once
	 * the network state is rechecked.
	 */
	private AlertDialog alertDialog;

	public interface CoercionCallback {

		/**
		 * 针对于弱制更新的callback
		 */
		public void onWeakCoercion();
	}

	/**
	 * Static so callers can set it before this activity starts; only invoked when weakCoercion is
	 * true and the prompt is closed via onOptionChanged.
	 */
	public static CoercionCallback coercionCallback;

	public static void setCoercionCallback(CoercionCallback coercionCallBack) {
		coercionCallback = coercionCallBack;
	}

	/**
	 * Called with (0, "退出游戏") after finish(), both when the prompt is dismissed and when install
	 * is accepted.
	 */
	public static GameSDKExitListener exitListener;

	public static GameSDKExitListener getGameSDKExitListener() {
		return exitListener;
	};

	public static void setGameSDKExitListener(
			GameSDKExitListener gameSDKExitListener) {
		exitListener = gameSDKExitListener;
	};

	private UpdateProgressDialog downloadDialog;
	private AppUpdater.InstallListener installListener;
	private NetworkBroadcastReceiver networkReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		context = this;

		// Sets the shared download directory name before any getApkFilePath call below, so path
		// lookups resolve under this package's folder.
		DownloadPaths.externalDirName = "zendanix/" + getPackageName() + "/apk";

		boolean isLandscape = getIntent().getBooleanExtra("isLandscape", true);// true
																				// 横屏，false
																				// 竖屏
		url = getIntent().getStringExtra("url");
		weakCoercion = getIntent().getBooleanExtra("weak_coercion", false);

		// Orientation is requested before super.onCreate; any exception is only printed so the
		// update flow still proceeds.
		try {
			if (isLandscape) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onCreate(savedInstanceState);

		// A transparent full-screen layout, so only the dialogs are visible.
		showBlankLayout(this);

		String filePath = DownloadPaths.getApkFilePath(context, url);
		File file = new File(filePath);

		// A missing file, or an existing one with autoStart set, goes to the prompt; otherwise the
		// progress dialog opens and either shows the finished state when the stored code is 1 or
		// resumes the download.
		if (!file.exists()) {
			// 如果不存在apk，那么重新下载
			showUpdateBulletin(this);
		} else {
			if (DownloadPaths.autoStart) {
				showUpdateBulletin(this);
			} else {
				showDownloadDialog();
				if (AppUpdater.getDownloadCode(context) == 1) {
					// 如果已经下载完成过，直接显示下载完成状态，弹出下载对话框，不再进行下载
					long len = file.length();
					// Passing the file length as both values shows 100%, e.g. 20,971,520 of
					// 20,971,520 bytes.
					onDownloadComplete(len, len);
				} else {
					// The dialog argument is null because showDownloadDialog has already set
					// downloading, so checkToDownload takes its progress-dialog branches.
					checkToDownload(null);
				}
			}
		}

		// Unregistered in onDestroy through unregisterNetworkReceiver.
		registerNetworkReceiver();
	}

	private void registerNetworkReceiver() {
		networkReceiver = new NetworkBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
	}

	private void unregisterNetworkReceiver() {
		if (networkReceiver != null)
			unregisterReceiver(networkReceiver);
	}

	@Override
	protected void onDestroy() {
		try {
			DebugLog.debug(TAG + " onDestroy called");
			// Cleanup runs inside the try, so an exception from any step is printed and logged
			// rather than thrown out of onDestroy.
			super.onDestroy();
			// 取消注册的网络广播接收器
			unregisterNetworkReceiver();
			// 停止下载任务并清除未处理的下载回调
			DownloadManager2.getInstance().stopTask(url);
			// A null token clears every pending message, so none reaches handleMessage and touches
			// the dialogs after destruction.
			downloadHandler.removeCallbacksAndMessages(null);
			DebugLog.debug(TAG + " onDestroy called end");
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.debug(TAG + " onDestroy Exception");
		}
	}

	/**
	 * 当选择下载时，检查并准备下载（如果本地apk已经存在就直接弹出安装，否则先开始下载）
	 */
	private void checkToDownload(Dialog dialog) {

		// 关掉非WiFi下载提示框
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			DebugLog.debug("checkToDownload 关闭非WIFI下载提示框");
		}

		// 0 is treated as no network, 1 as Wi-Fi and any other value as a connection that needs
		// the user's confirmation.
		int netType = NetworkUtil.getNetworkType(context);
		if (netType == 0) {
			DebugLog.debug("无网络连接，无法下载");
			Toast.makeText(context, "无网络连接，无法下载", Toast.LENGTH_SHORT).show();
		} else if (netType == 1) {
			// wifi
			if (downloading) {
				// 在显示下载窗口时，开始下载
				startDownload3();
			} else {
				// 先关闭更新窗口
				if (dialog != null) {
					dialog.dismiss();
				}
				// 再显示下载窗口并开始下载
				showDownloadDialog();
				startDownload3();
			}
		} else {
			// When the prompt is showing, it is passed along so the alert's continue button closes
			// it and opens the progress dialog; null when the progress dialog is already up.
			if (downloading) {
				// 在显示下载窗口，但是非WIFI时，弹出窗口让用户确认是否采用非WIFI下载
				showDownloadAlertDialog(null);
			} else {
				// 在显示更新窗口，但是非WIFI时，弹出窗口让用户确认是否采用非WIFI下载，如果采用再让更新窗口消失，显示下载窗口，并开始下载
				showDownloadAlertDialog(dialog);
			}
		}
	}

	/**
	 * 当网络有变化，检查状态并开始下载
	 * 
	 * @param code
	 *            下载回调的消息码
	 */
	private void handleConnectionChange(int code) {

		// Without this, a reconnect could restart a download behind an error dialog or repeat one
		// already recorded as complete.
		if (errorHandled || errorShowing
				|| AppUpdater.getDownloadCode(context) == 1) {
			// 当下载出错，或者正在显示出错窗口，或者本地已下载完成，不进行任何操作
			return;
		}

		// 关掉非WiFi下载提示框
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			DebugLog.debug("connectedToDownload 关闭非WIFI下载提示框");
		}

		int netType = NetworkUtil.getNetworkType(context);
		if (netType == 0) {
			// 无网
			String msg = "无网络连接，无法下载";
			DebugLog.debug(msg);
			// The toast appears only for a timeout on the progress screen, so an ordinary
			// no-network broadcast stays silent.
			if (downloading && code == DownloadInfo.SOCKET_TIMEOUT_EXCEPTION) {
				// 网络连接超时才显示
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
		} else if (netType == 1) {
			// WIFI
			if (downloading) {
				// 直接开始下载
				startDownload3();
			}
		} else {
			if (downloading) {
				// 在显示下载窗口，但是非WIFI时，弹出窗口让用户确认是否采用非WIFI下载
				showDownloadAlertDialog(null);
			}
		}
	}

	private void showBlankLayout(Context context) {
		// 背景
		LinearLayout backgroudLayout = new LinearLayout(context);
		backgroudLayout.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		backgroudLayout.setOrientation(LinearLayout.VERTICAL);
		backgroudLayout.setLayoutParams(backgroudParams);

		setContentView(backgroudLayout);
	}

	/**
	 * 显示更新公告窗口
	 */
	private void showUpdateBulletin(final Activity activity) {
		// Clearing this makes the handler ignore progress while the prompt shows; WIFI_CONNECTED
		// still reaches handleConnectionChange but changes nothing there.
		downloading = false;
		UpdatePromptDialog updateBulletinDialog = new UpdatePromptDialog(
				activity, "更新提示", url, getIntent().getStringExtra("content"),
				weakCoercion);
		updateBulletinDialog
				.setDialogListener(new ClickListenerDialog.OnDialogClickListener() {

					@Override
					public void onOptionChanged(Dialog dialog, boolean check) {
						// When the option is checked, the current time is stored under
						// "not_show_update".
						if (check) {
							PrefsStore.get(activity).putLong2("not_show_update",
									System.currentTimeMillis());
						}
						dialog.dismiss();
						if (weakCoercion && coercionCallback != null) {
							coercionCallback.onWeakCoercion();
						}
						finish();
					}

					@Override
					public void onLinkClick(Dialog dialog, String url) {
						// The prompt is passed in so checkToDownload, or the non-Wi-Fi alert, can
						// dismiss it.
						checkToDownload(dialog);
					}

					@Override
					public void onDismiss(Dialog dialog) {
						dialog.dismiss();
						finish();

						if (exitListener != null) {
							exitListener.onExit(0, "退出游戏");
						}
					}
				});
		updateBulletinDialog.show();
	}

	/**
	 * 显示非Wifi下载全局提示框，并决定是否采用非Wifi下载
	 * 
	 * @param updateDialog
	 *            若正在显示更新公告窗口，则此参数非空，该窗口要交给该方法管理，因此该方法需要控制该窗口的关闭。
	 */
	private void showDownloadAlertDialog(final Dialog updateDialog) {
		// Nothing is shown if an alert is already visible or DownloadManager2 reports it is not
		// idle.
		if (alertDialog != null && alertDialog.isShowing()) {
			DebugLog.debug("downloadAlertDialog.isShowing true");
		} else if (!DownloadManager2.getInstance().isIdle()) {
			DebugLog.debug("task is running, should not show downloadAlertDialog");
		} else {
			AlertDialog.Builder ab = new AlertDialog.Builder(GameUpdateActivity.this);
			ab.setMessage("当前不是Wi-Fi连接，继续下载？");
			// This button only closes the alert, leaving the current window as it was.
			ab.setPositiveButton("否", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			ab.setNegativeButton("是", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					if (updateDialog != null) {// 代表正在显示更新公告窗口

						// 关闭更新公告窗口
						updateDialog.dismiss();

						// 显示下载窗口
						showDownloadDialog();
					}

					// 开始下载
					startDownload3();
				}
			});
			// Not cancelable, so the user must choose one of the two buttons.
			ab.setCancelable(false);
			alertDialog = ab.show();
		}
	}

	/**
	 * 显示下载窗口
	 */
	private void showDownloadDialog() {

		// Set before the dialog is built so handler messages start being processed.
		downloading = true;

		// Each call builds a new dialog and replaces downloadDialog; the state and progress
		// methods always act on the latest one.
		downloadDialog = new UpdateProgressDialog(this, url);
		downloadDialog
				.setInstallListener(new ClickListenerDialog.OnInstallClickListener() {

					// Tries installation again through showInstallDialog.
					@Override
					public void onInstallRejected(Dialog dialog) {
						// 显示安装提示窗
						showInstallDialog();
					}

					@Override
					public void onInstallCancelled(Dialog dialog) {
						// Stops the task and returns to the update prompt via cancelDownload.
						dialog.dismiss();

						// 取消下载
						cancelDownload();
					}

					@Override
					public void onInstallAccepted(Dialog dialog) {
						dialog.dismiss();

						finish();

						if (exitListener != null) {
							exitListener.onExit(0, "退出游戏");
						}
					}
				});
		downloadDialog.show();
	}

	/**
	 * 开始下载
	 */
	private void startDownload3() {
		DebugLog.debug("startDownload()");

		// A missing file resets the download record and enqueues; an existing file enqueues when
		// autoStart is set or the stored code is not 1; otherwise the finished state and install
		// are shown without downloading.
		boolean isEnableDownload = false;

		String filePath = DownloadPaths.getApkFilePath(context, url);
		File file = new File(filePath);

		if (!file.exists()) {
			isEnableDownload = true;
			// 如果不存在apk，那么重新下载
			AppUpdater.resetDownload(this);
			DebugLog.debug("不存在文件，重新下载");
		} else if (DownloadPaths.autoStart) {
			// 存在apk，但是有新版本，重新下载
			isEnableDownload = true;
			DebugLog.debug("存在文件，但有新版本，重新下载");
		} else if (AppUpdater.getDownloadCode(context) != 1) {
			isEnableDownload = true;
			DebugLog.debug("下载未完成的，继续下载");
		} else {
			DebugLog.debug("下载完成的，直接安装");
			// 如果已经下载完成过，直接显示下载完成状态并弹出安装窗口，不再进行下载
			long len = file.length();
			onDownloadComplete(len, len);
		}

		if (isEnableDownload) {
			DebugLog.debug("允许添加任务");
			// Cleared before addTask so the new task's FINISH and error messages are acted on.
			completeHandled = false;
			errorHandled = false;
			cancelled = false;

			DownloadManager2.getInstance().addTask(context, url,
					downloadHandler);
		}
	}

	/**
	 * 显示安装提示框
	 */
	private void showInstallDialog() {

		// Created lazily once and reused for every later install attempt.
		if (installListener == null) {
			installListener = new AppUpdater.InstallListener() {

				@Override
				public void onInstallStarted() {
					errorShowing = false;
					DebugLog.debug("成功弹出安装界面");
				}

				@Override
				public void onInstallFailed(int failCode, String failMsg) {
					// The download record is reset before the error dialog, the same call
					// startDownload3 makes for a missing file.
					AppUpdater.resetDownload(GameUpdateActivity.this);
					showErrorDialog(failCode, failMsg);
				}
			};
		}

		AppUpdater.installApk(this, url, installListener);
	}

	/**
	 * 显示安装失败提示框
	 */
	private void showErrorDialog(int failCode, String failMsg) {
		// Cleared by either button, or by onInstallStarted on a later successful install.
		errorShowing = true;

		AlertDialog.Builder ab = new AlertDialog.Builder(GameUpdateActivity.this);
		ab.setMessage(failMsg);
		// This button closes the progress dialog and returns to the update prompt.
		ab.setPositiveButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				// 关闭当前下载窗口
				if (downloadDialog != null) {
					downloadDialog.dismiss();
				}

				errorShowing = false;

				// 显示更新公告窗口
				showUpdateBulletin(GameUpdateActivity.this);
			}
		});
		// The progress dialog stays up with downloading still true, so checkToDownload(null)
		// restarts the download in place.
		ab.setNegativeButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				errorShowing = false;

				// 显示下载状态窗口，重置下载状态
				resetDownloadProgress();
				// 再重新下载
				checkToDownload(null);
			}
		});
		ab.setCancelable(false);
		ab.show();
	}

	/**
	 * 取消下载
	 */
	private void cancelDownload() {
		DebugLog.debug("取消下载");
		cancelled = true;
		DownloadManager2.getInstance().stopTask(url);

		// 显示更新公告窗口
		showUpdateBulletin(this);
	}

	/**
	 * 设置窗口为下载完成状态
	 */
	private void setDownloadCompleteState() {
		// Completed state shows the exit and install buttons and hides cancel; the failed state
		// below does the reverse.
		downloadDialog.getTitleView().setText("下载完成");
		downloadDialog.getExitButton().setVisibility(View.VISIBLE);
		downloadDialog.getInstallButton().setVisibility(View.VISIBLE);
		downloadDialog.getCancelButton().setVisibility(View.GONE);
	}

	/**
	 * 设置窗口为下载失败状态
	 */
	private void setDownloadFailedState() {
		downloadDialog.getTitleView().setText("下载失败");
		downloadDialog.getExitButton().setVisibility(View.GONE);
		downloadDialog.getInstallButton().setVisibility(View.GONE);
		downloadDialog.getCancelButton().setVisibility(View.VISIBLE);
	}

	/**
	 * 重置下载状态
	 */
	private void resetDownloadProgress() {
		// Puts the dialog back into the look it has while running: zero progress, empty size text
		// and only the cancel button.
		downloadDialog.getProgressBar().setMax(0);
		downloadDialog.getProgressBar().setProgress(0);
		downloadDialog.getUpdateText().setText("");
		downloadDialog.getProgressText().setText("0%");

		downloadDialog.getTitleView().setText("更新中...");
		downloadDialog.getExitButton().setVisibility(View.GONE);
		downloadDialog.getInstallButton().setVisibility(View.GONE);
		downloadDialog.getCancelButton().setVisibility(View.VISIBLE);
	}

	/**
	 * 更新下载进度条
	 * 
	 * @param isCompleted
	 *            下载完成时打印日志，显示下载进度
	 */
	private void updateProgress(long mBytesDL, long mFileSize,
			boolean isCompleted) {

		int max;
		int pro;

		// ProgressBar takes ints, so sizes above Integer.MAX_VALUE are divided by 1024 for both
		// values, keeping the ratio, e.g. 3,221,225,472 bytes becomes a max of 3,145,728.
		if (mFileSize > Integer.MAX_VALUE) {
			max = (int) (mFileSize / 1024);
			pro = (int) (mBytesDL / 1024);
		} else {
			max = (int) mFileSize;
			pro = (int) mBytesDL;
		}

		downloadDialog.getProgressBar().setMax(max);
		downloadDialog.getProgressBar().setProgress(pro);

		DecimalFormat df2 = new DecimalFormat("0.0");
		// E.g. 5,242,880 of 10,485,760 bytes shows "5.0MB / 10.0MB" and "50.00%".
		float fDL = mBytesDL / (float) 1024 / (float) 1024;
		float fFS = mFileSize / (float) 1024 / (float) 1024;

		String dlStr = df2.format(fDL);
		String fsStr = df2.format(fFS);
		downloadDialog.getUpdateText().setText(dlStr + "MB" + " / " + fsStr
				+ "MB");

		DecimalFormat df = new DecimalFormat("0.00");
		float percent;
		// A zero file size gives 0% instead of dividing by zero.
		if (mFileSize == 0) {
			percent = 0;
		} else {
			percent = ((float) mBytesDL / (float) mFileSize) * 100f;
		}
		String percentStr = df.format(percent);
		downloadDialog.getProgressText().setText(percentStr + "%");

		if (isCompleted) {
			DebugLog.log("下载完成：" + percentStr + "%");
		}
	}

	/**
	 * 处理下载异常
	 * 
	 * @param code
	 *            5 连接超时; 3、6 服务器配置导致的下载错误
	 */
	private void handleDownloadError(int code) {

		// The task is stopped and the failed state shown for any code; only timeout,
		// NOT_APK_CONTENT_TYPE and ERROR produce a toast.
		DownloadManager2.getInstance().stopTask(url);
		setDownloadFailedState();

		String msg = "";
		boolean isShow = false;

		if (code == DownloadInfo.SOCKET_TIMEOUT_EXCEPTION) {
			msg = "网络不给力，请检查网络连接";
			isShow = true;
		} else if (code == DownloadInfo.NOT_APK_CONTENT_TYPE || code == DownloadInfo.ERROR) {
			msg = "服务器配置错误，请联系客服";
			isShow = true;
		}

		if (isShow) {
			DebugLog.log(msg);
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 下载完成，并弹出安装窗口
	 */
	private void onDownloadComplete(long mBytesDL, long mFileSize) {
		// The task is stopped first, then the bar is filled, the buttons are switched and
		// installation is attempted.
		DownloadManager2.getInstance().stopTask(url);
		updateProgress(mBytesDL, mFileSize, true);
		setDownloadCompleteState();
		showInstallDialog();
	}

	private Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			int code = msg.what;

			// msg.obj is read as a DownloadProgress for every code, before the downloading check.
			DownloadProgress downloadByte = (DownloadProgress) msg.obj;

			long mFileSize = downloadByte.getTotalSize();
			long mBytesDL = downloadByte.getDownloadSize();

			// WIFI_CONNECTED is let through even off the progress screen; all other codes wait for
			// downloading.
			if (!downloading && code != DownloadInfo.WIFI_CONNECTED) {
				DebugLog.debug("收到下载回调 code=" + code + "，但是不在下载进度界面");
				return;
			} else {
				switch (code) {
				case DownloadInfo.FINISH:// 下载完成
					if (!completeHandled) {
						completeHandled = true;
						onDownloadComplete(mBytesDL, mFileSize);
					}
					break;

				case DownloadInfo.ERROR:// 服务器配置导致的下载错误
					if (!errorHandled) {
						errorHandled = true;
						handleDownloadError(code);
					}
					break;

				case DownloadInfo.RUNNING:// 下载中
					// Messages with a zero size or zero bytes are skipped so they do not reset the
					// bar.
					if (mFileSize > 0 && mBytesDL > 0) {
						updateProgress(mBytesDL, mFileSize, false);
					}
					break;

				// A timeout is routed to handleConnectionChange, which retries on Wi-Fi or asks
				// for confirmation on other networks.
				case DownloadInfo.SOCKET_TIMEOUT_EXCEPTION:// 连接超时
					DebugLog.log("SOCKET_TIMEOUT_EXCEPTION "
							+ "连接超时，需要主动重连");
					handleConnectionChange(code);
					break;

				case DownloadInfo.NOT_APK_CONTENT_TYPE:// 服务器配置导致的下载错误
					if (!errorHandled) {
						errorHandled = true;
						handleDownloadError(code);
					}
					break;

				case DownloadInfo.STOP:// 下载暂停
					DebugLog.log("收到下载暂停");
					break;

				case DownloadInfo.WIFI_CONNECTED:// wifi重连
					DebugLog.log("收到wifi重连通知");
					handleConnectionChange(code);
					break;

				case DownloadInfo.NOT_WIFI_CONNECTED:// 非wifi重连
					DebugLog.log("收到非wifi重连通知");
					handleConnectionChange(code);
					break;

				default:
					DebugLog.log("收到下载过程 遇到其他情况code=" + code);
					break;
				}
			}
		};
	};
}
