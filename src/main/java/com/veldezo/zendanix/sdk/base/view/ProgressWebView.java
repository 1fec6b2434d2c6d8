/*
 * WebView that overlays a thin horizontal progress bar tracking page load and answers web file
 * inputs with the system image chooser. The inner chrome client holds the pending file callback.
 * The activity given through setActivity starts the chooser, and it must forward its
 * onActivityResult to handleActivityResult, which passes the chosen URIs back and clears the
 * callback. The bar is moved on each scroll so that it stays at the visible top.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {

	private ProgressBar progressbar;
	private Activity activity;
	private MyWebChromeClient webChromeClient;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ProgressWebView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// A 3 dp tall bar at the top-left in absolute layout coordinates, which onScrollChanged
		// updates.
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 3.0F), 0, 0));
		addView(progressbar);

		webChromeClient = new MyWebChromeClient();

		clearCache(true);

		setWebChromeClient(webChromeClient);
		setWebViewClient(new WebViewClient());
		getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		getSettings().setDomStorageEnabled(true);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	}

	public MyWebChromeClient getMyWebChromeClient() {
		return webChromeClient;
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
		if (webChromeClient != null) {
			webChromeClient.handleActivityResult(requestCode, resultCode, intent);
		}
	}

	public class MyWebChromeClient extends WebChromeClient {

		/**
		 * The chooser is started with this request code; results carrying any other code are
		 * ignored.
		 */
		private final static int FILE_CHOOSER_RESULT_CODE = 10000;

		/**
		 * Callback for the older openFileChooser path, which takes one URI; uploadMessageAboveL
		 * takes an array on the newer path. Only one is answered per result, with the newer one
		 * preferred, and each is cleared after use.
		 */
		private ValueCallback<Uri> uploadMessage;
		private ValueCallback<Uri[]> uploadMessageAboveL;

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
			if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
				return;
			}

			// Stays null when the user cancels or no intent comes back, which reports that nothing
			// was chosen; the callback is still answered and released.
			Uri[] results = null;
			if (resultCode == Activity.RESULT_OK) {
				if (intent != null) {
					String dataString = intent.getDataString();
					ClipData clipData = intent.getClipData();
					if (clipData != null) {
						results = new Uri[clipData.getItemCount()];
						for (int i = 0; i < clipData.getItemCount(); i++) {
							ClipData.Item item = clipData.getItemAt(i);
							results[i] = item.getUri();
						}
					}
					// When both are present, a single data URI replaces the multi-select ClipData
					// list.
					if (dataString != null) {
						results = new Uri[] { Uri.parse(dataString) };
					}
				}
			}
			uploadMessageAboveL.onReceiveValue(results);
			uploadMessageAboveL = null;
		}

		public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
			if (requestCode == FILE_CHOOSER_RESULT_CODE
					&& (uploadMessage != null || uploadMessageAboveL != null)) {
				// Result for the older path, null on cancel or when the intent is missing.
				Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent
						.getData();

				if (uploadMessageAboveL != null) {
					onActivityResultAboveL(requestCode, resultCode, intent);
				} else if (uploadMessage != null) {
					uploadMessage.onReceiveValue(result);
					uploadMessage = null;
				}
			}
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Hidden at 100, and shown again when a new load reports lower progress.
			if (newProgress >= 100) {
				progressbar.setVisibility(View.GONE);
			} else {
				if (progressbar.getVisibility() == View.GONE) {
					progressbar.setVisibility(View.VISIBLE);
				}
				progressbar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			uploadMessage = uploadMsg;
			openImageChooserActivity();
		}

		@Override
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
				FileChooserParams fileChooserParams) {
			// Returning true claims the request, so this client must answer filePathCallback later
			// through handleActivityResult.
			uploadMessageAboveL = filePathCallback;
			openImageChooserActivity();
			return true;
		}

		private void openImageChooserActivity() {
			// No chooser is started unless an activity was set through setActivity.
			if (activity != null) {
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				activity.startActivityForResult(Intent.createChooser(i, "Choose"),
						FILE_CHOOSER_RESULT_CODE);
			}
		}

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The bar is a child placed in content coordinates; moving it to the scroll offset keeps
		// it pinned to the visible top.
		LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressbar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
