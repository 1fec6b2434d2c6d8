/*
 * Provides a layout that either hosts a JavaScript-enabled ProgressWebView for a given URL or,
 * when the URL is empty, shows a fixed placeholder with an image, a tip line and a contact button.
 * Scripts in the loaded page call back into the app through the inner JSObject bridge. Through it
 * they read user, session, game, service-contact and SDK parameters, store short-lived login data,
 * open new screens, copy text, dial numbers and record tracking events. Image saving starts from
 * the bridge and runs on a background thread: it downloads, decodes and writes a JPEG to external
 * storage, then reports success or failure back on the UI thread.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.FileUtil;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.ProgressWebView;
import com.veldezo.zendanix.sdk.game.floatview.CustomMessageChecker;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleWebView extends RelativeLayout implements View.OnClickListener{

	/**
	 * Stays null when the layout was built with an empty URL, so callers that touch it must check
	 * for that case as goBack does.
	 */
	private ProgressWebView webView;
	private Activity activity;
	private String url;
	private Button contactButton;
	/**
	 * Builds no children and leaves activity and url unset, so only the two-argument constructor
	 * produces a usable view.
	 */
	public SimpleWebView(Activity activity) {
		super(activity);	
	}
	/**
	 * Stores the activity and URL before init, because init reads url to choose between the web
	 * view and the placeholder.
	 */
	public SimpleWebView(Activity activity,String url) {
		super(activity);
		this.activity = activity;
		this.url=url;
		init(activity);		
	}
	
	public ProgressWebView getWebView() {
		return webView;
	}

	public class JSObject {
		
		public JSObject(){
			
		}
		
		@JavascriptInterface
		public void show_tips(String text){
			ToastUtil.showToast(activity, text);
		}
		
		@JavascriptInterface
		public void save_emporary_user_info(String loginAccount,String coreUser,String sessionId) {
			JSONObject jsonObject=new JSONObject();
			try {
				
				jsonObject.put(Constants2.DeviceKeys.LOGIN_ACCOUNT, loginAccount);
				jsonObject.put(Constants2.DeviceKeys.CORE_USER, coreUser);
				jsonObject.put(Constants2.DeviceKeys.SESSION_ID, sessionId);		
				jsonObject.put(Constants2.DeviceKeys.SAVE_TIME, System.currentTimeMillis());
			} catch (JSONException e) {
				e.printStackTrace();
			}																		
			LocalStorageMain.getInstance(activity).putString(Constants2.PrefKeys.TEMP_USER_INFO, jsonObject.toString());
		}
		
		@JavascriptInterface
		public boolean is_landscape(){
			return FloatBoxManager.getParams(activity).isLandscapeMode;			
		}
		
		
		@JavascriptInterface
		public void jump_to_online_service_center(String url,String title){
			Intent intent=new Intent(activity, OtherActivity.class);
			intent.putExtra("type", "customer_service_center");
			intent.putExtra(Constants2.IntentExtras.TITLE, title);
			intent.putExtra(Constants2.IntentExtras.URL, url);
			activity.startActivity(intent);		
		}
		
		@JavascriptInterface
		public void jump_to_problem_detail_view(String problem_num){						
		}
			
		
		@JavascriptInterface
		public String getCustomerServiceTye(){
			DebugLog.logInfo("SimpleWebView getCustomerServiceTye");
			if ("3".equals(FloatBoxManager.getParams(activity).customerService)){
				
				return "2";
			}else if ("2".equals(FloatBoxManager.getParams(activity).customerService)){
				
				return "0";
			}
			
			return "1";
		}
		
		
		@JavascriptInterface
		public int getSdkModel(){
			DebugLog.logInfo("SimpleWebView getSdkModel");
			// Falls back to 1 when no SDK model has been stored; saveBitmap reads the same key to
			// choose its folder.
			return LocalStorageMain.getInstance(activity).getInt(Constants2.StorageKeys.SDK_MODEL, 1);			
		}
		
		@JavascriptInterface
		public String getUserInfo(){
			JSONObject jsonObject=new JSONObject();
			try {
				
				if (TextUtils.isEmpty(UserInfoManager.getUserInfo(activity).getCoreUser())){  //没有SDK账号，可能保存有临时token
					
					String saveUserString=LocalStorageMain.getInstance(activity).getString(Constants2.PrefKeys.TEMP_USER_INFO);
					
					if (!TextUtils.isEmpty(saveUserString)){ 						
						JSONObject savedJson=new JSONObject(saveUserString);
						// 临时账号信息一天内有效
						if (savedJson.optLong(Constants2.DeviceKeys.SAVE_TIME)>0 
								&& System.currentTimeMillis()-savedJson.optLong(Constants2.DeviceKeys.SAVE_TIME)<86400000){
							
							jsonObject.put(Constants2.DeviceKeys.LOGIN_ACCOUNT, savedJson.optString(Constants2.DeviceKeys.LOGIN_ACCOUNT));
							jsonObject.put(Constants2.DeviceKeys.CORE_USER, savedJson.optString(Constants2.DeviceKeys.CORE_USER));
							jsonObject.put(Constants2.DeviceKeys.SESSION_ID, savedJson.optString(Constants2.DeviceKeys.SESSION_ID));
						}												
					}					
				}else {				
					jsonObject.put(Constants2.DeviceKeys.LOGIN_ACCOUNT, UserInfoManager.getUserInfo(activity).getLoginAccount());
					jsonObject.put(Constants2.DeviceKeys.CORE_USER, UserInfoManager.getUserInfo(activity).getCoreUser());
					jsonObject.put(Constants2.DeviceKeys.SESSION_ID, UserInfoManager.getUserInfo(activity).getSessionId());
				}				
				
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}									
			return jsonObject.toString();
		}
		
		@JavascriptInterface
		public String get_service_contact_information(){
			
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put(Constants2.DeviceKeys.SERVICE_PHONE, FloatBoxManager.getParams(activity).servicePhone);
				jsonObject.put(Constants2.DeviceKeys.SERVICE_QQ, FloatBoxManager.getParams(activity).serviceQQ);
				jsonObject.put(Constants2.DeviceKeys.SERVICE_WECHAT, FloatBoxManager.getParams(activity).serviceWechat);
				jsonObject.put(Constants2.DeviceKeys.SERVICE_EMAIL, FloatBoxManager.getParams(activity).serviceEmail);
				jsonObject.put(Constants2.DeviceKeys.SERVICE_TIME, FloatBoxManager.getParams(activity).serviceTime);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return jsonObject.toString(); 
		}
		
		
		@JavascriptInterface
		public String get_cache_phone(){
			 Map map = AccountStore.findRecord(activity, FloatBoxManager.getParams(activity).deviceId);

		        String phone = (String) map.get(Constants2.StorageKeys.PHONE);
		        if (TextUtils.isEmpty(phone) || "none".equals(phone)) {
		            phone = "";
		        }
			return phone;
		}
		
		
		@JavascriptInterface
		public String get_game_role_info(){
			JSONObject jsonObject = new JSONObject();
			
			try {
				// Empty or null values are replaced with "" because JSONObject.put with a null
				// value drops the key, and this keeps all four keys present for the page.
				jsonObject.put(Constants2.DeviceKeys.LOGIN_ACCOUNT, 
						TextUtils.isEmpty(UserInfoManager.getUserInfo(activity).getLoginAccount())
						?"":UserInfoManager.getUserInfo(activity).getLoginAccount());				
				
				jsonObject.put(Constants2.DeviceKeys.GAME_NAME, 
						TextUtils.isEmpty(FloatBoxManager.getParams(activity).gameName)?"":FloatBoxManager.getParams(activity).gameName);
				
				jsonObject.put(Constants2.DeviceKeys.SERVER_NAME, 
						TextUtils.isEmpty(FloatBoxManager.getParams(activity).serverName)?"":FloatBoxManager.getParams(activity).serverName);
				
				jsonObject.put(Constants2.DeviceKeys.ROLE_NAME, 
						TextUtils.isEmpty(FloatBoxManager.getParams(activity).roleName)?"":FloatBoxManager.getParams(activity).roleName);
			} catch (JSONException e) {
				e.printStackTrace();
			}																		
			
			return jsonObject.toString();
		}
		
		@JavascriptInterface
		public void show_new_view(String url,String title,boolean clean_history){
			Intent intent=new Intent(activity, OtherActivity.class);
			intent.putExtra("type", "inside_webview");
			intent.putExtra(Constants2.IntentExtras.URL, url);
			intent.putExtra(Constants2.IntentExtras.CLEAN_HISTORY, clean_history);
			intent.putExtra(Constants2.IntentExtras.TITLE, title);
			activity.startActivity(intent);		
		}

		@JavascriptInterface
		public void go_to_the_official_website(String qq_group_ID){						
			ChannelUtils.openUrlOrCopy(activity, qq_group_ID);		
		}


        @JavascriptInterface
        public boolean showErdPoint(){
            return CustomMessageChecker.hasCustomMessage;
        }
		
		@JavascriptInterface
		public void tj_user_action(int event_id){
			trackCustomerServiceEvent(event_id,  true, "");		
		}
		
		@JavascriptInterface
		public void tj_user_action_and_result(int event_id,boolean success,String result){
			trackCustomerServiceEvent(event_id, success, result);				
		}
		
		/**
		 * Event 65 is recorded under the community page; every other id is recorded under the
		 * customer service page, using the current time in milliseconds as a string.
		 */
		private void trackCustomerServiceEvent(int event_id,boolean success,String result){

			if (event_id == 65) {
				trackCommunityEvent(event_id, success, result);
			}else {
				TjUtils.clickEventAndResult(activity,"customer_service_page",event_id, String.valueOf(System.currentTimeMillis())
						, TjUtils.getTjCount(activity), success, result);
			}
			
		}

		@JavascriptInterface
		public void saveImage(final String str) {
            downloadImage(str);
		}


		@JavascriptInterface
		public void start_phone(String phone){
			
			CommonUtils.dialPhone(activity, phone);
		}

		@JavascriptInterface
		public void joinQQGroup(String s) {
			Intent intent = new Intent();
			intent.setData(Uri
					.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq" +
							".com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" +
							s));
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(activity, "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT).show();
			}
		}

		@JavascriptInterface
		public void copy(String s) {
			// Writes plain text to the system clipboard and confirms with a toast.
			ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context
					.CLIPBOARD_SERVICE);
			ClipData mClipData = ClipData.newPlainText("text", s);
			cm.setPrimaryClip(mClipData);
			ToastUtil.showToast(activity, Constants2.ResourceStrings.COPY_SUCCESS);
		}

		@JavascriptInterface
		public void close_current_activity() {
			activity.finish();
		}

		@JavascriptInterface 
		public String getSDKInfo() {
			JSONObject jsonObject = null;
			try {
				CommonParams commonParams = CommonParams.create(activity);
				Gson gson = new Gson();
				String paramsString = gson.toJson(commonParams);
				jsonObject = new JSONObject(paramsString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject.toString();
		}
	}

	
	/**
	 * Shared by the bridge (event 65) and the image-save callbacks (event 66) so both report under
	 * the community page.
	 */
	private void trackCommunityEvent(int event_id,boolean success,String result){
		TjUtils.clickEventAndResult(activity,"community_page",event_id, String.valueOf(System.currentTimeMillis())
				, TjUtils.getTjCount(activity), success, result);		
	}

	@SuppressLint("AddJavascriptInterface")
	private void init(Context context) {

		if (TextUtils.isEmpty(url))
		{
			buildPlaceholderView(context);
		}
		else
		{
			webView=new ProgressWebView(activity);
			webView.setActivity(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			webView.setVerticalScrollBarEnabled(false);
			webView.loadUrl(url);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					DebugLog.logDebug("SimpleWebView shouldOverrideUrlLoading url = " + url);

					String host = Uri.parse(url).getHost();
					if (host == null || !host.equalsIgnoreCase(Uri.parse(SimpleWebView.this.url).getHost())) {
						try {
							// Failures to find a handling app are only logged; the link is still
							// consumed.
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;
					}
					return false;
				}



			});
			webView.addJavascriptInterface(new JSObject(), Constants2.JS_INTERFACE_NAME);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			addView(webView, params);


		}
	}

	/**
	 * Writes into "sdkalt" under external storage when the SDK model is 2 and into "sdkmain"
	 * otherwise, creating the folder if needed.
	 */
	private void saveBitmap(String path, Bitmap bitmap) {
        String floderName;
        int sdkModel = LocalStorageMain.getInstance(activity).getInt(Constants2.StorageKeys.SDK_MODEL, 1);
        if (sdkModel == 2) {
            floderName = "sdkalt";
        } else {
            floderName = "sdkmain";
        }

        File floder = new File(Environment.getExternalStorageDirectory(), floderName);
        if (!floder.exists()) {
            floder.mkdir();
        }
        String[] splitPaths = path.split("/");
        String fileName = splitPaths[splitPaths.length - 1];
        final File file = new File(floder, fileName);
        try {
            // Closes the stream in finally even if compress or flush throws, and reports success
            // only after the close; any IOException leads to showSaveFailed.
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            onImageSaved(file);
        } catch (IOException e) {
            showSaveFailed("保存过程失败");
            e.printStackTrace();
        }
    }

	/**
	 * Runs off the UI thread because it does network I/O; all user-facing results go through
	 * onImageSaved or showSaveFailed, which post back to the UI thread.
	 */
	private void downloadImage(final String imagePath) {
        new Thread() {
            @Override
            public void run() {
                InputStream in = null;
                HttpURLConnection httpConnection = null;
                try {
                    URL url = new URL(imagePath);
                    URLConnection connection = url.openConnection();
                    httpConnection = (HttpURLConnection) connection;
                    // A positive content length sizes the read buffer to the whole body; when the
                    // server gives none (-1), the stream's default buffer size is used.
                    int lenghtOfFile = httpConnection.getContentLength();
                    connection.connect();
                    in = connection.getInputStream();
                    // 服务器未返回长度时使用默认缓冲区大小
                    BufferedInputStream bis = lenghtOfFile > 0
                            ? new BufferedInputStream(in, lenghtOfFile)
                            : new BufferedInputStream(in);
                    Bitmap bmp = BitmapFactory.decodeStream(bis);
                    bis.close();
                    in.close();
                    // If the data cannot be decoded as an image, nothing is saved and no toast or
                    // tracking event is produced.
                    if (bmp != null) {
                        saveBitmap(imagePath,bmp);
                    }
                } catch (Exception e) {
                    showSaveFailed("下载失败");
                    e.printStackTrace();
                } finally {
                    // Closes the stream again and disconnects in every case, including after an
                    // exception thrown before the explicit closes.
                    FileUtil.closeQuietly(in);
                    if (httpConnection != null) {
                        httpConnection.disconnect();
                    }
                }
            }
        }.start();
    }



    /**
     * Broadcasts a media-scanner request so the new file shows up in gallery apps, then shows its
     * path and records a successful save under event 66.
     */
    private void onImageSaved(final File file) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Toast.makeText(activity, "已成功保存到：" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                trackCommunityEvent(66,true, "保存成功");
            }
        });
    }

    /**
     * The user always sees the same generic failure toast; the specific reason string is passed
     * only to tracking.
     */
    private void showSaveFailed(final String s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                trackCommunityEvent(66,false, s);
            }
        });
	}

	private void buildPlaceholderView(Context context) {

		// In landscape the placeholder fills the parent; otherwise it is 232dp tall.
		RelativeLayout rootView=new RelativeLayout(context);
		
		LayoutParams rootParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		if (!FloatBoxManager.getParams(context).isLandscapeMode){
			rootParams=new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 232));
		}
		
		addView(rootView,rootParams);
		
		contactButton=new Button(context);

		contactButton.setPadding(0, 0, 0, 0);

		contactButton.setBackground(ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));

		// The 240x26dp button sits 20dp above the bottom, so its top is 46dp up; the tip text's
		// 74dp bottom margin places it 28dp above the button.
		LayoutParams rootParams2=new LayoutParams(ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 26));
		rootParams2.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 20));
		rootParams2.addRule(ALIGN_PARENT_BOTTOM);
		rootParams2.addRule(CENTER_HORIZONTAL);

		contactButton.setText(Constants2.ResourceStrings.PLACEHOLDER_BUTTON_TEXT);
		contactButton.setTextSize(12);
		contactButton.setTextColor(Color.WHITE);
		contactButton.setOnClickListener(this);

		rootView.addView(contactButton,rootParams2);	

		// Theme type 5 hides the contact button, so the placeholder shows only the image and tip
		// text.
		if (SdkThemeColors.typeThemeColors == 5){
			contactButton.setVisibility(View.GONE);
		}
		
		TextView text1=new TextView(context);
		LayoutParams params3=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params3.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 74));
		params3.addRule(ALIGN_PARENT_BOTTOM);
		params3.addRule(CENTER_HORIZONTAL);
		text1.setGravity(Gravity.CENTER);
		text1.setText(Constants2.ResourceStrings.PLACEHOLDER_TIP_TEXT);
		text1.setTextColor(0xFF999999);
		text1.setTextSize(12);
		rootView.addView(text1, params3);
		
		ImageView imageView=new ImageView(context);
		// A 128dp square image is centred 10dp from the top, loaded from a classpath drawable
		// rather than app resources.
		LayoutParams params4=new LayoutParams(ResourceUtil2.getDip(context, 128), ResourceUtil2.getDip(context, 128));
		params4.setMargins(0, ResourceUtil2.getDip(context, 10), 0, 0);
		params4.addRule(CENTER_HORIZONTAL);
		 imageView.setBackgroundDrawable(ResourceUtil2.loadClasspathDrawable("no_bbs_news.png"));
		rootView.addView(imageView,params4);
	}

	/**
	 * Delegates back navigation to a goback() function that the loaded page must define; with the
	 * placeholder layout there is no web view and the call does nothing.
	 */
	public void goBack(){
		if (webView != null)
			this.webView.loadUrl("javascript:goback()");
	}
	
	@Override
	public void onClick(View v) {
		if (v==contactButton){
			ChannelUtils.openUrlOrCopy(activity, Constants2.UrlConfig.CONTACT_URL);
		}			
	}
	
	
	public void loadUrl(String url){
		// Unlike goBack, this does not check for the placeholder case, so it needs a layout built
		// with a non-empty URL.
		webView.loadUrl(url);
	}
}
