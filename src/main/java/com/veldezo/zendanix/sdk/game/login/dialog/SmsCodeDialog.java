/*
 * Runs a two-step SMS check inside a 300x250 dp card. A SecurityNoticeDialog view shows first, and
 * its verify action requests an SMS code for the stored user. A "0" reply swaps it for a
 * PhoneVerifyDialog view, which is built once and reused. When the reply's data.service is "0", an
 * ImageVerifyCodeDialog collects an image code and the request is sent again with it; other errors
 * appear as toasts. Closing either step, or pressing back on the first step, dismisses and opens
 * the real-name dialog through PreventManager, whose result shows or hides the login param's
 * red-point listener.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.dialog2.PhoneVerifyDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.SecurityNoticeDialog;
import com.veldezo.zendanix.sdk.prevent.PreventManager;
import com.veldezo.zendanix.sdk.prevent.dialog.PreventDialog;

/**
 * 短信验证码
 *
 */
public class SmsCodeDialog extends BaseDialog {

    private Context context;
    /**
     * Card that stacks both step views at the same 300x250 dp size. Only visibility decides which
     * step is seen.
     */
    private RelativeLayout relativeLayoutMain;
    private SecurityNoticeDialog phoneLoginView;
    /**
     * Second step. It stays null until the first "0" reply, then is kept and reused.
     */
    private PhoneVerifyDialog smsCodeView;
    /**
     * Time of the last SMS request started from the first step, used to ignore taps less than 3000
     * ms apart. It starts at 0, so the first tap always goes through.
     */
    private long lastTime = 0;

