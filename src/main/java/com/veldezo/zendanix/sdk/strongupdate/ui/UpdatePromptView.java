/*
 * Builds, in code, a vertical prompt asking whether to update. It has three lines of text at the
 * top, an empty weighted spacer, and a bottom row with an update-now button and a later button. It
 * registers no listeners, and callers reach both buttons through the getters.
 */
package com.veldezo.zendanix.sdk.strongupdate.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class UpdatePromptView extends LinearLayout
{
    private Button updateNowButton; // 立即更新按钮
    private Button laterButton; // 暂不更新按钮

    public UpdatePromptView(Context context)
    {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        setOrientation(VERTICAL);
        initView(context);
    }

    private void initView(Context paramContext)
    {
        // The three text lines share one colour and a 16sp size. The second and third each sit
        // 10dip below the line before.
        TextView w1 = new TextView(paramContext);
        w1.setText("\u4eb2\u7231\u7684\u73a9\u5bb6:");
        w1.setTextColor(-12369085);
        w1.setTextSize(16.0f);
        LayoutParams w1_params = new LayoutParams(-1, -2);
        addView(w1, w1_params);

        TextView w2 = new TextView(paramContext);
        w2.setText("\u53d1\u73b0\u6700\u65b0\u7248\u672c\u66f4\u65b0\uff0c\u6709\u66f4\u591a\u7cbe\u5f69\u5185\u5bb9\u7b49\u7740\u4f60\u5462~");
        w2.setTextColor(-12369085);
        w2.setTextSize(16.0f);
        LayoutParams w2_params = new LayoutParams(-1, -2);
        w2_params.setMargins(0, ResourceUtil2.getDip(paramContext, 10.0F), 0, 0);
        addView(w2, w2_params);

        TextView w3 = new TextView(paramContext);
        w3.setText("\u8bf7\u786e\u8ba4\u5728\u6709WIFI\u60c5\u51b5\u4e0b\u524d\u5f80\u66f4\u65b0\u54e6~\u8c22\u8c22\u652f\u6301");
        w3.setTextColor(-12369085);
        w3.setTextSize(16.0f);
        LayoutParams w3_params = new LayoutParams(-1, -2);
        w3_params.setMargins(0, ResourceUtil2.getDip(paramContext, 10.0F), 0, 0);
        addView(w3, w3_params);

        TextView w4 = new TextView(paramContext);
        // An empty TextView with height 0 and weight 1 takes up all spare vertical space, pushing
        // the button row to the bottom. It only has room to grow when this view's height is fixed
        // or matches its parent.
        LayoutParams w4_params = new LayoutParams(-1, 0, 1.0f);
        addView(w4, w4_params);

        LinearLayout w5 = new LinearLayout(paramContext);
        w5.setOrientation(HORIZONTAL);
        w5.setGravity(Gravity.CENTER_HORIZONTAL);
        // Same layout as the download panel's button row: 10dip side padding, two equal-weight
        // 26dip buttons, and a 30dip gap before the second.
        w5.setPadding(ResourceUtil2.getDip(paramContext, 10.0f), 0,
                ResourceUtil2.getDip(paramContext, 10.0f), 0);
        LayoutParams w5_params = new LayoutParams(-1, -2);
        addView(w5, w5_params);
        {
            updateNowButton = new Button(paramContext);
            updateNowButton.setTextSize(14f);
            updateNowButton.setTextColor(0xffffffff);
            updateNowButton.setText("立即更新");
            // getContext() returns the context passed to super, so it is the same object as
            // paramContext.
            updateNowButton.setBackground(ResourceUtil2.createSolidBackground(getContext(),
                    SdkThemeColors.getViewBgColor(), 4));
            updateNowButton.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ResourceUtil2.getDip(paramContext, 26.0f), 1);
            w5.addView(updateNowButton, lp);

            laterButton = new Button(paramContext);
            laterButton.setTextSize(14f);
            laterButton.setTextColor(0xffffffff);
            laterButton.setText("暂不更新");
            laterButton.setBackground(ResourceUtil2.createSolidBackground(getContext(),
                    SdkThemeColors.getViewBgColor(), 4));
            laterButton.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, ResourceUtil2.getDip(paramContext, 26.0f), 1);
            lp2.setMargins(ResourceUtil2.getDip(paramContext, 30.0f), 0, 0, 0);
            w5.addView(laterButton, lp2);
        }
    }

    /**
     * Returns the button created in initView, which is never null after construction.
     */
    public Button getUpdateNowButton()
    {
        return updateNowButton;
    }

    public Button getLaterButton()
    {
        return laterButton;
    }
}
