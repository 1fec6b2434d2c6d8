/*
 * Builds a two-button confirmation dialog whose look depends on a stored theme type. Callers hand
 * in the two click handlers through the setters, and initView later attaches them to the buttons
 * and lays everything out in code. A theme type of 2 gives a text title and green styling. Any
 * other value gives a logo image and colours from SdkThemeColors.
 */
package com.veldezo.zendanix.sdk.game.init.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class ConfirmDialog extends BaseDialog {
    /**
     * Both handlers are only read inside initView, where they are attached to the two buttons;
     * until then they are just stored here.
     */
    private View.OnClickListener firstListener;
    private View.OnClickListener secondListener;
    private Context context;
    public ConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }
    
    /**
     * initView copies this value onto the first button when it runs, so a handler set after that
     * never reaches the button. Set both handlers before the view is built.
     */
    public void setFirstListener(View.OnClickListener firstListener) {
        this.firstListener = firstListener;
    }
    
    public void setSecondListener(View.OnClickListener secondListener) {
        this.secondListener = secondListener;
    }

    @Override
    protected void initView() {
        // The outer layout has colour 0, so it is fully transparent. It only frames and centres
        // the white card added below, and both are 300 by 250 dp.
        LinearLayout layout1 = new LinearLayout(getContext());
        layout1.setBackgroundColor(0);
        LayoutParams layoutParams1 = 
                new LayoutParams(ResourceUtil2.getDip(getContext(), 300), ResourceUtil2.getDip(getContext(), 250));
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setGravity(Gravity.CENTER);
        layout1.setLayoutParams(layoutParams1);
        setContentView(layout1);
        
        LinearLayout layout2 = new LinearLayout(context);
        layout2.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
        LayoutParams layoutParams2 = 
                new LayoutParams(ResourceUtil2.getDip(context, 300), ResourceUtil2.getDip(context, 250));
        layout2.setOrientation(LinearLayout.VERTICAL);
        layout2.setGravity(Gravity.CENTER_HORIZONTAL);
        layout2.setLayoutParams(layoutParams2);
        layout1.addView(layout2);
        
        // The stored value defaults to 1 when the key is missing. Only 2 selects the text title
        // and the 0xff339933 green. Every other value, including the default, takes the logo
        // branch and the SdkThemeColors colours.
        int loginThemeType = LocalStorageMain.getInstance(context).getInt(Constants2.StorageKeys.THEME_TYPE_KEY, 1);
        if (loginThemeType == 2) {
            TextView titleView = new TextView(context);
            LayoutParams titleLayoutParams = 
                    new LayoutParams(ResourceUtil2.getDip(context, 236), ResourceUtil2.getDip(context, 44));
            titleView.setGravity(Gravity.CENTER);
            titleView.setText("提示");
            titleView.setTextSize(20);
            titleView.setTextColor(0xff339933);
            layout2.addView(titleView, titleLayoutParams);
        } else {
            ImageView topImage = new ImageView(context);
            topImage.setImageDrawable(ResourceUtil2.loadClasspathDrawable("logo_login_201606.png"));
            LayoutParams imageLayoutParams = 
                    new LayoutParams(ResourceUtil2.getDip(context, 236), ResourceUtil2.getDip(context, 44));
            topImage.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8),
            		ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
            layout2.addView(topImage, imageLayoutParams);
        }
        
        TextView titleView = new TextView(context);
        // A height of 0 with weight 1 gives the message whatever height the card has left. For
        // example: 250 dp card minus 44 dp header, minus 32 dp first button, minus 66 dp for the
        // second button with its 14 and 20 dp margins, leaves 108 dp of centred text.
        LayoutParams titleLayoutParams = 
                new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        titleView.setText(Constants2.ResourceStrings.EXIT_CONFIRM_MESSAGE);
        titleView.setTextSize(16);
        titleView.setTextColor(0xff333333);
        titleView.setGravity(Gravity.CENTER);
        layout2.addView(titleView, titleLayoutParams);
                     
        Button exiteLayout1 = new Button(context);
        exiteLayout1.setPadding(0, 0, 0, 0);
        // The same theme check as the header, so the filled first button matches the title style:
        // green for type 2, otherwise the SDK view background colour.
        if (loginThemeType == 2) {
            exiteLayout1.setBackground(ResourceUtil2.createSolidBackground(
                    getContext(), 0xFF339933, 4));
        } else {
            exiteLayout1.setBackground(ResourceUtil2.createSolidBackground(
                    getContext(), SdkThemeColors.getViewBgColor(), 4));
        }

        exiteLayout1.setTextColor(0xFFFFFFFF);
        LayoutParams exiteParams1 = 
                new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 32));
        exiteParams1.setMargins(ResourceUtil2.getDip(context, 20), 0, ResourceUtil2.getDip(context, 20), 0);
        exiteLayout1.setText(Constants2.ResourceStrings.CONFIRM_FIRST_BUTTON_TEXT);
        exiteLayout1.getPaint().setFakeBoldText(false);
        
        // A null handler here leaves the button without a click action, because the field is only
        // set through setFirstListener.
        exiteLayout1.setOnClickListener(firstListener);
        layout2.addView(exiteLayout1, exiteParams1);
        
        Button exiteLayout2 = new Button(context);
        exiteLayout2.setPadding(0, 0, 0, 0);
        // The second button is the outlined counterpart: a white fill with a 1-unit stroke and
        // text in the theme colour, so it looks secondary to the filled first button.
        if (loginThemeType == 2) {
            exiteLayout2.setBackground(ResourceUtil2.createStrokedBackground(
                    getContext(), Color.WHITE, 4, 0xff339933, 1));
            exiteLayout2.setTextColor(0xff339933);
        } else {
            exiteLayout2.setBackground(ResourceUtil2.createStrokedBackground(
                    getContext(), Color.WHITE, 4, SdkThemeColors.getViewBgColor(), 1));
            exiteLayout2.setTextColor(SdkThemeColors.getTextColor());
        }

        LayoutParams exiteParams2 = 
                new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 32));
        // The bottom margin of 20 dp is the only gap below the last button. The 14 dp top margin
        // separates it from the first button, which has no vertical margins of its own.
        exiteParams2.setMargins(ResourceUtil2.getDip(context, 20), 
                ResourceUtil2.getDip(context, 14), ResourceUtil2.getDip(context, 20), ResourceUtil2.getDip(context, 20));
        exiteLayout2.setText(Constants2.ResourceStrings.EXIT_BUTTON_TEXT);
        exiteLayout2.setTextSize(16);
        exiteLayout2.setOnClickListener(secondListener);
        layout2.addView(exiteLayout2, exiteParams2);
    }
    
    

}
