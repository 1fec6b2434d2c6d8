/*
 * Tells the user that this login needs phone verification and offers a single button to start it.
 * initContent lays out a bottom bar and, above it, an attention icon, a message and the verify
 * button. The button calls VerifyListener.onVerify, and the title bar's close icon calls
 * ViewCloseCallback.onClose. Both listeners are looked up at click time and skipped when null, so
 * they can be set after construction.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.CloseIconTitleBar;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.base.view.TitleBar;

public class SecurityNoticeDialog extends DialogCommonLayout {

    private Button verifyButton;
    /**
     * Set through setListener; taps made before it is set do nothing.
     */
    private VerifyListener listener;
    private ViewCloseCallback viewCloseCallback;

    public SecurityNoticeDialog(Context context) {
        super(context);
        setupTitle();
    }


    /**
     * The close listener is always installed here, so the close callback runs whenever one has
     * been set.
     */
    private void setupTitle() {
        setTitle("安全提示");
        setTitleSize(18.f);
        setBackIconVisible(false);
        setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewCloseCallback != null) {
                    viewCloseCallback.onClose();
                }
            }
        });
    }

    //底部
    private void addBottomBar(Context context, RelativeLayout parent) {
        RelativeLayout bottomContainer = new RelativeLayout(context);
        // buildContent's ABOVE rule names id 24, so the content ends where this 30dp bar starts.
        bottomContainer.setId(24);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
        bottomContainer.setPadding(0, ResourceUtil2.getDip(context, 8),
                0, ResourceUtil2.getDip(context, 8));
        lp2.setMargins(ResourceUtil2.getDip(context, 30), 0,
                ResourceUtil2.getDip(context, 30), 0);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        parent.addView(bottomContainer, lp2);

    }

    private void buildContent(Context context, RelativeLayout parent) {
        RelativeLayout contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp3.addRule(RelativeLayout.BELOW, 23);
        lp3.addRule(RelativeLayout.ABOVE, 24);
        lp3.setMargins(ResourceUtil2.getDip(context, 30), 0, ResourceUtil2.getDip(context, 30), 0);
        parent.addView(contentLayout, lp3);

        verifyButton = new Button(context);
        // Id 33 keeps the icon-and-text block above this button, which is pinned to the bottom of
        // contentLayout.
        verifyButton.setId(33);
        verifyButton.setText("立即验证");
        verifyButton.setTextColor(Color.WHITE);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the dialog be shown before a listener is attached; a tap is
                // then ignored.
                if(listener!=null){
                    listener.onVerify();
                }
            }
        });
        lp3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ResourceUtil2.getDip(context, 26));
        verifyButton.setPadding(0, 0, 0, 0);
        verifyButton.setBackground(ResourceUtil2.createSolidBackground(getContext(),
                SdkThemeColors.getViewBgColor(), 4));
        verifyButton.setTextSize(12);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        contentLayout.addView(verifyButton, lp3);

        RelativeLayout rl = new RelativeLayout(context);
        lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp3.addRule(RelativeLayout.ABOVE, 33);
        rl.setGravity(Gravity.CENTER);
        contentLayout.addView(rl, lp3);

        //感叹号图标
        ImageView ex = new ImageView(context);
        // Id 25 lets the message text sit 8dp below this 60dp icon.
        ex.setId(25);
        // Theme type 5 loads a different attention image from the classpath; every other type uses
        // attention.png.
        if(SdkThemeColors.typeThemeColors==5){
            ex.setImageDrawable(ResourceUtil2.loadClasspathDrawable("chuanjian_attention.png"));
        }else {
            ex.setImageDrawable(ResourceUtil2.loadClasspathDrawable("attention.png"));
        }

        lp3 = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 60),
                ResourceUtil2.getDip(context, 60));
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp3.setMargins(0, ResourceUtil2.getDip(context, 10), 0, 0);
        rl.addView(ex, lp3);

        //提示文本
        TextView msg = new TextView(context);
        lp3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp3.setMargins(0, ResourceUtil2.getDip(context, 8), 0, 0);
        lp3.addRule(RelativeLayout.BELOW, 25);
        msg.setGravity(Gravity.CENTER_HORIZONTAL);
        msg.setText("为了您的账号安全，本次登录需验证手机号");
        msg.setTextSize(12);
        msg.setTextColor(0xff333333);
        rl.addView(msg, lp3);
    }

    public void setListener(VerifyListener l) {
        listener = l;
    }


    @Override
    protected View initContent() {
        RelativeLayout parent = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        parent.setGravity(Gravity.CENTER);
        parent.setLayoutParams(lp);

        RelativeLayout contentParent = new RelativeLayout(context);
        lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        parent.addView(contentParent, lp);

        // The bar and the content are siblings in contentParent, which the id-based rules between
        // them require.
        addBottomBar(context, contentParent);
        //主体内容
        buildContent(context, contentParent);

        return parent;
    }

    @Override
    protected TitleBar initTitleBar() {
        // Supplies a CloseIconTitleBar as this dialog's title bar.
        return new CloseIconTitleBar(context);
    }

    public void setViewCloseCallback(ViewCloseCallback viewCloseCallback) {
        this.viewCloseCallback = viewCloseCallback;
    }

    public interface VerifyListener {
        void onVerify();
    }
}
