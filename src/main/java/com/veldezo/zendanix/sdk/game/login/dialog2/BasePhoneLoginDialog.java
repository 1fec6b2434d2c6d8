package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;

/**
 * Shared phone-login behaviour: subclasses supply the phone and code fields, and submitLogin checks
 * them and hands them on as a type-1 (SMS) login.
 */
public abstract class BasePhoneLoginDialog extends DialogCommonLayout {

    protected LoginSubmitListener listener;
    private long lastClickTime = 0;

    public BasePhoneLoginDialog(Context context) {
        super(context);
    }

    public void setListener(LoginSubmitListener listener) {
        this.listener = listener;
    }

    protected void submitLogin() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 3000) {
            ToastUtil.showToast(context, Constants2.ResourceStrings.CLICK_TOO_FAST_TIP);
            return;
        }
        lastClickTime = now;

        String phone = getLoginPhone();
        String code = getVerifyCode();
        if (!CommonUtils.isPhoneNumber(phone)) {
            ToastUtil.showToast(context, Constants2.ResourceStrings.INVALID_PHONE_TIP);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(context, Constants2.ResourceStrings.emptyVerifyCodeMsg);
        } else if (listener != null) {
            listener.onSubmit(phone, code, 1, TjUtils.combinationString(context, now));
        }
    }

    public interface LoginSubmitListener {
        void onSubmit(String account, String code, int type, String tag);
    }

    public abstract void setLoginPhone(String phone);

    public abstract String getLoginPhone();

    public abstract String getVerifyCode();
}
