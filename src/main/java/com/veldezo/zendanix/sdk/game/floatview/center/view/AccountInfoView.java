/*
 * Shows the signed-in user's login account, real name and ID card number on a center page, reading
 * them from UserInfoManager when the content is built. The base constructor runs first, then
 * initData sets the title and sends back and close clicks to the finish callback. initContent lays
 * out a bottom-anchored confirm button with an info column stacked above it. Confirm, back and
 * close all end in the same FinishCallback, so setFinishListener has to be called before the user
 * can tap anything.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.callback.FinishCallback;
import com.veldezo.zendanix.sdk.base.constants.ResourceStrings;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.center.view.pages.BaseCenterView;

/**
 * 查看账号信息
 */
public class AccountInfoView extends BaseCenterView {

    /**
     * Single exit hook shared by the confirm, back and close handlers; it is read at click time,
     * so it may be set after construction but must be non-null by the first tap.
     */
    private FinishCallback finishListener;
    private Button confirmButton;

    public AccountInfoView(Context context) {
        super(context);
        // Runs after the base constructor, so the title and header listeners apply to whatever
        // header the base class already set up.
        initData();
    }

    public void setFinishListener(FinishCallback finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    protected View initContent() {
        RelativeLayout warpContentsWarp = new RelativeLayout(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        warpContentsWarp.setGravity(Gravity.CENTER);
        warpContentsWarp.setLayoutParams(lp2);

        RelativeLayout warpContents = new RelativeLayout(context);

        RelativeLayout.LayoutParams lp3;
        // Landscape lets the content fill the wrapper; portrait fixes it at 202dp, which with the
        // 30dp top and bottom margins takes 262dp of wrapper height.
        if (FloatBoxManager.getParams(context).isLandscapeMode) {
            lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            lp3 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context,
                    202));
        }
        lp3.setMargins(0, ResourceUtil2.getDip(context, 30), 0, ResourceUtil2.getDip(context, 30));
        warpContentsWarp.addView(warpContents, lp3);

        confirmButton = new Button(context);
        // The info column's ABOVE rule points at this id, so changing one means changing the other
        // or the column loses its anchor.
        confirmButton.setId(0x85);
        RelativeLayout.LayoutParams lp13 = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(
                context, 240), ResourceUtil2.getDip(context, 26));
        lp13.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp13.addRule(RelativeLayout.CENTER_HORIZONTAL);
        confirmButton.setText("确定");
        confirmButton.setTextSize(12);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishListener.onFinish();
            }
        });
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setBackground(ResourceUtil2.createSolidBackground(
                context, SdkThemeColors.getViewBgColor(), 4));

        warpContents.addView(confirmButton, lp13);

        LinearLayout infomation = new LinearLayout(context);
        RelativeLayout.LayoutParams infolp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Anchors the info column above the bottom-aligned button so the two never overlap; the
        // 30dp margins leave gaps above the column and between the column and the button.
        infolp.addRule(RelativeLayout.ABOVE, 0x85);
        infolp.setMargins(0, ResourceUtil2.getDip(context, 30), 0,
                ResourceUtil2.getDip(context, 30));
        infomation.setGravity(Gravity.CENTER_HORIZONTAL);
        infomation.setOrientation(LinearLayout.VERTICAL);
        warpContents.addView(infomation, infolp);

        TextView top = new TextView(context);
        // Height 0 with weight 1 makes the header text take all the vertical space left after the
        // three wrap-content lines, pushing those lines to the bottom of the column.
        LinearLayout.LayoutParams topll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        top.setGravity(Gravity.CENTER);
        top.setTextSize(12);
        top.setTextColor(SdkThemeColors.getTextColor());
        top.setText(ResourceStrings.ACCOUNT_INFO_HEADER);
        infomation.addView(top, topll);

        TextView line1 = new TextView(context);
        LinearLayout.LayoutParams line1ll = new LinearLayout.LayoutParams(
                ResourceUtil2.getDip(context, 180),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        line1.setGravity(Gravity.CENTER_VERTICAL);
        line1.setTextSize(12);
        line1.setTextColor(0xFF333333);
        // Each value is read once, when the content is built; a later change to the stored user
        // info does not refresh these lines.
        line1.setText(ResourceStrings.ACCOUNT_LABEL
                + UserInfoManager.getUserInfo(context).getLoginAccount());
        infomation.addView(line1, line1ll);

        TextView line2 = new TextView(context);
        LinearLayout.LayoutParams line2ll = new LinearLayout.LayoutParams(
                ResourceUtil2.getDip(context, 180),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        line2.setGravity(Gravity.CENTER_VERTICAL);
        line2.setTextSize(12);
        line2.setTextColor(0xFF333333);
        line2.setText(ResourceStrings.NAME
                + UserInfoManager.getUserInfo(context).getRealName());
        infomation.addView(line2, line2ll);

        TextView line3 = new TextView(context);
        LinearLayout.LayoutParams line3ll = new LinearLayout.LayoutParams(
                ResourceUtil2.getDip(context, 180),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        line3.setGravity(Gravity.CENTER_VERTICAL);
        line3.setTextSize(12);
        line3.setTextColor(0xFF333333);
        line3.setText(ResourceStrings.ID_CARD_LABEL
                + UserInfoManager.getUserInfo(context).getIdentificationCard());
        infomation.addView(line3, line3ll);

        return warpContentsWarp;
    }

    protected void initData() {
        setTitle(ResourceStrings.ACCOUNT_INFO_TITLE);
        setTitleSize(18);
        // Back and close do the same as confirm: each just calls the finish callback, with no
        // separate back navigation on this page.
        setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishListener.onFinish();
            }
        });
        setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishListener.onFinish();
            }
        });
    }
}
