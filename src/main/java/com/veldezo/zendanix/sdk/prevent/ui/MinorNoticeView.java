/*
 * Builds, entirely in code, a centered dialog card that shows the anti-addiction rules for minors.
 * It has a transparent full-size backdrop, a fixed-size card, a colored title bar with back and
 * close icons, and a bold heading over a block of rule text. The constructor stores the
 * orientation before calling init. init sizes the card by orientation, then calls addTitleBar and
 * addNoticeSection in that order. Both icons report the same result string through the
 * StringCallback given to setListener.
 */
package com.veldezo.zendanix.sdk.prevent.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.callback.StringCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

/**
 * Desc: 未成年人提示界面
 */

public class MinorNoticeView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout contentLayout;
    private ImageView backButton;
    private ImageView closeView;
    private RealNameVerifyView realNameView;
    private StringCallback listener;

    /**
     * Read once during construction: init uses it to pick the card size and addNoticeSection uses
     * it to shrink the rule text, so changing it later does not alter views already built.
     */
    private boolean isLandscape;

    /**
     * isLandscape must be assigned before init runs, because init and the sections it builds read
     * it immediately.
     */
    public MinorNoticeView(Context context, boolean isLandscape) {
        super(context);
        this.isLandscape = isLandscape;
        init(context);
    }

    /**
     * onClick calls this listener without a null check, so it must be set before either icon can
     * be tapped.
     */
    public void setListener(StringCallback listener) {
        this.listener = listener;
    }

    /**
     * Children are stacked in add order: a transparent full-size LinearLayout, then the centered
     * card, then a white rounded background inside the card, then the title bar and the text
     * column, each drawn over the previous.
     */
    protected void init(Context context) {
        LinearLayout container = new LinearLayout(context);
        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.setBackgroundColor(Color.TRANSPARENT);
        this.addView(container, lp);

        contentLayout = new RelativeLayout(context);

        // Card size in dp goes through getDip: 490 by 270 in landscape, 320 by 470 in portrait.
        if (isLandscape) {
            lp = new LayoutParams(ResourceUtil2.getDip(context, 490), ResourceUtil2.getDip(context, 270));
        } else {
            lp = new LayoutParams(ResourceUtil2.getDip(context, 320), ResourceUtil2.getDip(context, 470));
        }

        // The 1dp top padding inside the card shifts every child of the card, including the title
        // bar, down by one dp.
        contentLayout.setPadding(0, ResourceUtil2.getDip(context, 1), 0, 0);

        lp.addRule(CENTER_IN_PARENT);
        this.addView(contentLayout, lp);

        // The white rounded background starts 20dp below the card top, so it sits under the lower
        // part of the 38dp title bar rather than above it.
        container = new LinearLayout(context);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(0, ResourceUtil2.getDip(context, 20), 0, 0);
        container.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
        contentLayout.addView(container, lp);

        addTitleBar(context);
        addNoticeSection(context);
    }

    /**
     * Title bar is 38dp tall with only its top two corners rounded (10, 10, 0, 0) to match the
     * card's upper edge. The title row sits inside it, the close icon is pinned right and the back
     * icon is pinned left, each a 30dp square with 8dp padding.
     */
    protected void addTitleBar(Context context) {
        RelativeLayout titleBar = new RelativeLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 38));
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackground(ResourceUtil2.createCornerRadiiBackground(context, SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
        contentLayout.addView(titleBar, lp);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.BOTTOM);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(ResourceUtil2.getDip(context, 24), ResourceUtil2.getDip(context, 2), 0, 0);
        titleBar.addView(linearLayout, lp);

        TextView tvTitle = new TextView(context);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The row starts 24dp from the left and the title ends 34dp before the right edge, so the
        // title text is centered in the span from 24dp to width minus 34dp. That puts it 5dp left
        // of the bar's true center.
        titleLp.setMargins(0, 0, ResourceUtil2.getDip(context, 34), 0);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(Constants2.ResourceStrings.REAL_NAME_TITLE);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.WHITE);
        linearLayout.addView(tvTitle, titleLp);

        closeView = new ImageView(context);
        closeView.setImageDrawable(ResourceUtil2.loadClasspathDrawable("close_4.png"));
        lp = new LayoutParams(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
        closeView.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8),
                ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
        closeView.setOnClickListener(this);
        titleBar.addView(closeView, lp);

        backButton = new ImageView(context);
        backButton.setImageDrawable(ResourceUtil2.loadClasspathDrawable("go_back2.png"));
        lp = new LayoutParams(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.setMargins(ResourceUtil2.getDip(context, 6), 0, 0, 0);
        backButton.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8),
                ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
        backButton.setOnClickListener(this);
        titleBar.addView(backButton, lp);
    }

    /**
     * Vertical column placed 37dp below the card top, so it begins just under the title bar (38dp
     * tall, pushed down by the card's 1dp padding). It holds an 18sp bold heading and the rule
     * text, each with 10dp side margins.
     */
    protected void addNoticeSection(Context context) {
        LayoutParams lp;

        LinearLayout container = new LinearLayout(context);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(0, ResourceUtil2.getDip(context, 37), 0, 0);
        contentLayout.addView(container, lp);

        container.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.setMargins(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10),
                ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10));
        textView.setTextColor(0xFF333333);
        textView.setText("未成年人防沉迷系统说明");
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        textView.getPaint().setFakeBoldText(true);
        container.addView(textView, llp);

        textView = new TextView(context);
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.setMargins(ResourceUtil2.getDip(context, 10), 0, ResourceUtil2.getDip(context, 10),
                ResourceUtil2.getDip(context, 10));
        textView.setTextColor(0xFF333333);
        textView.setText("根据国家相关规定，对未满18周岁的未成年人进行以下规范:" +
                "\n（1）每日22点~次日8点不可登录游戏。" +
                "\n（2）法定节假日每日累计游戏时长不可超过3小时、非法定节假日每日累计游戏不可超过1.5小时。" +
                "\n（3）规范向未成年人提供付费服务:" +
                "\n           8周岁以下用户不允许充值;" +
                "\n           8周岁以上未满16周岁的用户单次充值金额不得超过50人民币，每月充值金额累计不得超过200元人民币;" +
                "\n           16周岁以上的未成年用户，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币。");
        // The landscape card is only 270dp tall, so the rule text drops to 12sp there; portrait
        // keeps the TextView's default text size.
        if (isLandscape) {
            textView.setTextSize(12);
        }

        container.addView(textView, llp);
    }

    /**
     * Back and close are handled the same way, both sending the same view key to the listener;
     * taps on any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {        // 返回键
            listener.onResult("CERTIFICATION_VERIFY_VIEW");
        } else if (v == closeView) {  // 关闭键
            listener.onResult("CERTIFICATION_VERIFY_VIEW");
        }
    }
}
