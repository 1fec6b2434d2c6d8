/*
 * Builds a small confirm-or-cancel dialog in code: a transparent 220x120 dp outer layout holds a
 * white card with a title, a message and two stacked buttons. The confirm button passes its click
 * to the listener given to the constructor and then dismisses. The cancel button records a click
 * event and dismisses without calling that listener. Texts come from Constants2.ResourceStrings,
 * and every size goes through ResourceUtil2.getDip, so all numbers below are dp.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

/**
 * 确定与取消对话框
 *
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * Handler for the confirm button only. It receives the button view itself. When it is null the
     * confirm click does nothing at all, and the dialog stays open.
     */
    private View.OnClickListener clickListener;
    /**
     * Context kept from the constructor. It builds most child views and is passed to the click
     * event in the cancel handler.
     */
    private Context context;

    private Button confirmButton;
    private Button cancelButton;

    public ConfirmDialog(Context context, View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected void initView() {
        // The outer layout is transparent, so only the white card drawn inside it shows.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ResourceUtil2.getDip(getContext(), 220),
                ResourceUtil2.getDip(getContext(), 120));
        linearLayout.setGravity(Gravity.CENTER);

        linearLayout.setLayoutParams(layoutParams);
        setContentView(linearLayout);

        // The card matches the outer size, 220x120 dp, and stacks its children vertically, centred
        // in both directions.
        LinearLayout linearLayoutView = new LinearLayout(context);
        linearLayoutView.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
        ViewGroup.LayoutParams setParams = new ViewGroup.LayoutParams(
                ResourceUtil2.getDip(getContext(), 220),
                ResourceUtil2.getDip(getContext(), 120));
        linearLayoutView.setOrientation(LinearLayout.VERTICAL);
        linearLayoutView.setGravity(Gravity.CENTER);
        linearLayoutView.setLayoutParams(setParams);
        linearLayout.addView(linearLayoutView);

        /**
         * 标题
         */
        TextView textViewTitle = new TextView(context);
        textViewTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParamsTitle = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the title gets a top margin and only the message gets a bottom margin, so the two
        // texts sit together with 10 dp above and below the pair.
        layoutParamsTitle.setMargins(0, ResourceUtil2.getDip(getContext(), 10), 0, 0);
        textViewTitle.setText(Constants2.ResourceStrings.JT_SHOULID_DIALOG);
        textViewTitle.setTextSize(10);
        textViewTitle.setTextColor(0xFF353535);
        linearLayoutView.addView(textViewTitle, layoutParamsTitle);

        /**
         * 内容
         */
        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParamsMessage = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsMessage.setMargins(0, 0, 0, ResourceUtil2.getDip(getContext(), 10));
        message.setText(Constants2.ResourceStrings.JT_CONFIRM_DIALOG);
        message.setTextSize(10);
        message.setTextColor(0xFF353535);
        linearLayoutView.addView(message, layoutParamsMessage);

        /**
         * 确定
         */
        confirmButton = new Button(context);
        // Both buttons are 160x26 dp with a 10 dp bottom margin. Together with the texts and
        // margins they fill the 120 dp card, centred by the card's gravity.
        LinearLayout.LayoutParams layoutParamsConfirm = new LinearLayout.LayoutParams(
                ResourceUtil2.getDip(getContext(), 160),
                ResourceUtil2.getDip(context, 26));
        layoutParamsConfirm.setMargins(0, 0, 0, ResourceUtil2.getDip(getContext(), 10));
        confirmButton.setText(Constants2.ResourceStrings.QUEDING);
        confirmButton.setTextSize(12);
        confirmButton.setTextColor(Color.WHITE);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's handler runs before dismiss, so it still sees the dialog showing.
                if (clickListener != null) {
                    clickListener.onClick(v);
                    dismiss();
                }
            }
        });
        // Padding is cleared so that 12 sp text fits inside the 26 dp button height.
        confirmButton.setPadding(0, 0, 0, 0);
        // The fill colour comes from SdkThemeColors at build time, so a later theme change does
        // not reach a dialog that is already built.
        confirmButton.setBackground(ResourceUtil2.createSolidBackground(getContext(),
                SdkThemeColors.getViewBgColor(), 4));
        linearLayoutView.addView(confirmButton, layoutParamsConfirm);

        /**
         * 取消
         */
        cancelButton = new Button(context);
        LinearLayout.LayoutParams layoutParamsCancel = new LinearLayout.LayoutParams(
                ResourceUtil2.getDip(getContext(), 160),
                ResourceUtil2.getDip(context, 26));
        layoutParamsCancel.setMargins(0, 0, 0, ResourceUtil2.getDip(getContext(), 10));
        cancelButton.setText(Constants2.ResourceStrings.QUXIAO);
        cancelButton.setTextSize(12);
        cancelButton.setTextColor(Color.argb(255, 0x8f, 0x8f, 0x8f));
        // Cancel never calls clickListener. It logs page "sms_login_page" with id 44 through
        // TjUtils and then dismisses.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TjUtils.clickEvent(context,"sms_login_page",44);
                dismiss();
            }
        });
        // White fill with a 1-wide grey stroke, so cancel looks lighter than the solid confirm
        // button.
        cancelButton.setBackground(ResourceUtil2.createStrokedBackground(context, Color.WHITE, 4,
                Color.argb(255, 0x99, 0x98, 0x98), 1));
        linearLayoutView.addView(cancelButton, layoutParamsCancel);
    }
}