    public SmsCodeDialog(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Reads account, core user and session id from UserInfoManager on each call. imageCode is ""
     * on the first try and holds the user's entry when resent after an image check. The other
     * fixed arguments are passed as given.
     */
    private void sendSmsCode(String imageCode) {
        ChannelUtils.sendSmsCode(context, 0, 0, UserInfoManager.getUserInfo(context).getLoginAccount(),
                UserInfoManager.getUserInfo(context).getCoreUser(), UserInfoManager.getUserInfo(context).getSessionId(), "", imageCode, new LoadCallback() {

                    public void handleResult(CmdSmsResult.Results result, String param) {
												/*
												1、返回为0，进入验证码弹框界面
												2、需要图形验证码时，先输入图形验证码再重新获取验证码
												3、其他返回错误码直接提示
												*/
                        if ("0".equals(result.code)) {
                            // The first step is hidden before the second is shown or created, so
                            // they never show together after a success.
                            phoneLoginView.setVisibility(View.GONE);
                            // Only the first success builds the view. Later successes clear the
                            // old code from its input and show it again.
                            if (smsCodeView == null) {
                                smsCodeView = new PhoneVerifyDialog(context);
                                smsCodeView.setOnBackClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Back on the second step returns to the first without
                                        // dismissing.
                                        smsCodeView.setVisibility(View.GONE);
                                        phoneLoginView.setVisibility(View.VISIBLE);
                                    }
                                });
                                RelativeLayout.LayoutParams setParams2 = new RelativeLayout.LayoutParams(
                                        ResourceUtil2.getDip(SmsCodeDialog.this.context, 300),
                                        ResourceUtil2.getDip(SmsCodeDialog.this.context, 250));

                                // Closing the second step does the same as closing the first:
                                // dismiss, then the real-name dialog.
                                smsCodeView.setViewCloseCallback(new ViewCloseCallback() {
                                    @Override
                                    public void onClose() {
                                        dismiss();
                                        PreventManager.showRealNameDialog((Activity)context,closeCallback,true);
                                    }
                                });
                                relativeLayoutMain.addView(smsCodeView, setParams2);
                            } else {
                                smsCodeView.getCodeInput().setText("");
                                smsCodeView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (result.data != null && "0".equals(result.data.service)) {//需要图形验证码
                                final ImageVerifyCodeDialog verifyDialog = new ImageVerifyCodeDialog(context, "", "0");
                                verifyDialog.setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {
                                    @Override
                                    public void verify(String value) {
                                        verifyDialog.dismiss();
                                        // The retry goes through sendSmsCode again, so a reply
                                        // asking for another image code opens a new image dialog.
                                        // This path skips the 3000 ms check.
                                        sendSmsCode(value);
                                    }
                                });
                                verifyDialog.show();
                            } else {
                                ToastUtil.showToast(context, result.message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, String fullMsg) {
                        // A failed request only shows a toast and keeps the current step.
                        ToastUtil.showToast(context, strMsg);
                    }

                    @Override
                    public void onSuccess(Object result, String respondedString) {
                        handleResult((CmdSmsResult.Results) result, respondedString);
                    }
                }, "");
    }

    @Override
    protected void initView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ResourceUtil2.getDip(getContext(), 300),
                ResourceUtil2.getDip(getContext(), 250));

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);

        linearLayout.setLayoutParams(layoutParams);
        setContentView(linearLayout);

        relativeLayoutMain = new RelativeLayout(context);
        relativeLayoutMain.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
        ViewGroup.LayoutParams setParams = new ViewGroup.LayoutParams(ResourceUtil2.getDip(context, 300),
                ResourceUtil2.getDip(context, 250));
        relativeLayoutMain.setGravity(Gravity.CENTER);
        relativeLayoutMain.setLayoutParams(setParams);
        linearLayout.addView(relativeLayoutMain);

        phoneLoginView = new SecurityNoticeDialog(context);
        phoneLoginView.setViewCloseCallback(new ViewCloseCallback() {
            @Override
            public void onClose() {
                dismiss();
                // The context is cast to Activity here, so this dialog must be built with an
                // Activity for any close path to work.
                PreventManager.showRealNameDialog((Activity)context,closeCallback,true);
            }
        });

        phoneLoginView.setListener(new SecurityNoticeDialog.VerifyListener() {
            @Override
            public void onVerify() {
                long currentTimeMillis = System.currentTimeMillis();
                // Example: taps at 10000 ms and 12500 ms are 2500 ms apart, so the second is
                // ignored. A tap at 13000 ms goes through and becomes the new lastTime.
                if (currentTimeMillis - lastTime >= 3000) {
                    lastTime = currentTimeMillis;
                    sendSmsCode("");
                }
            }
        });
        RelativeLayout.LayoutParams setParams1 = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 300),
                ResourceUtil2.getDip(context, 250));
        relativeLayoutMain.addView(phoneLoginView, setParams1);
    }



    /**
     * Result handler for the real-name dialog, shared by every close path. Success hides the login
     * param's red point and close shows it. Each call is skipped when no listener is set.
     */
    private PreventDialog.ResultListener closeCallback = new PreventDialog.ResultListener() {
        @Override
        public void onSuccess() {
            if (LoginManager.getInstance(context).getLoginParam(context).onCertifitionRedPoitListener != null) {
                LoginManager.getInstance(context).getLoginParam(context).onCertifitionRedPoitListener.onHide();
            }
        }

        @Override
        public void onClose() {
            if (LoginManager.getInstance(context).getLoginParam(context).onCertifitionRedPoitListener != null) {
                LoginManager.getInstance(context).getLoginParam(context).onCertifitionRedPoitListener.onShow();
            }
        }
    };


    @Override
    public void onBackPressed() {
        // Back steps from the second view to the first. Only on the first view does it dismiss and
        // open the real-name dialog.
        if(smsCodeView != null && smsCodeView.getVisibility() == View.VISIBLE){
            smsCodeView.setVisibility(View.GONE);
            phoneLoginView.setVisibility(View.VISIBLE);
        }else {
            dismiss();
            PreventManager.showRealNameDialog((Activity)context,closeCallback,true);
        }
    }
}
