/*
 * Shows a dropdown arrow image chosen once at construction from the global theme setting. Theme
 * types 1 and 2 get the skin variant, and every other value gets the default image. Each
 * constructor calls init, so the image is fixed at creation and does not follow later theme
 * changes.
 */
package com.veldezo.zendanix.sdk.game.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.BitmapUtil;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

/***
 * 下拉箭头View
 */
public class DropdownArrowView extends ImageView {

    public DropdownArrowView(Context context) {
        super(context);
        init();
    }

    public DropdownArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DropdownArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /***
     * 初始化View。
     */
    protected void init() {
        // The same drawable name is passed for all three state arguments, so the arrow looks the
        // same in every state that setStateImage handles.
        if (SdkThemeColors.typeThemeColors==1 || SdkThemeColors.typeThemeColors==2) {
            BitmapUtil.setStateImage(this, ResourceUtil2.loadClasspathDrawable("dropdown_btn_normal_skin.png"),
                    ResourceUtil2.loadClasspathDrawable("dropdown_btn_normal_skin.png"), ResourceUtil2.loadClasspathDrawable("dropdown_btn_normal_skin.png"));
        }else {
            // 设置背景
            BitmapUtil.setStateImage(this, ResourceUtil2.loadClasspathDrawable("dropdown_btn_normal.png"),
                    ResourceUtil2.loadClasspathDrawable("dropdown_btn_normal.png"), ResourceUtil2.loadClasspathDrawable("dropdown_btn_normal.png"));
        }
    }

}
