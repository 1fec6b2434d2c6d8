package com.veldezo.zendanix.sdk.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.ProgressView;

/**
 * 请求时的加载框，同一界面共用一个
 */
public class NewLoadingProgressDialog extends BaseDialog implements ProgressView {

    private static NewLoadingProgressDialog instance;

    private final Context context;
    private String content;
    private boolean showCancel;
    private TextView contentView;
    private TextView cancelView;

    private NewLoadingProgressDialog(Context context) {
        super(context);
        this.context = context;
        setCancelable(false);
    }

    public static synchronized NewLoadingProgressDialog getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new NewLoadingProgressDialog(context);
        }
        return instance;
    }

    public void setContent(String content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        if (cancelView != null) {
            cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ResourceUtil2.getDip(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 8));

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 32),
                ResourceUtil2.getDip(context, 32)));

        contentView = new TextView(context);
        contentView.setTextColor(0xff333333);
        contentView.setTextSize(15);
        contentView.setText(content);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.leftMargin = padding;
        layout.addView(contentView, contentParams);

        cancelView = new TextView(context);
        cancelView.setTextColor(0xff1e90ff);
        cancelView.setTextSize(15);
        cancelView.setText(Constants2.ResourceStrings.QUXIAO);
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancelView, contentParams);
        setContentView(layout);
    }

    /**
     * 只在未关闭的Activity上显示
     */
    @Override
    public void show() {
        if (context instanceof Activity && !((Activity) context).isFinishing() && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
