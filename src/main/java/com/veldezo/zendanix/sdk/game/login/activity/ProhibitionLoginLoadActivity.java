/*
 * Full-screen activity that asks the server for a download address, downloads an apk into a fixed
 * directory while showing progress in a DownloadProgressView, then opens the system installer.
 * onCreate sets the content view and savePath before the download starts, because the downloader
 * callbacks write into progressView and install reads savePath. Each downloader callback is
 * reposted through ThreadManager before it touches views. When the download completes, the user
 * can reinstall or choose later; later finishes the activity and reports onLoginFailed to
 * LoginManager's listener.
 */
package com.veldezo.zendanix.sdk.game.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.view.View;

import com.veldezo.zendanix.sdk.base.activity.BaseActivity;
import com.veldezo.zendanix.sdk.base.cmd.CmdDownloadResult;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.FileDownloader2;
import com.veldezo.zendanix.sdk.base.util.ThreadManager;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.dialog2.DownloadProgressView;

import java.io.File;
import java.io.IOException;

public class ProhibitionLoginLoadActivity extends BaseActivity{
	private Context context;
	private DownloadProgressView progressView;
	private String savePath = "";
	private String downloadUrl = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		progressView = new DownloadProgressView(this);
		this.setContentView(progressView);
		// This must be set before startDownloadTask, since both the downloader and install build
		// their paths from savePath.
		savePath = getDownloadDir();
		startDownloadTask();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		try{
			// Orientation is reapplied on every resume from the login params. Any exception from
			// fetching them is printed, and the current orientation is kept.
			if(LoginManager.getInstance(context).getLoginParam(context).isLandscapeMode){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void startDownloadTask() {
		startDownload(context);
	}
	
	/**
	 * 请求下载地址并开始下载安装包
	 * @param launchcontext
	 */
	public void startDownload(final Context launchcontext) {
		// Success delivers a Results object whose data carries the download URL. Failure only
		// shows a toast with the server message appended.
		new CmdDownloadResult().execute(launchcontext, null, new LoadCallback() {
			@Override
			public void onSuccess(Object data, String extra) {
				onResult((CmdDownloadResult.Results) data, extra);
			}

			public void onResult(CmdDownloadResult.Results data, String extra) {
				// With no data, nothing is downloaded and the progress view stays as it was.
				if (data.data != null) {
					downloadUrl = data.data.downLoadUrl;
					DebugLog.logInfo("\u4e07\u7cbe\u6e38\u4e0b\u8f7d\u5730\u5740=" + downloadUrl);
					FileDownloader2 downloader = new FileDownloader2();
					downloader.download(savePath, "wangjinyou.apk", downloadUrl,new FileDownloader2.DownloadListener2() {
						@Override
						public void onTotalSize(final int progress) {
							// The maximum is set through ThreadManager, like the other callbacks.
							// updateProgress later divides by this value.
							ThreadManager.getInstance().postDelayed(new Runnable() {
								@Override
								public void run() {
									progressView.getProgressBar().setMax(progress);
								}
							}, 0);
						}

						@Override
						public void onProgress(final int completeSize, final int totalSize) {
							ThreadManager.getInstance().post(new Runnable() {
								@Override
								public void run() {
									updateProgress(completeSize, totalSize);
								}
							});
						}
						
						@Override
						public void onComplete(final int completeSize) {
							ThreadManager.getInstance().post(new Runnable() {
								@Override
								public void run() {
									onDownloadComplete(completeSize);
								}
							});
						}

						@Override
						public void onFailure() {
							ThreadManager.getInstance().post(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showToast(context, Constants2.ResourceStrings.TOAST_DOWNLOAD_FAILED);
								}
							});
						}
					});
				}
			}
			
			@Override
			public void onFailure(int errorCode, String errorMsg, String extra) {
				ToastUtil.showToast(launchcontext, Constants2.ResourceStrings.TOAST_DOWNLOAD_FAILED + "\uff1a" + errorMsg);
			}
		});
	}

	/**
	 * 更新数据
	 * 
	 * @param completeSize
	 * @param totalSize
	 */
	private void updateProgress(final int completeSize, final int totalSize) {
		progressView.getSizeText().setText(formatSize(completeSize, context) + "/" + formatSize(totalSize, context));
		progressView.getProgressBar().setProgress(completeSize);
		// The percentage uses integer division on the bar's own values; for example, progress 1500
		// of max 6000 gives 1500*100/6000 = 25%.
		progressView.getPercentText().setText((progressView.getProgressBar().getProgress() * 100 / progressView.getProgressBar().getMax()) + "%");
	}
	
	private String getDownloadDir() {
		// External storage is used when it is mounted. Otherwise the same relative folder is used
		// under the app's internal files directory.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().toString() + "/shoumengsdk/wangjinyou"
				: getFilesDir().getAbsolutePath() + "/shoumengsdk/wangjinyou";
	}
	
	/**
	 * 完成下载
	 */
	private void onDownloadComplete(final int totalSize) {
		ToastUtil.showToast(context, Constants2.ResourceStrings.TOAST_DOWNLOAD_COMPLETE);

		progressView.getSizeText().setText(
		        formatSize(totalSize, context) + "/" + formatSize(totalSize, context));
		// Max divided by itself, so this always shows 100%.
		progressView.getPercentText().setText(
		        (progressView.getProgressBar().getMax() * 100 / progressView.getProgressBar().getMax()) + "%");
		progressView.getProgressBar().setProgress(totalSize);
		// The cancel button is swapped for the install/later layout. The installer opens at once
		// here; the install button only reopens it.
		progressView.getCancelButton().setVisibility(View.GONE);
		progressView.getActionLayout().setVisibility(View.VISIBLE);
		install();

		progressView.getInstallButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 安装应用
				install();
			}
		});

		progressView.getLaterButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try{
					((Activity) context).finish();
					if(LoginManager.getInstance(context).loginListener!=null){
						LoginManager.getInstance(context).loginListener.onLoginFailed();
					}
				}catch(Exception e){
					e.printStackTrace();
					DebugLog.logError(e);
				}
			}
		});
	}

	/**
	 * 格式化大小
	 * 
	 * @param size
	 * @return
	 */
	public String formatSize(long size, Context context) {
		return Formatter.formatFileSize(context, size);
	}

	/**
	 * 安装应用程序
	 */
	private void install() {
		// The directory and file name match those passed to the downloader.
		File file = new File(savePath + File.separator + "wangjinyou.apk");
		String command = "chmod 777" + " " + file;
		Runtime runtime = Runtime.getRuntime();
		try {
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Intent anIntent = new Intent(Intent.ACTION_VIEW);
		Uri contentUri = null;
		// 7.0以后有些文件不允许授权私有文件
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// From Android N, a FileProvider content URI replaces the file URI, with authority
			// package name plus a fixed suffix. The grant flags let the installer read it.
			// getUriForFile needs a provider declared with that authority.
			contentUri = FileProvider.getUriForFile(this, getPackageName() + ".zendanix.fileprovider", file);
			anIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			anIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		} else {
			contentUri = Uri.fromFile(file);
		}
		// The package-archive MIME type makes ACTION_VIEW resolve to the system package installer.
		anIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
		startActivity(anIntent);
	}
	

}
