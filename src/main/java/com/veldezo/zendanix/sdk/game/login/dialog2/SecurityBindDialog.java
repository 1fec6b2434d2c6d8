/*
 * Asks a user whose login was flagged to bind a phone number, and requests an SMS code for that
 * number. initContent lays out a bottom bar and a form with two tip lines, a digit-only phone
 * field and a send button. Tapping the button runs sendSmsCode, which validates the number,
 * throttles taps and passes the number to requestSmsCode through pendingPhone. requestSmsCode
 * sends it with the stored login account, user and session, reports a sent code through
 * CodeSentListener, and on a service "0" rejection opens an image-code dialog whose answer
 * triggers another request for the same number. The close icon and its callback exist only when
 * the constructor's closable flag is true.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.CloseIconTitleBar;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.base.view.TitleBar;

public class SecurityBindDialog extends DialogCommonLayout {

    /**
     * Time in ms of the last accepted send; it starts at 0, so the first valid tap always passes
     * the 3-second check.
     */
    private long lastTime = 0;
    /**
     * Receives the phone and the send count after a successful request; it is set through
     * setListener.
     */
    private CodeSentListener listener;
    private EditText phoneInput;
    private Button sendCodeButton;
    /**
     * Holds the number validated by the last accepted tap, which requestSmsCode reads instead of
     * the live text field.
     */
    private String pendingPhone;
    /**
     * Read when the close icon is tapped, not when the click listener is installed, so it can be
     * set after construction.
     */
    private ViewCloseCallback viewCloseCallback;

    public SecurityBindDialog(Context context, boolean closable) {
        super(context);
        setupTitle(closable);
    }

    private void sendSmsCode() {
        String phone = phoneInput.getText().toString();
        // Empty and malformed numbers stop here with a toast and leave lastTime untouched, so a
        // corrected number can be sent at once.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, "请输入手机号");
            return;
        }
        if (!CommonUtils.isPhoneNumber(phone)) {
            ToastUtil.showToast(context, "请输入正确的手机号");
            return;
        }
        long now = System.currentTimeMillis();
        // Taps within 3000 ms of the last accepted one are dropped without a message: with
        // lastTime 10000, a tap at 12500 (gap 2500) is ignored and a tap at 13000 is sent.
        if (now - lastTime >= 3L * 1000) {
            lastTime = now;
            pendingPhone = phone;
            // The first request carries an empty image code; a non-empty one is passed only on a
            // retry from the image verification dialog.
            requestSmsCode("");
        }
    }

    private void addBottomBar(Context context, RelativeLayout parent) {
        RelativeLayout bottomContainer = new RelativeLayout(context);
        // The form's ABOVE rule names id 19, so the form ends where this 40dp bar begins.
        bottomContainer.setId(19);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 40));
        bottomContainer.setPadding(0, ResourceUtil2.getDip(context, 8),
                0, ResourceUtil2.getDip(context, 8));
        lp2.setMargins(ResourceUtil2.getDip(context, 30), 0,
                ResourceUtil2.getDip(context, 30), 0);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        parent.addView(bottomContainer, lp2);
    }

    private void buildBindForm(Context context, RelativeLayout parent) {
        //按钮
        RelativeLayout bindLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp3.addRule(RelativeLayout.BELOW, 34);
        // Kept between the view with id 34 and the bottom bar with id 19, with the same 30dp side
        // margins as the bar.
        lp3.addRule(RelativeLayout.ABOVE, 19);
        lp3.setMargins(ResourceUtil2.getDip(context, 30), 0, ResourceUtil2.getDip(context, 30), 0);
        parent.addView(bindLayout, lp3);

        sendCodeButton = new Button(context);
        sendCodeButton.setPadding(0, 0, 0, 0);
        Drawable dr = ResourceUtil2.createSolidBackground(getContext(),
                SdkThemeColors.getViewBgColor(),
                4);
        sendCodeButton.setBackground(dr);
        // Id 36 lets infoLayout stay above this button, which is pinned to the bottom of
        // bindLayout.
        sendCodeButton.setId(36);
        lp3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ResourceUtil2.getDip(context, 26));
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        sendCodeButton.setText("发送短信");
        sendCodeButton.setTextSize(12);
        sendCodeButton.setTextColor(Color.WHITE);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
        bindLayout.addView(sendCodeButton, lp3);

        RelativeLayout infoLayout = new RelativeLayout(context);
        lp3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp3.addRule(RelativeLayout.ABOVE, 36);
        infoLayout.setGravity(Gravity.CENTER);
        bindLayout.addView(infoLayout, lp3);

        //提示
        TextView tip1 = new TextView(context);
        // Ids 37 and 38 chain the layout: the second tip sits below the first, and the phone row
        // sits below the second.
        tip1.setId(37);
        lp3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp3.setMargins(0, ResourceUtil2.getDip(context, 20), 0, 0);
        tip1.setGravity(Gravity.CENTER_HORIZONTAL);
        tip1.setText("你的账号存在不安全登录情况");
        tip1.setTextSize(12);
        tip1.setTextColor(SdkThemeColors.getTextColor());
        infoLayout.addView(tip1, lp3);

        TextView tip2 = new TextView(context);
        tip2.setId(38);
        lp3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp3.addRule(RelativeLayout.BELOW, 37);
        tip2.setGravity(Gravity.CENTER_HORIZONTAL);
        tip2.setText("请尽快绑定手机，提升安全性");
        tip2.setTextSize(12);
        tip2.setTextColor(SdkThemeColors.getTextColor());
        infoLayout.addView(tip2, lp3);

        //手机号码填写
        RelativeLayout phoneInputLayout = new RelativeLayout(context);
        lp3 = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240),
                ResourceUtil2.getDip(context, 30));
        lp3.setMargins(0, ResourceUtil2.getDip(context, 20), 0, ResourceUtil2.getDip(context, 10));
        lp3.addRule(RelativeLayout.BELOW, 38);
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        phoneInputLayout.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.addView(phoneInputLayout, lp3);

        //手机号码前面的电话ICON
        TextView phonePre = new TextView(context);
        lp3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        phonePre.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
        phonePre.setGravity(Gravity.CENTER_VERTICAL);
        // The 18dp icon starts after 10dp of padding and ends at 28dp, inside the field's 40dp
        // left padding, so typed text starts clear of the icon.
        Drawable drawable = ResourceUtil2.loadClasspathDrawable("zendanix_phone.png");
        drawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18),
                ResourceUtil2.getDip(getContext(), 18));
        phonePre.setCompoundDrawables(drawable, null, null, null);
        phoneInputLayout.addView(phonePre, lp3);

        //输入手机号
        phoneInput = new EditText(context);
        lp3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
        phoneInput.setPadding(ResourceUtil2.getDip(context, 40), 0, 0, 0);
        phoneInput.setBackgroundColor(Color.TRANSPARENT);
        phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneInput.setHint("输入手机号");
        // Only digit keys are accepted here; sendSmsCode performs the phone-number check itself.
        phoneInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        phoneInput.setTextSize(12);
        phoneInput.setSingleLine();
        phoneInput.setHintTextColor(0xffbfbfbf);
        phoneInput.setTextColor(0xff646464);
        phoneInputLayout.addView(phoneInput, lp3);

        TextView border = new TextView(context);
        lp3 = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240),
                ResourceUtil2.getDip(context, 1));
        // A 1dp line at the bottom of the 30dp row, with the row's 240dp width, draws the
        // underline that the transparent field background lacks.
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        border.setBackgroundColor(0xffc1c1c1);
        phoneInputLayout.addView(border, lp3);
    }

    private void setupTitle(boolean closable) {
        setTitle("安全绑定");
        setTitleSize(18.f);
        setBackIconVisible(false);
        // When closable is false, the close icon is hidden and no close click listener is set
        // here.
        setCloseIconVisible(closable);
        if (closable) {
            setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewCloseCallback != null) {
                        viewCloseCallback.onClose();
                    }
                }
            });
        }
    }

    /**
     * Sends the phone number that was checked when the request was accepted, so text edited since
     * the tap is not what gets sent.
     */
    private void requestSmsCode(final String imgcode) {
        // Captured in a final local so the callbacks, including the retry after the image check,
        // use this number even if pendingPhone changes later.
        final String phone = pendingPhone;
        ChannelUtils.sendSmsCode(context, 0, 0,
                UserInfoManager.getUserInfo(context).getLoginAccount(),
                UserInfoManager.getUserInfo(context).getCoreUser(),
                UserInfoManager.getUserInfo(context).getSessionId(),
                phone, imgcode,
                new LoadCallback() {
                    public void handleResult(CmdSmsResult.Results data,
                                             String traceSerial) {
                        // Code "0" means the code was sent: the server message is shown and, when
                        // data is present, the listener gets the phone and the times value.
                        if ("0".equals(data.code)) {
                            StringBuilder sb=new StringBuilder(phoneInput.getText().toString());

                            ToastUtil.showToast(context,  data.message);
                            if (data.data != null) {
                                listener.onCodeSent(phone, data.data.times);
                            }
                        } else {
                            // 显示图像验证码窗口
                            if (data.data != null && "0".equals(data.data.service)) {
                                ImageVerifyCodeDialog verifyDialog = new ImageVerifyCodeDialog(context,
                                        phone, "0");
                                verifyDialog.setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {
                                    @Override
                                    public void verify(String imgcode1) {
                                        verifyDialog.dismiss();
                                        // The retry restores pendingPhone to this request's number
                                        // and calls requestSmsCode directly, bypassing the
                                        // 3-second throttle and the number checks.
                                        pendingPhone = phone;
                                        requestSmsCode(imgcode1);
                                    }
                                });
                                verifyDialog.show();
                            } else {
                                ToastUtil.showToast(context, data.message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg,
                                          String traceSerial) {
                        // A failed request only shows a toast; lastTime keeps the tap's time, so a
                        // new tap must still wait out the 3 seconds.
                        ToastUtil.showToast(context, msg);
                    }

                    @Override
                    public void onSuccess(Object result, String traceSerial) {
                        // Passes the response to handleResult, which expects a
                        // CmdSmsResult.Results and branches on its code.
                        handleResult((CmdSmsResult.Results) result, traceSerial);
                    }
                }, "");

    }

    public void setListener(CodeSentListener l) {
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
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        parent.addView(contentParent, lp);

        // The bar and the form are both added to contentParent, because the form's rule on id 19
        // can only resolve against a sibling.
        addBottomBar(context, contentParent);
        //主体内容
       buildBindForm(context, contentParent);

        return parent;
    }

    @Override
    protected TitleBar initTitleBar() {
        // Supplies a CloseIconTitleBar as this dialog's title bar.
        return new CloseIconTitleBar(context);
    }

    public void setViewCloseCallback(ViewCloseCallback callback) {
        viewCloseCallback = callback;
    }

    public interface CodeSentListener {
        /**
         * phone is the number the request was made for; times comes from the response data.
         */
        void onCodeSent(String phone, int times);

    }


}
