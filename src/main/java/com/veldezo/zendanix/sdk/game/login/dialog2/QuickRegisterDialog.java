/*
 * Shows a one-tap phone registration consent screen: a close-icon title bar, an authorize button
 * with hint text above it, and a skip link pinned to the bottom. The constructor sets the title
 * and close handling, and initContent builds the body inside one inner relative layout. The
 * authorize area is laid out above the skip area by its id 57. The authorize button calls only the
 * AuthorizeListener. The title bar's close action and the skip link both call the
 * ViewCloseCallback, the skip link after logging a tracking event. If either listener is unset,
 * its click does nothing beyond that logging.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants2.ResourceStrings;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.CloseIconTitleBar;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.base.view.TitleBar;

/**
 * Dialog for quick register authorization
 */
public class QuickRegisterDialog extends DialogCommonLayout  implements View.OnClickListener {

    private TextView phoneRegisterText;
    /**
     * Shared by the title bar close action and the skip link, so both leave the screen the same
     * way.
     */
    private ViewCloseCallback viewCloseCallback;

    private AuthorizeListener authorizeListener;

    public QuickRegisterDialog(Context context) {
        super(context);
        // The title, its 18sp size and the close handling are set here in the constructor, while
        // the body comes later from initContent.
        this.initDialog();
    }

    private void initDialog(){
        setTitle("手机一键注册");
        setTitleSize(18);
        setBackIconVisible(false);
        // Closing only notifies the callback, if one is set. Whatever the callback does decides
        // whether the dialog really goes away.
        setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null!= viewCloseCallback){
                    viewCloseCallback.onClose();
                }
            }
        });
    }

    private void buildPhoneRegisterHint(Context context,RelativeLayout rootLayout){
        RelativeLayout phoneRegisterLayout =  new RelativeLayout(context);
        phoneRegisterLayout.setId(57);
        // The area gets id 57 and a 40dp height; 8dp of padding at top and bottom leaves 24dp for
        // the text. It has 30dp side margins and is pinned to the parent bottom.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,ResourceUtil2.getDip(context,40));
        phoneRegisterLayout.setPadding(0,ResourceUtil2.getDip(context, 8),0,ResourceUtil2.getDip(context,8));
        params.setMargins(
                ResourceUtil2.getDip(context, 30),
                0, ResourceUtil2.getDip(context,30),
                0);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        rootLayout.addView(phoneRegisterLayout,params);

        phoneRegisterText = new TextView(context);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,0,ResourceUtil2.getDip(context, 8));
        phoneRegisterText.setGravity(Gravity.CENTER_HORIZONTAL);
        phoneRegisterText.setText(((ResourceStrings) null).skipAuthorizeLabel);
        phoneRegisterText.setTextSize(10);
        phoneRegisterText.setTextColor(0xFF696969);
        // The text uses this class as its click listener, so taps go to onClick, which logs and
        // then closes.
        phoneRegisterText.setOnClickListener(this);
        phoneRegisterLayout.addView(phoneRegisterText, params);
    }

    private void buildAuthorizeArea(Context context,RelativeLayout rootLayout){
        RelativeLayout authorizeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // The authorize area fills the space ABOVE the skip area (id 57), with 30dp side margins.
        params.addRule(RelativeLayout.BELOW, 56);
        params.addRule(RelativeLayout.ABOVE,57);
        params.setMargins(
                ResourceUtil2.getDip(context,30),
                0,
                ResourceUtil2.getDip(context,30),
                0);
        authorizeLayout.setGravity(Gravity.CENTER);
        rootLayout.addView(authorizeLayout,params);

        Button authorizeButton = new Button(context);
        authorizeButton.setId(64);

        // The button is 26dp high, sits at the bottom of the authorize area and has id 64. The
        // hint layout uses that id to stack above it.
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,ResourceUtil2.getDip(context,26));
        authorizeButton.setPadding(0,0,0,0);
        authorizeButton.setBackground(ResourceUtil2.createSolidBackground(getContext(),
                SdkThemeColors.getViewBgColor(), 4));
        authorizeButton.setTextSize(12);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        authorizeButton.setText("授权");
        authorizeButton.setTextColor(Color.WHITE);
        authorizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap calls onAuthorize again, since nothing tracks an earlier tap.
                if (null!= authorizeListener){
                    authorizeListener.onAuthorize();
                }
            }
        });
        authorizeButton.setContentDescription("phone-register-btn-authorization");
        authorizeLayout.addView(authorizeButton, params);

        RelativeLayout authorizeHintLayout =  new RelativeLayout(context);
        params  = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // The hint block fills the space above the button with a 10dp gap and centres its text in
        // that space.
        params.addRule(RelativeLayout.ABOVE, 64);
        params.setMargins(0,0,0,ResourceUtil2.getDip(context, 10));
        authorizeHintLayout.setGravity(Gravity.CENTER);
        authorizeLayout.addView(authorizeHintLayout, params);

        TextView authorizeHintText = new TextView(context);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params.setMargins(0,ResourceUtil2.getDip(context, 8),0,0);
        authorizeHintText.setGravity(Gravity.CENTER_HORIZONTAL);
        authorizeHintText.setText(((ResourceStrings) null).authorizeHint);
        authorizeHintText.setTextSize(12);
        authorizeHintText.setTextColor(0xFF696969);
        authorizeHintLayout.addView(authorizeHintText, params);
    }

    /**
     * 注册监听
     */
    public void setAuthorizeListener(AuthorizeListener authorizeListener) {
        this.authorizeListener = authorizeListener;
    }

    @Override
    protected View initContent() {
        RelativeLayout rootView = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootView.setGravity(Gravity.CENTER);
        rootView.setLayoutParams(rootParams);

        RelativeLayout inputLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Both builders add into this one inner layout so that the ABOVE 57 rule finds its anchor
        // among the same siblings.
        rootView.addView(inputLayout, inputParams);
        buildPhoneRegisterHint(context,inputLayout);
        buildAuthorizeArea(context,inputLayout);
        return rootView;
    }

    @Override
    protected TitleBar initTitleBar() {

        TitleBar titleBar =  new CloseIconTitleBar(context);
        return titleBar;
    }

    @Override
    public void onClick(View v) {
        if (v == phoneRegisterText){
            // Logs the skip with the current time in milliseconds, the tracking count from
            // TjUtils, a false flag and the label "暂不授权", then closes through the same callback as
            // the title bar.
            TjUtils.clickEventAndResult(context,"other_login_page",63, String.valueOf(System.currentTimeMillis()), TjUtils.getTjCount(context),false,"暂不授权");
            if (null!= viewCloseCallback){
                viewCloseCallback.onClose();
            }

        }
    }

    /**
     * 页面关闭监听
     */
    public void setViewCloseCallback(ViewCloseCallback viewCloseCallback) {
        // Replaces any earlier callback. Both close paths read this field at click time, so it can
        // be set after the views are built.
        this.viewCloseCallback = viewCloseCallback;
    }

    /**
     * 授权监听
     */
    public interface AuthorizeListener{
        /**
         * Called each time the authorize button is tapped, on whatever listener is set at that
         * moment.
         */
        void onAuthorize();
    }
}
