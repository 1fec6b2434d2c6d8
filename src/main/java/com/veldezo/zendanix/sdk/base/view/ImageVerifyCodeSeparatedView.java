/*
 * A code entry built on the base view: an input box 110dp wide with a nine-patch background on the
 * left, and a 60x30dp code image on the right that fetches a new image when tapped. Unlike
 * ImageVerifyCodeEntryView, the input has no length limit and there is no divider line.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class ImageVerifyCodeSeparatedView extends ImageVerifyCodeBaseView {

    private ImageView ivCode;
    private EditText etImgVerifyCode;

    public ImageVerifyCodeSeparatedView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        etImgVerifyCode = new EditText(context);
        RelativeLayout.LayoutParams etImgVerifyCodeParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 110), ResourceUtil2.getDip(context, 30));
        // -1 is RelativeLayout.TRUE, which turns the alignment rule on; the same applies to the
        // image below.
        etImgVerifyCodeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        etImgVerifyCode.setBackgroundDrawable(ResourceUtil2.loadNinePatchDrawable(context, "edit_text.9.png"));
        etImgVerifyCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etImgVerifyCode.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
        etImgVerifyCode.setHint(Constants2.Strings.imageCodeHint);
        etImgVerifyCode.setHintTextColor(Color.argb(255,207,207,207));
        etImgVerifyCode.setTextSize(12);
        addView(etImgVerifyCode, etImgVerifyCodeParams);

        ivCode = new ImageView(context);
        ivCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the phone and service saved by the last resetImageVerifyCode call, which
                // ImageVerifyCodeLayout makes each time its dialog is shown.
                ImageVerifyCodeSeparatedView.this.resetImageVerifyCode(phone, service);
            }
        });
        RelativeLayout.LayoutParams ivCodeParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 60), ResourceUtil2.getDip(context, 30));
        ivCodeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        addView(ivCode, ivCodeParams);
    }

    public String getCode() {
        return etImgVerifyCode.getText().toString();
    }

    @Override
    protected ImageView getImageView() {
        return ivCode;
    }

}
