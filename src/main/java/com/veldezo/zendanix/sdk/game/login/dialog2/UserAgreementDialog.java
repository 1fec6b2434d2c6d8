/*
 * Shows the user agreement in a dialog whose content is a WebView above a 10dp blank strip.
 * initContent creates the WebView and stores it. loadAgreementPage then loads one of two
 * configured agreement URLs, and does nothing if called before initContent has created the view.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;

public class UserAgreementDialog extends DialogCommonLayout {

    /**
     * Assigned only in initContent; until then it is null and loadAgreementPage skips loading.
     */
    private WebView webView;

    public UserAgreementDialog(Context context) {
        super(context);
        setTitle("用户协议");
    }

    public void loadAgreementPage() {
        if (webView != null) {
            // Theme type 5 selects the alternate agreement URL; any other theme type uses the
            // default.
            if (SdkThemeColors.typeThemeColors == 5) {
                webView.loadUrl(Constants2.UrlConfig.agreementUrlAlt);
            } else {
                webView.loadUrl(Constants2.UrlConfig.agreementUrl);
            }
        }
    }

    @Override
    protected View initContent() {
        //容器布局
        RelativeLayout container = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        containerParams.addRule(RelativeLayout.ABOVE, 70);
        container.setLayoutParams(containerParams);

        //webview
        webView = new WebView(getContext());
        // Disabling the wide viewport and using single-column layout keep the page at the
        // WebView's own width instead of a wide desktop viewport.
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Returning false makes the WebView load every followed link itself, so browsing stays
        // inside this dialog.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The page is placed above the strip with id 72, which leaves a 10dp gap at the bottom;
        // the rule and the strip's id must match.
        webViewParams.addRule(RelativeLayout.ABOVE, 72);
        container.addView(webView, webViewParams);

        //底部空白区域
        RelativeLayout bottomView = new RelativeLayout(getContext());
        bottomView.setId(72);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(getContext(), 10));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        container.addView(bottomView, bottomParams);

        return container;
    }



}
