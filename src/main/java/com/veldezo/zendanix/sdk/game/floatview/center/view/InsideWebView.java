/*
 * Shows a centered rounded popup whose top bar holds close, back, an optional refresh button and
 * an optional title, and whose body is either a WebView loading the given URL or an empty-state
 * screen with an official-website button. The four-argument constructor stores the URL, refresh
 * flag and title before calling init, which builds the frame and then calls buildContent and
 * bindViews. Those two read the stored fields to decide which views to create. In the WebView,
 * links to another host are handed to ChannelUtils.openUrlOrCopy, and JSObject gives page scripts
 * access to SDK data, the clipboard, toasts and new OtherActivity screens. Close actions go
 * through the FinishCallback set with setCloseListener.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldezo.zendanix.sdk.base.callback.FinishCallback;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.ProgressWebView;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 内部的弹窗，可以与js进行交互
 */
public class InsideWebView extends FloatPanel implements View.OnClickListener {

    /**
     * Used twice: as the first page to load and as the reference host that decides which later
     * links stay inside the WebView.
     */
    private String url;// 加载的url
    private RelativeLayout contentLayout;
    private Button officialButton;
    private ImageView closeView;// 关闭控件
    /**
     * Stays null until setCloseListener is called; the close button and the page's go_back(true)
     * both call it.
     */
    private FinishCallback closeListener;// 退出监听
    private ImageView backButton;// 返回
    private ImageView refreshButton;// 刷新
    private String title;// 标题
    private TextView titleView;// 标题控件
    /**
     * Set only by the four-argument constructor; JSObject, the link handler and the empty-state
     * button all use it as their Context.
     */
    private Activity activity;
    /**
     * Null when url is empty, because bindViews then builds the empty-state views instead; every
     * method that touches it checks for null first.
     */
    private ProgressWebView webView;
    /**
     * Also decides whether the refresh button exists at all, since buildContent only creates it
     * when this is true.
     */
    private boolean refreshable;// 是否可以刷新

    /**
     * Does not store url, title or activity and does not call init itself, so whatever layout this
     * instance gets depends on FloatPanel.
     */
    public InsideWebView(Activity activity) {
        super(activity);
    }

    public InsideWebView(Activity activity, String url, boolean refreshable,
                         String title) {
        super(activity);
        this.activity = activity;
        this.url = url;
        this.refreshable = refreshable;
        this.title = title;
        // Runs last because buildContent reads refreshable and title, and bindViews reads url and
        // activity.
        init(activity);
    }

    @Override
    protected void init(Context context) {
        LinearLayout layout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setBackgroundColor(Color.TRANSPARENT);
        addView(layout, layoutParams);

        contentLayout = new RelativeLayout(context);
        // The card is 490 x 270 dp in landscape and 320 x 470 dp in portrait, converted to pixels
        // by ResourceUtil2.getDip.
        RelativeLayout.LayoutParams layoutParams2;
        // 根据横竖屏设置布局
        if (FloatBoxManager.getParams(context).isLandscapeMode) {
            layoutParams2 = new RelativeLayout.LayoutParams(
                    ResourceUtil2.getDip(context, 490),
                    ResourceUtil2.getDip(context, 270));
        } else {
            layoutParams2 = new RelativeLayout.LayoutParams(
                    ResourceUtil2.getDip(context, 320),
                    ResourceUtil2.getDip(context, 470));
        }
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(contentLayout, layoutParams2);

        // The white layer starts 20 dp below the card's top, while the 38 dp title bar is added
        // later from the card's top, so the bar covers this layer's top 18 dp.
        LinearLayout reallContentLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams3.setMargins(0, ResourceUtil2.getDip(context, 20), 0, 0);
        reallContentLayout.setBackground(ResourceUtil2.createSolidBackground(
                context, Color.WHITE, 10));
        contentLayout.addView(reallContentLayout, layoutParams3);

        // Order matters: buildContent adds the title bar to contentLayout first, then bindViews
        // adds the body below it, so the body is drawn on top where the two overlap.
        buildContent(context);
        attachListeners(context);
        bindViews(context);
    }

    /**
     * 创建标题栏
     *
     * @param context
     */
    @Override
    protected void buildContent(Context context) {

        // The top bar is 38 dp high, and bindViews uses the same 38 dp as its top margin so the
        // page area starts just below the bar.
        RelativeLayout topLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ResourceUtil2.getDip(context, 38));
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        // 只设置上方圆角
        topLayout.setBackground(ResourceUtil2.createCornerRadiiBackground(
                context, SdkThemeColors.getViewBgColor(),
                10, 10, 0, 0));
        contentLayout.addView(topLayout, topLayoutParams);

