/*
 * Shows a 300x250 dp card holding two views in the same RelativeLayout: a SecurityBindDialog view
 * shown first, and a SmsVerifyDialog view created the first time a code is sent. Only one of them
 * is visible at a time, switched by toggling GONE and VISIBLE. Back from the verify view returns
 * to the bind view. Closing the bind view, a successful bind, or back on the bind view when
 * closeable each dismiss this dialog and open PreventManager's real-name dialog with
 * realNameCallback. That callback shows or hides the certification red point depending on how the
 * real-name dialog ends.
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

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.game.login.dialog2.SecurityBindDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.SmsVerifyDialog;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.prevent.PreventManager;
import com.veldezo.zendanix.sdk.prevent.dialog.PreventDialog;

public class RealNameAuthDialog extends BaseDialog {
    /**
     * The shared container. Both views are laid out at the same 300x250 dp, so they overlap and
     * visibility decides which one shows.
     */
    private RelativeLayout relativeLayoutMain;
    private SecurityBindDialog authView;
    /**
     * Stays null until the first onCodeSent; afterwards the same instance is reused.
     */
    private SmsVerifyDialog resultView;
    private Context context;
    /**
     * Defaults to true. It is passed to SecurityBindDialog and also decides whether back on the
     * bind view closes this dialog.
     */
    private boolean closeable = true;

    public RealNameAuthDialog(Context context) {
        super(context);
        this.context = context;
    }

    public RealNameAuthDialog(Context context, boolean closeable) {
        super(context);
        this.context = context;
        this.closeable = closeable;
    }

    @Override
    protected void initView() {
        LinearLayout outLayout = new LinearLayout(getContext());
        outLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams outLP = new LinearLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 300),
                ResourceUtil2.getDip(getContext(), 250));
        outLayout.setOrientation(LinearLayout.HORIZONTAL);
        outLayout.setGravity(Gravity.CENTER);
        outLayout.setLayoutParams(outLP);
        setContentView(outLayout);
        relativeLayoutMain = new RelativeLayout(context);
        relativeLayoutMain.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
        ViewGroup.LayoutParams relativeParams = new ViewGroup.LayoutParams(ResourceUtil2.getDip(context, 300),
                ResourceUtil2.getDip(context, 250));
        relativeLayoutMain.setGravity(Gravity.CENTER);
        relativeLayoutMain.setLayoutParams(relativeParams);
        outLayout.addView(relativeLayoutMain);
        authView = new SecurityBindDialog(context, closeable);
        RelativeLayout.LayoutParams authLayoutParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 300),
                ResourceUtil2.getDip(context, 250));
        // Closing the bind view does not end the flow; it hands over to the real-name dialog with
        // the shared callback.
        authView.setViewCloseCallback(new ViewCloseCallback() {
            @Override
            public void onClose() {
                dismiss();
                PreventManager.showRealNameDialog((Activity) context, realNameCallback, true);
            }
        });
        authView.setListener(new SecurityBindDialog.CodeSentListener() {
            @Override
            public void onCodeSent(String phoneNumber, int type) {
                // The bind view is hidden before the verify view is shown, because both fill the
                // same area.
                authView.setVisibility(View.GONE);
                // The verify view is built once and then reused. Later codes update the phone
                // number, clear the input and show it again.
                if (resultView == null) {
                    resultView = new SmsVerifyDialog(context, false);
                    resultView.setPhoneNumber(phoneNumber);
                    RelativeLayout.LayoutParams smsVerifyLayoutParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 300),
                            ResourceUtil2.getDip(context, 250));
                    resultView.setOnBackClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resultView.setVisibility(View.GONE);
                            authView.setVisibility(View.VISIBLE);
                        }
                    });
                    // After a successful bind, this dialog is replaced by the real-name dialog,
                    // the same as on close.
                    resultView.setBindSuccessListener(new SmsVerifyDialog.BindSuccessListener() {
                        @Override
                        public void onSuccess() {
                            dismiss();
                            PreventManager.showRealNameDialog((Activity) context, realNameCallback, true);
                        }
                    });
                    // Added after authView, so it sits above it in the RelativeLayout's drawing
                    // order.
                    relativeLayoutMain.addView(resultView, smsVerifyLayoutParams);
                } else {
                    resultView.setPhoneNumber(phoneNumber);
                    resultView.getCodeInput().setText("");
                    resultView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Added only after both listeners are in place, so no callback can arrive unset.
        relativeLayoutMain.addView(authView, authLayoutParams);

    }

    /**
     * Back is handled in two steps. If the verify view is showing, back returns to the bind view.
     * Otherwise, only a closeable dialog dismisses and chains to the real-name dialog; a
     * non-closeable one ignores back.
     */
    @Override
    public void onBackPressed() {
        if (resultView != null && resultView.getVisibility() == View.VISIBLE) {
            resultView.setVisibility(View.GONE);
            authView.setVisibility(View.VISIBLE);
            return;
        }
        if (closeable) {
            dismiss();
            PreventManager.showRealNameDialog((Activity) context, realNameCallback, true);
        }
    }

    /**
     * Shared by all three hand-offs to PreventManager. A close shows the red point through onShow,
     * and a success hides it through onHide; both are skipped when no listener is registered.
     */
    private PreventDialog.ResultListener realNameCallback = new PreventDialog.ResultListener() {
        @Override
        public void onClose() {
            if (LoginManager.getInstance(context).getLoginParam(context).onCertifitionRedPoitListener != null) {
                LoginManager.getInstance(context).getLoginParam(context).onCertifitionRedPoitListener.onShow();
            }
        }

        @Override
        public void onSuccess() {
            if (LoginManager.getInstance(context).getLoginParam(context).onCertifitionRedPoitListener != null) {
                LoginManager.getInstance(context).getLoginParam(context).onCertifitionRedPoitListener.onHide();
            }
        }
    };
}
