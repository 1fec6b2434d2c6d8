/*
 * Shows the privacy policy in a dialog whose content is a WebView sitting above a 10dp blank
 * strip. initContent builds the view tree and keeps the WebView in a field. loadPolicyPage then
 * loads one of two configured URLs into it, so it only has an effect after initContent has run.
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

public class PrivacyPolicyDialog extends DialogCommonLayout {

    /**
     * Assigned only in initContent and null until then, which is why loadPolicyPage checks it
     * before loading.
     */
    private WebView webView;

    public PrivacyPolicyDialog(Context context) {
        super(context);
        setTitle("隐私政策");
    }

    public void loadPolicyPage() {
        if (webView != null) {
            // Theme type 5 selects the alternate policy URL; every other theme type loads the
            // default one.
            if (SdkThemeColors.typeThemeColors == 5) {
                webView.loadUrl(Constants2.UrlConfig.policyUrlAlt);
            } else {
                webView.loadUrl(Constants2.UrlConfig.policyUrl);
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
        // With the wide viewport off and single-column layout, the page is laid out to the
        // WebView's own width rather than a wide desktop viewport.
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Returning false lets this WebView load each clicked link itself, so navigation stays
        // inside the dialog.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The page is anchored above the 10dp strip with id 72, so it stops 10dp short of the
        // container's bottom edge, and both ids must stay equal.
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