        closeView = new ImageView(context);
        closeView.setImageDrawable(ResourceUtil2.loadClasspathDrawable("close_4.png"));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 30),
                ResourceUtil2.getDip(context, 30));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
        closeView.setPadding(ResourceUtil2.getDip(context, 8),
                ResourceUtil2.getDip(context, 8),
                ResourceUtil2.getDip(context, 8),
                ResourceUtil2.getDip(context, 8));
        closeView.setOnClickListener(this);
        topLayout.addView(closeView, closeParams);

        // 返回按钮
        backButton = new ImageView(context);
        backButton.setImageDrawable(ResourceUtil2
                .loadClasspathDrawable("go_back2.png"));
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 30),
                ResourceUtil2.getDip(context, 30));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The back icon sits 6 dp from the left and is 30 dp wide, so it ends at 36 dp; the
        // refresh icon below starts at 50 dp to sit beside it.
        backParams.setMargins(ResourceUtil2.getDip(context, 6), 0, 0, 0);
        backButton.setPadding(ResourceUtil2.getDip(context, 8),
                ResourceUtil2.getDip(context, 8),
                ResourceUtil2.getDip(context, 8),
                ResourceUtil2.getDip(context, 8));
        backButton.setOnClickListener(this);
        topLayout.addView(backButton, backParams);

        // When refreshable is false refreshButton stays null, and onClick can never match it
        // because a clicked view is never null.
        if (refreshable) {
            refreshButton = new ImageView(context);
            refreshButton.setImageDrawable(ResourceUtil2
                    .loadClasspathDrawable("refresh.png"));
            RelativeLayout.LayoutParams refreshParams = new RelativeLayout.LayoutParams(
                    ResourceUtil2.getDip(context, 30),
                    ResourceUtil2.getDip(context, 30));
            refreshParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            refreshParams.setMargins(ResourceUtil2.getDip(context, 50), 0, 0, 0);
            refreshButton.setPadding(ResourceUtil2.getDip(context, 6),
                    ResourceUtil2.getDip(context, 6),
                    ResourceUtil2.getDip(context, 6),
                    ResourceUtil2.getDip(context, 6));
            refreshButton.setOnClickListener(this);
            topLayout.addView(refreshButton, refreshParams);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView = new TextView(context);
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 100 dp side margins keep the centered title away from the left icons (refresh
            // ends at 50 + 30 = 80 dp) and the right close icon (10 + 30 = 40 dp).
            titleLayoutParams.setMargins(ResourceUtil2.getDip(context, 100), 0,
                    ResourceUtil2.getDip(context, 100), 0);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title);
            titleView.setTextSize(18f);
            titleView.setTextColor(Color.WHITE);
            topLayout.addView(titleView, titleLayoutParams);
        }
    }

    @Override
    protected void bindViews(Context context) {
        RelativeLayout contentLayout2 = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentError404Params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // This 38 dp top margin matches the title-bar height, and the 10 dp bottom padding keeps
        // content off the card's rounded bottom edge.
        contentError404Params.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
        contentLayout2.setPadding(0, 0, 0, ResourceUtil2.getDip(context, 10));
        contentLayout.addView(contentLayout2, contentError404Params);

        // An empty or null url produces the empty-state screen, and webView is then left null for
        // the panel's whole life.
        if (TextUtils.isEmpty(url)) {
            addEmptyStateViews(context, contentLayout2);
        } else {
            webView = new ProgressWebView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // 不显示垂直滚动条
            webView.setVerticalScrollBarEnabled(false);
            // The first load is started here, before the WebViewClient, the JavaScript bridge and
            // JavaScript itself are set up on the lines below.
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient() {
                                         @Override
                                         public boolean shouldOverrideUrlLoading(
                                                 WebView view, String url) {
                                             // 正常访问webview
                                             DebugLog.logInfo("webView url "+url);
                                             String allowedHost = Uri.parse(InsideWebView.this.url).getHost();
                                             String host = Uri.parse(url).getHost();
                                             boolean sameHost = allowedHost != null
                                                     ? allowedHost.equalsIgnoreCase(host) : host == null;
                                             if (!sameHost) {
                                                 // 外部页面交给系统打开
                                                 ChannelUtils.openUrlOrCopy(activity, url);
                                                 // Returning true tells the WebView not to load this
                                                 // URL itself, because it has already been passed to
                                                 // ChannelUtils.
                                                 return true;
                                             }
                                             // Returning false lets the WebView load the same-host
                                             // link as normal, so it joins the history that
                                             // onBackPressed walks back through.
                                             return false;
                                         }
                                     }

            );

            // 给所有页面的js添加Android对象
            webView.addJavascriptInterface(new JSObject(), Constants2.JS_INTERFACE_NAME);
            // 让webview支持js
            webView.getSettings().setJavaScriptEnabled(true);
            // The JSObject bridge is registered under Constants2.JS_INTERFACE_NAME for every page
            // this WebView shows, including same-host pages reached later; the WebView calls its
            // annotated methods on a background thread, not the UI thread.
            contentLayout2.addView(webView, params);

        }
    }

    /**
     * 添加不加载出来的时候的界面
     *
     * @param context
     * @param parent
     */
    private void addEmptyStateViews(Context context, RelativeLayout parent) {
        // 官网地址
        officialButton = new Button(context);
        // The button is 240 x 26 dp, pinned 20 dp above the bottom of the body, and tinted with
        // the theme's view background color.
        officialButton.setPadding(0, 0, 0, 0);
        officialButton.setBackground(ResourceUtil2.createSolidBackground(
                getContext(), SdkThemeColors.getViewBgColor(), 4));
        RelativeLayout.LayoutParams reLayoutParams2 = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 240),
                ResourceUtil2.getDip(context, 26));
        reLayoutParams2.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 20));
        reLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        reLayoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        officialButton
                .setText(Constants2.Strings.OFFICIAL_WEBSITE);
        officialButton.setTextSize(12.0f);
        officialButton.setTextColor(Color.WHITE);
        officialButton.setOnClickListener(this);
        parent.addView(officialButton, reLayoutParams2);

        // With theme type 5 the button is still created and listened to, but hidden, so its
        // onClick branch cannot be reached.
        if (SdkThemeColors.typeThemeColors == 5) {
            officialButton.setVisibility(View.GONE);
        }

        TextView tipsView = new TextView(context);
        RelativeLayout.LayoutParams reLayoutParams3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A 74 dp bottom margin puts the tip text above the button, whose top edge is at 20 + 26 =
        // 46 dp from the bottom.
        reLayoutParams3
                .setMargins(0, 0, 0, ResourceUtil2.getDip(context, 74));
        reLayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        reLayoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setText(Constants2.Strings.EMPTY_TIPS);
        tipsView.setTextColor(0xff999999);
        tipsView.setTextSize(12.0f);
        tipsView.setOnClickListener(this);
        parent.addView(tipsView, reLayoutParams3);

        ImageView noThingImageView = new ImageView(context);
        RelativeLayout.LayoutParams recommendImgParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 128),
                ResourceUtil2.getDip(context, 128));
        // The 128 dp image sits 10 dp below the body's top, centered horizontally, leaving the
        // bottom area for the tip and the button.
        recommendImgParams.setMargins(0, ResourceUtil2.getDip(context, 10), 0, 0);
        recommendImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        noThingImageView.setBackgroundDrawable(ResourceUtil2
                .loadClasspathDrawable("nothing.png"));
        parent.addView(noThingImageView, recommendImgParams);
    }

    @Override
    protected void attachListeners(Context context) {

    }

    /**
     * An inner class, so every method reads the outer activity and closeListener fields; page
     * scripts call these methods by name through the registered bridge object.
     */
    public class JSObject {
        /**
         * Returns the stored SDK_MODEL integer, or 1 when the key has never been written.
         */
        @JavascriptInterface
        public int getSdkModel() {
            DebugLog.logInfo("InsideWebView getSdkModel");
            return LocalStorageMain.getInstance(activity).getInt(Constants2.StorageKeys.SDK_MODEL, 1);
        }

        @JavascriptInterface
        public String getSDKInfo() {
            // CommonParams is serialized with Gson, parsed back into a JSONObject and returned as
            // its JSON text.
            String commonParams = new Gson().toJson(CommonParams
                    .create(activity));
            JSONObject object = null;
            try {
                object = new JSONObject(commonParams);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }

        @JavascriptInterface
        public void copy(String data) {
            // The text is put on the system clipboard as a plain-text clip labelled "text",
            // replacing whatever was there.
            ClipboardManager cm = (ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", data);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
        }

        @JavascriptInterface
        public String getUserInfo() {
            // Account comes from getCoreUser, while vouchers_init uses getLoginAccount for the
            // same key. With org.json, putting a null value removes the key, so a missing value
            // leaves that field out of the JSON.
            JSONObject object = new JSONObject();
            try {
                object.put(Constants2.DeviceKeys.ACCOUNT, UserInfoManager
                        .getUserInfo(activity).getCoreUser());
                object.put(Constants2.DeviceKeys.SESSION_ID, UserInfoManager
                        .getUserInfo(activity).getSessionId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }

        @JavascriptInterface
        public String getCustomerServiceTye() {
            DebugLog.logInfo("InsideWebView getCustomerServiceTye");
            // Maps the float parameters' customerService value: "3" returns "2", "2" returns "0",
            // and anything else, including null, returns "1".
            return "3".equals(FloatBoxManager.getParams(activity).customerService) ? "2"
                    : "2".equals(FloatBoxManager.getParams(activity).customerService) ? "0"
                    : "1";
        }

        @JavascriptInterface
        public void show_new_view(String url, String title, boolean back) {
            // Opens a new OtherActivity, marked with type "inside_webview", that receives the URL,
            // title and flag through its intent extras.
            Intent intent = new Intent(activity, OtherActivity.class);
            intent.putExtra("type", "inside_webview");
            intent.putExtra(Constants2.IntentExtras.URL, url);
            // The page's back argument is passed as the REFRESHABLE extra, so it decides whether
            // the new screen gets a refresh button.
            intent.putExtra(Constants2.IntentExtras.REFRESHABLE, back);
            intent.putExtra(Constants2.IntentExtras.TITLE, title);
            activity.startActivity(intent);
        }

        /**
         * Takes the URL from the page and passes it straight to ChannelUtils, the same helper used
         * for off-host links.
         */
        @JavascriptInterface
        public void go_to_the_official_website(String url) {
            ChannelUtils.openUrlOrCopy(activity, url);
        }

        @JavascriptInterface
        public void go_back(boolean back) {
            // Only true closes the panel, and it needs setCloseListener to have been called first;
            // false does nothing.
            if (back) {// 返回键
                closeListener.onFinish();
            }
        }

        // 返回代金券页面的初始化值
        @JavascriptInterface
        public String vouchers_init() {
            // Builds the voucher page's start values: login account, session id, game id, TYPE as
            // the string "1" and STATUS as the integer 0.
            JSONObject object = new JSONObject();
            try {
                object.put(Constants2.DeviceKeys.ACCOUNT, UserInfoManager.getUserInfo(activity)
                        .getLoginAccount());
                object.put(Constants2.DeviceKeys.SESSION_ID, UserInfoManager.getUserInfo(activity)
                        .getSessionId());
                object.put(Constants2.DeviceKeys.GAME_ID, FloatBoxManager.getParams(activity).gameId);
                object.put(Constants2.DeviceKeys.TYPE, "1");
                object.put(Constants2.DeviceKeys.STATUS, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }

        /**
         * Shows the page's text as a toast through ToastUtil, using the outer activity.
         */
        @JavascriptInterface
        public void show_tips(String str) {
            ToastUtil.showToast(activity, str);
        }
    }

    /**
     * 根据activity的返回键做相应的返回处理
     */
    public void onBackPressed() {
        // Steps back one entry in the WebView history; on the first page, or when there is no
        // WebView, it does nothing and does not close the panel.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * Clicks are told apart by comparing the view with the stored fields, so each listened view
     * needs its own field and branch.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // 无url时没有webView
            if (webView != null) {
                // Unlike onBackPressed, this does not touch native history; it runs the page's own
                // win_back function and leaves the result to the page.
                webView.loadUrl("javascript:win_back()");
            }
        } else if (v == closeView) {
            // Needs setCloseListener to have been called before the user can tap close.
            closeListener.onFinish();
        } else if (v == refreshButton) {
            // Only reachable when refreshable was true, since refreshButton is otherwise never
            // created.
            onRefresh();
        } else if (v == officialButton) {
            // 进入官网
            ChannelUtils.openUrlOrCopy(activity,
                    Constants2.Urls.OFFICIAL_WEBSITE);
        }
    }

    /**
     * Reloads the current page, which may differ from the starting url after same-host navigation;
     * it does nothing when there is no WebView.
     */
    public void onRefresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Returns null when the panel was built with an empty url.
     */
    public ProgressWebView getWebView() {
        return webView;
    }

    /**
     * Call this before showing the panel, because both the close button and the page's
     * go_back(true) call onFinish on this callback.
     */
    public void setCloseListener(FinishCallback closeListener) {
        this.closeListener = closeListener;
    }

}
