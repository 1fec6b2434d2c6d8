package com.veldezo.zendanix.sdk.base.activity;

import android.app.Activity;
import android.os.Bundle;

import com.veldezo.zendanix.sdk.base.util.ActivityStack;

/**
 * SDK界面的基类：记入ActivityStack，退出游戏时一并关闭
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.add(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.remove(this);
        super.onDestroy();
    }
}
