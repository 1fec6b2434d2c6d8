/*
 * WebView that loads one page by GET, by POST or by GET with extra headers, and hands file
 * downloads to a download helper, asking the user first unless the device is on Wi-Fi.
 * Construction loads nothing. A caller picks the request with one of the two init overloads, which
 * store the url and body or headers and then call initView to reset cache, history and settings
 * before loading.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.NoticeDialog;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.DownloadHelper;

import java.util.Map;

import mobi.zendanix.sdk.util.StringUtil;

import org.apache.http.util.EncodingUtils;

public class SdkNormalWebView extends WebView {

	private Context context;
	private String url;
	private String postData;
	private Map<String, String> map;

	public SdkNormalWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SdkNormalWebView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * On each init, clears the cache and history and turns off caching, the database and the app
	 * cache, so each load starts from nothing stored.
	 */
	private void initView() {
		setWebViewClient(new WebViewClient());
		clearCache(true);
		clearHistory();
		getSettings().setJavaScriptEnabled(true);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		getSettings().setDomStorageEnabled(true);
		getSettings().setDatabaseEnabled(false);
		getSettings().setAppCacheEnabled(false);
		setDownloadListener(new MyWebViewDownLoadListener());
		// Precedence: headers first, then GET when postData is empty, otherwise POST. map is
		// cleared by init(url, postData), so headers apply only after init(url, map).
		if (map != null) {
			loadUrl(url, map);
		} else if (StringUtil.isEmpty(postData)) {
			loadUrl(url);
		} else {
			postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
		}
	}

	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(final String url, String arg1, String arg2, String arg3, long arg4) {
			DebugLog.logDebug("onDownloadStart url " + url);
			// Downloads at once only on Wi-Fi (type 1). On mobile, other or no network a notice
			// dialog is shown, and only its sure button starts the download.
			if (getNetworkType(context) == 1) {
				DownloadHelper.downloadFile(getContext(), url);
			} else {
				final NoticeDialog noticeDialog = new NoticeDialog(context, Constants2.ResourceStrings.noticeTitle,
						Constants2.ResourceStrings.noticeMessage);
				noticeDialog.show();
				noticeDialog.getSureButton().setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						noticeDialog.dismiss();
						DownloadHelper.downloadFile(getContext(), url);
					}
				});
			}
		}
	}

	public void init(String url, String postData) {
		this.url = url;
		this.postData = postData;
		this.map = null;
		initView();
	}

	/**
	 * Leaves postData from an earlier call as it was; initView does not read it while map is set.
	 */
	public void init(String url, Map<String, String> map) {
		this.url = url;
		this.map = map;
		initView();
	}

	/**
	 * Maps the active network to a code: 0 for none or not connected, 1 for Wi-Fi, 2 for mobile
	 * and 3 for any other connected type.
	 */
	public static int getNetworkType(Context context) {
		int netType = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			if (networkInfo.isConnected()) {
				netType = 2;
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			if (networkInfo.isConnected()) {
				netType = 1;
			}
		} else if (networkInfo.isConnected()) {
			netType = 3;
		}
		return netType;
	}
}
