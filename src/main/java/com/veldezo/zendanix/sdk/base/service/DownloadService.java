/*
 * Downloads an APK from the "url" extra through the system DownloadManager, then opens the package
 * installer on the file once that download completes. onStartCommand sets the URL and a new file
 * name, registers a completion receiver, and calls startDownload, which stores the enqueued id in
 * downloadId. The receiver ignores broadcasts for any other id. Both the download destination and
 * the later install path come from fileName and the app's targetSdkVersion, so both must follow
 * the same rule.
 */
package com.veldezo.zendanix.sdk.base.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * 下载服务
 */
public class DownloadService extends Service {

	private BroadcastReceiver receiver;
	/**
	 * Id returned by enqueue; the receiver compares each completion broadcast against it.
	 */
	private long downloadId;
	private DownloadManager downloadManager;
	private String url;
	private String fileName = "wjy.apk";

	/**
	 * On API 24 and later the file is shared as a content URI from the FileProvider whose
	 * authority is the package name plus ".zendanix.fileprovider", with read and write URI grants.
	 * Older releases use a plain file URI. NEW_TASK is required because the activity is started
	 * from a service rather than an activity.
	 */
	private void installApk(Context context, String path) {
		File file = new File(path);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = null;

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(this, context.getPackageName()
					+ ".zendanix.fileprovider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}

		intent.setDataAndType(uri, "application/vnd.android.package-archive");

		startActivity(intent);

	}

	private void startDownload() {
		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(url));
		request.setMimeType("application/vnd.android.package-archive");

		try {
			// Apps targeting 19 or higher save into their own external files directory, and others
			// save into the public Downloads directory. The receiver rebuilds the path with the
			// same test. A failure here is only logged, and the request is still enqueued.
			if (getApplicationInfo().targetSdkVersion >= 19) {
				request.setDestinationInExternalFilesDir(this, null, fileName);
			} else {
				request.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS, fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		downloadId = downloadManager.enqueue(request);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started-only service; binding is not supported.
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		url = intent.getStringExtra("url");
		// Epoch seconds give each start its own name; for example 1234567890123 ms gives
		// "1234567890.apk".
		fileName = System.currentTimeMillis() / 1000L + ".apk";
		DebugLog.logDebug(url + " - " + fileName);

		// A second start replaces the first download's receiver: only the newest download installs.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		// 接收下载完成后的intent
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// DownloadManager broadcasts completion for every download, so a missing id (-1)
				// or any other id is ignored.
				if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
					return;
				}
				ToastUtil.showToast(getApplicationContext(), "下载完成");
				String filePath = "";
				try {
					// Rebuilds the path with the same targetSdkVersion test and fileName that
					// startDownload used; if this throws, filePath stays empty.
					if (getApplicationInfo().targetSdkVersion >= 19) {
						filePath = getExternalFilesDir(null).getAbsolutePath()
								+ File.separator + fileName;
					} else {
						filePath = Environment.getExternalStorageDirectory()
								+ File.separator
								+ Environment.DIRECTORY_DOWNLOADS
								+ File.separator + fileName;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				File file = new File(filePath);
				// chmod 644 gives the owner read/write access and everyone else read access before
				// the installer opens the file.
				String mode = "chmod 644 " + file;
				Runtime runtime = Runtime.getRuntime();
				try {
					runtime.exec(mode);
				} catch (IOException e) {
					e.printStackTrace();
				}
				installApk(context, filePath);
			}
		};
		// 注册下载完成的广播
		registerReceiver(receiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		// Enqueued only after the receiver is registered, so a completion broadcast cannot arrive
		// before a receiver exists.
		startDownload();

		return START_NOT_STICKY | START_REDELIVER_INTENT;
	}
}
