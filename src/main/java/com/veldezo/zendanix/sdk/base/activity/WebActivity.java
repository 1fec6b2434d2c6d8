package com.veldezo.zendanix.sdk.base.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.constant.Constants;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.DialogTitleBar;
import com.veldezo.zendanix.sdk.base.view.SdkNormalWebView;

/**
 * 打开网页：标题栏（标题、副标题、返回）与网页，竖屏或横屏由PORTRAIT决定
 */
public class WebActivity extends BaseActivity {

    private SdkNormalWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getIntent().getBooleanExtra(Constants.IntentExtras.PORTRAIT, false)
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        DialogTitleBar titleBar = new DialogTitleBar(this);
        titleBar.setTitle(getIntent().getStringExtra(Constants.IntentExtras.TITLE));
        titleBar.setSubTitle(getIntent().getStringExtra(Constants.IntentExtras.SUBTITLE));
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        layout.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ResourceUtil2.getDip(this, 48)));

        webView = new SdkNormalWebView(this);
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        webView.init(getIntent().getStringExtra(Constants.IntentExtras.URL), (String) null);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
