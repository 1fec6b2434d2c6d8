/*
 * Builds, in code, the panel shown while an update downloads. It has a title at the top, a row
 * 40dip lower holding the progress bar and a percent label, and at the bottom both a
 * continue/later button pair and a pause button. The view sets no listeners and no progress
 * itself, and callers reach the child views only through the getters. Both bottom controls are
 * anchored to the same spot, so they overlap unless one is hidden.
 */
package com.veldezo.zendanix.sdk.strongupdate.ui;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class DownloadProgressView extends RelativeLayout
{
    private LinearLayout buttonLayout; // 包含继续更新和暂不更新两个button的layout
    private ImageView progressImage; // 底部背景为浅灰色，进度部分为深蓝色的进度ImageView，通过clipDrawalbe实现
    private Button laterButton; // 暂不更新按钮
    private TextView percentText; // 百分比文字
    private Button continueButton; // 继续更新按钮
    private Button pauseButton; // 暂停按钮

    public DownloadProgressView(Context context)
    {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        initView(context);
    }

    private void initView(Context context)
    {
        // "正在更新"文字
        TextView w1 = new TextView(context);
        w1.setText("正在更新资源");
        w1.setTextColor(-12369085);
        w1.setTextSize(16.0f);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The title has no placement rule, so it sits
        // at the top-left.
        RelativeLayout.LayoutParams w1_params = new RelativeLayout.LayoutParams(-1, -2);
        addView(w1, w1_params);

        // layout:进度条和百分比文字同在这个layout内
        LinearLayout w2 = new LinearLayout(context);
        w2.setOrientation(LinearLayout.HORIZONTAL);
        w2.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams w2_params = new RelativeLayout.LayoutParams(-1, -2);
        // The progress row has no rule tying it below the title; only this 40dip top margin keeps
        // the two apart.
        w2_params.setMargins(0, ResourceUtil2.getDip(context, 40.0F), 0, 0);
        addView(w2, w2_params);
        {
            // 进度条背景的layout
            RelativeLayout w21 = new RelativeLayout(context);
            // A width of 0 with weight 1 gives the bar all the row width left after the 46dip
            // percent label.
            LinearLayout.LayoutParams w21_params = new LinearLayout.LayoutParams(0, -2, 1f);
            w21.setBackground(ResourceUtil2.createStrokedBackground(context, 0xffededed,
                    5, SdkThemeColors.getViewBgColor(), 1f));
            w2.addView(w21, w21_params);
            {
                // 通过clipDrawable实现进度
                progressImage = new ImageView(context);
                RelativeLayout.LayoutParams image_params = new RelativeLayout.LayoutParams(-1,
                        ResourceUtil2.getDip(context, 20.0f));
                // ClipDrawable shows only the left part of the solid shape, in proportion to its
                // level, from 0 (nothing) to 10000 (all). The level starts at 0, so the bar is
                // empty until a caller changes it. DownloadInfo.getPercent uses the same 0..10000
                // scale.
                ClipDrawable progressDrawable = new ClipDrawable(ResourceUtil2.createSolidBackground(context,
                        SdkThemeColors.getViewBgColor(), 5), Gravity.LEFT, ClipDrawable.HORIZONTAL);
                progressImage.setBackground(progressDrawable);
                w21.addView(progressImage, image_params);
            }

            // 百分比文字
            percentText = new TextView(context);
            percentText.setTextColor(SdkThemeColors.getTextColor());
            percentText.setTextSize(16.0f);
            percentText.setText("0%");
            // Right-aligned inside its fixed 46dip width, so a growing number never changes the
            // bar's width.
            percentText.setGravity(Gravity.RIGHT);
            LinearLayout.LayoutParams percent_params = new LinearLayout.LayoutParams(
                    ResourceUtil2.getDip(context, 46.0f), -2);
            w2.addView(percentText, percent_params);
        }

        // 底部的三个button:
        // 1) 未完成下载时显示的包含继续更新和暂不更新的layout
        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Uses 10dip side padding. The two buttons below split the remaining width equally, with a
        // 30dip gap on the left of the second.
        buttonLayout.setPadding(ResourceUtil2.getDip(context, 10.0f), 0,
                ResourceUtil2.getDip(context, 10.0f), 0);
        RelativeLayout.LayoutParams buttonlayout_params = new RelativeLayout.LayoutParams(-1, -2);
        buttonlayout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(buttonLayout, buttonlayout_params);
        {
            continueButton = new Button(context);
            continueButton.setTextSize(14f);
            continueButton.setTextColor(0xffffffff);
            continueButton.setText("继续更新");
            continueButton.setBackground(ResourceUtil2.createSolidBackground(context,
                    SdkThemeColors.getViewBgColor(), 4));
            continueButton.setPadding(0, 0, 0, 0);
            // A width of 0 and weight 1 make both buttons share the row equally at a fixed 26dip
            // height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                    ResourceUtil2.getDip(context, 26.0f), 1);
            buttonLayout.addView(continueButton, lp);

            laterButton = new Button(context);
            laterButton.setTextSize(14f);
            laterButton.setTextColor(0xffffffff);
            laterButton.setText("暂不更新");
            laterButton.setBackground(ResourceUtil2.createSolidBackground(context,
                    SdkThemeColors.getViewBgColor(), 4));
            laterButton.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0,
                    ResourceUtil2.getDip(context, 26.0f), 1);
            lp2.setMargins(ResourceUtil2.getDip(context, 30.0f), 0, 0, 0);
            buttonLayout.addView(laterButton, lp2);
        }

        // 2) 暂停按钮
        pauseButton = new Button(context);
        pauseButton.setTextSize(14f);
        pauseButton.setTextColor(0xffffffff);
        pauseButton.setText("暂停");
        pauseButton.setBackground(ResourceUtil2.createSolidBackground(context,
                SdkThemeColors.getViewBgColor(), 4));
        pauseButton.setPadding(0, 0, 0, 0);
        // Fixed at 180dip wide and centred at the bottom. It is added after buttonLayout, so where
        // both are visible it is drawn on top.
        RelativeLayout.LayoutParams lp3 = new LayoutParams(ResourceUtil2.getDip(context, 180.0f),
                ResourceUtil2.getDip(context, 26.0f));
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(pauseButton, lp3);
    }

    /**
     * Each getter returns the child built in initView, and none is null after construction.
     */
    public LinearLayout getButtonLayout()
    {
        return buttonLayout;
    }

    public ImageView getProgressImage()
    {
        return progressImage;
    }

    public Button getLaterButton()
    {
        return laterButton;
    }

    public TextView getPercentText()
    {
        return percentText;
    }

    public Button getContinueButton()
    {
        return continueButton;
    }

    public Button getPauseButton()
    {
        return pauseButton;
    }
}
