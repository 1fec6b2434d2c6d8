/*
 * A panel that places an ImageVerifyCodeSeparatedView row near the top and a full-width confirm
 * button at the bottom of a 240x150dp white rounded box. Tapping the button reads the code, shows
 * a toast if it is empty, and otherwise passes it to the verify listener. resetImageVerifyCode
 * forwards the stored phone and service to the row to fetch a new image. Only the four-argument
 * constructor builds the children.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;

public class ImageVerifyCodeLayout extends RelativeLayout implements View.OnClickListener {
    private Button okButton;
    private String phoneNumber;
    private String service;
    private String buttonText;
    private Context context;
    private ImageVerifyCodeBaseView imageVerifyCodeLayout;
    private ViewCloseCallback viewCloseCallback;

    public ImageVerifyCodeLayout(Context context) {
        super(context);
    }

    public ImageVerifyCodeLayout(Context context, String phoneNumber, String service, String buttonText) {
        super(context);
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.service = service;
        this.buttonText = buttonText;
        init(context);
    }

    private void init(Context context) {

        RelativeLayout linearLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 150));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
        linearLayout.getBackground().setAlpha(255);
        // Padding of 30dp on the sides and bottom insets the bottom-aligned button. The row below
        // sits 40dp from the top because of its top margin.
        linearLayout.setPadding(ResourceUtil2.getDip(context, 30), 0, ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
        addView(linearLayout, layoutParams);


        okButton = new Button(context);
        RelativeLayout.LayoutParams okButtonParams = new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 26));
        okButton.setPadding(0, 0, 0, 0);
        okButton.setBackground(ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
        // -1 is RelativeLayout.TRUE, which turns the bottom-alignment rule on.
        okButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        okButton.setText(buttonText);
        okButton.setTextSize(12);
        okButton.setTextColor(Color.WHITE);
        okButton.setOnClickListener(this);
        linearLayout.addView(okButton, okButtonParams);


        imageVerifyCodeLayout = new ImageVerifyCodeSeparatedView(context);
        imageVerifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams imageVerifyCodeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
        imageVerifyCodeLayoutParams.setMargins(0, ResourceUtil2.getDip(context, 40), 0, 0);
        linearLayout.addView(imageVerifyCodeLayout, imageVerifyCodeLayoutParams);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled; this listener is not attached to any other view
        // here.
        if (v == okButton) {
            String code = imageVerifyCodeLayout.getCode();
            // Only a completely empty string is rejected; a code made of spaces is passed on.
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(context, Constants2.Strings.emptyCodeTip);
            } else {
                // With no listener set, a non-empty code is silently dropped.
                if (verifyImageCodeListener != null) {
                    verifyImageCodeListener.verify(code);
                }
            }
        }
    }

    public void resetImageVerifyCode() {
        imageVerifyCodeLayout.resetImageVerifyCode(phoneNumber, service);
    }

    private ImageVerifyCodeDialog.VerifyImageCodeListener verifyImageCodeListener;

    public void setVerifyImageCodeListener(ImageVerifyCodeDialog.VerifyImageCodeListener verifyImageCodeListener) {
        this.verifyImageCodeListener = verifyImageCodeListener;
    }

    public void setViewCloseCallback(ViewCloseCallback viewCloseCallback) {
        this.viewCloseCallback = viewCloseCallback;
    }
}
