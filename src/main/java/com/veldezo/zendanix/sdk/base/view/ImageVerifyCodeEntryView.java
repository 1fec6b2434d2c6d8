/*
 * A single-row code entry built on the base view: an icon on the left, an EditText limited to 4
 * characters, and a code image on the right that fetches a new image when tapped. The border is
 * either the supplied drawable or, when that is null, a 1-pixel grey line under the field. getCode
 * returns the typed text and getImageView gives the base class the image it fills.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class ImageVerifyCodeEntryView extends ImageVerifyCodeBaseView {
    private ImageView ivCode;
    private EditText etImgVerifyCode;

    public ImageVerifyCodeEntryView(Context context, Drawable editTextDrawableBackground) {
        super(context);
        init(context, editTextDrawableBackground);
    }

    private void init(Context context, Drawable editTextDrawableBackground) {
        TextView tvMm = new TextView(context);
        tvMm.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        tvMm.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
        tvMm.setGravity(Gravity.CENTER_VERTICAL);
        // Bounds must be set for setCompoundDrawables to draw the icon; here they are 18dp square.
        Drawable drawable = ResourceUtil2.loadClasspathDrawable("mm.png");
        drawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18), // 设置左边缩放图片宽度
                ResourceUtil2.getDip(getContext(), 18));// 设置左边缩放图片高度
        tvMm.setCompoundDrawables(drawable, null, null, null);
        addView(tvMm);

        etImgVerifyCode = new EditText(context);
        // The divider's BELOW rule refers to id 19, so the two values must stay the same.
        etImgVerifyCode.setId(19);//imageverifycode
        // The 40dp left and 50dp right padding keep the typed text clear of the icon and of the
        // 50dp-wide code image that overlaps the field.
        etImgVerifyCode.setPadding(ResourceUtil2.getDip(context, 40), 0, ResourceUtil2.getDip(context, 50), 0);
        etImgVerifyCode.setBackgroundColor(Color.TRANSPARENT);
        etImgVerifyCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etImgVerifyCode.setHint(Constants2.Strings.imageCodeHint);
        etImgVerifyCode.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(4)});
        etImgVerifyCode.setTextSize(12);
        etImgVerifyCode.setSingleLine();
        int textColor = Color.argb(255, 100, 100, 100);
        int hintTextColor = Color.argb(255, 191, 191, 191);
        etImgVerifyCode.setHintTextColor(hintTextColor);
        etImgVerifyCode.setTextColor(textColor);
        LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(etImgVerifyCode, layoutParams);

        ivCode = new ImageView(context);
        ivCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the phone and service from the last resetImageVerifyCode call; before the
                // first call, both are null.
                ImageVerifyCodeEntryView.this.resetImageVerifyCode(phone, service);
            }
        });
        RelativeLayout.LayoutParams ivCodeParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 50), ResourceUtil2.getDip(context, 20));
        ivCodeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivCodeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(ivCode, ivCodeParams);

        // A supplied background replaces the divider line; the two are never shown together.
        if(editTextDrawableBackground != null){
            setBackground(editTextDrawableBackground);
        }else{
            TextView v = new TextView(context);
            RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 1));
            tvParams.addRule(RelativeLayout.BELOW, 19);//imageverifycode
            int argb = Color.argb(255,193,193,193);
            v.setBackgroundColor(argb);
            addView(v, tvParams);
        }
    }

    public String getCode() {
        // Returns the raw text without trimming, so it may be empty or contain spaces.
        return etImgVerifyCode.getText().toString();
    }

    @Override
    protected ImageView getImageView() {
        return ivCode;
    }

}
