package com.veldezo.zendanix.sdk.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

/**
 * SDK弹窗基类：无标题、透明背景，界面在initView中创建（首次show时），显示期间登记在DialogManager中
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(setDismissOutside());
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        DialogManager.getInstance().addDialog(this);
    }

    @Override
    protected void onStop() {
        DialogManager.getInstance().removeDialog(this);
        super.onStop();
    }

    protected abstract void initView();

    /**
     * 点击弹窗外部是否关闭，默认不关闭
     */
    protected boolean setDismissOutside() {
        return false;
    }
}
