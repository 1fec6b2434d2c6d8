package com.veldezo.zendanix.sdk.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

/**
 * 标题、提示文字，取消与确定两个按钮；取消关闭弹窗，确定的动作由调用方在show之后经getSureButton设置
 */
public class NoticeDialog extends BaseDialog {

    private final Context context;
    private final String title;
    private final String message;
    private Button sureButton;

    public NoticeDialog(Context context, String title, String message) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
    }

    @Override
    protected void initView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = ResourceUtil2.getDip(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(0xff333333);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(15);
        messageView.setTextColor(0xff666666);
        messageView.setPadding(0, padding, 0, padding);
        layout.addView(messageView, new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 260),
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelButton = new Button(context);
        cancelButton.setText(Constants2.ResourceStrings.QUXIAO);
        cancelButton.setTextColor(0xff333333);
        cancelButton.setBackground(ResourceUtil2.createStrokedBackground(context, Color.WHITE, 4, 0xffcccccc, 1));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0,
                ResourceUtil2.getDip(context, 36), 1);
        buttons.addView(cancelButton, buttonParams);
        sureButton = new Button(context);
        sureButton.setText(Constants2.ResourceStrings.QUEDING);
        sureButton.setTextColor(Color.WHITE);
        sureButton.setBackground(ResourceUtil2.createSolidBackground(context, SdkThemeColors.getViewBgColor(), 4));
        LinearLayout.LayoutParams sureParams = new LinearLayout.LayoutParams(0,
                ResourceUtil2.getDip(context, 36), 1);
        sureParams.leftMargin = padding;
        buttons.addView(sureButton, sureParams);
        layout.addView(buttons);
        setContentView(layout);
    }

    public Button getSureButton() {
        return sureButton;
    }
}
