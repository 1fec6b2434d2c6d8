/*
 * Shows one user-center page chosen by the int extra under TYPE_TAG. Orientation is set from the
 * float-box params first, with exceptions printed, and then the matching CenterTitleView subclass
 * becomes the content view. Types 2, 3, 4 and 7 have pages. Types 0 and 1 have no page, and
 * neither do 5, 6 or any other value, since they match no case. Whenever no page is built, this
 * activity finishes and so does PersonCenterActivity.current, if that field is set. A missing
 * extra reads as 0, which also shows an invalid-type toast first.
 */
package com.veldezo.zendanix.sdk.game.floatview.center;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.veldezo.zendanix.sdk.base.activity.BaseActivity;
import com.veldezo.zendanix.sdk.base.constants.Constants;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.center.view.AccountPageView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.BindPhoneView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.CenterTitleView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.ServiceInfoView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.UnbindPhoneView;

public class UserActivity extends BaseActivity {

    public static final String TYPE_TAG = "type_tag"; // 标志类型
    public static final int TYPE_FIRST = 0x01;
    public static final int TYPE_BIND_PHONE = 0x02;
    public static final int TYPE_ACCOUNT_PAGE = 0x03;
    public static final int TYPE_UNBIND_PHONE = 0x04;
    public static final int TYPE_FIFTH = 0x05;
    public static final int TYPE_SIXTH = 0x06;
    public static final int TYPE_SERVICE_INFO = 0x07;

    /**
     * Set to the latest created instance in onCreate.
     */
    public static UserActivity instance;

    private int type = 0; // 类型
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        try {
            if (FloatBoxManager.getParams(this).isLandscapeMode) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        // Absent extras read as 0, which the switch treats as invalid.
        type = intent.getIntExtra(TYPE_TAG, 0);
        // The "visible" extra defaults to true and is read only by TYPE_SERVICE_INFO.
        boolean visible = intent.getBooleanExtra("visible", true);
        CenterTitleView centerTitleView = null;
        // Values 1, 5, 6 and anything unlisted leave centerTitleView null and fall to the
        // finishing path below.
        switch (type) {
            case TYPE_FIRST:
                break;
            case TYPE_BIND_PHONE:
                centerTitleView = new BindPhoneView(this);
                break;
            case TYPE_ACCOUNT_PAGE:
                centerTitleView = new AccountPageView(this);
                break;
            case TYPE_UNBIND_PHONE:
                centerTitleView = new UnbindPhoneView(this);
                break;
            case TYPE_SERVICE_INFO:
                // Only the service-info page receives the visible flag.
                centerTitleView = new ServiceInfoView(this, visible);
                break;
            // Shows the toast and finishes. Because centerTitleView stays null, the else branch
            // below also runs, so the person center is closed too.
            case 0:
                ToastUtil.showToast(getApplicationContext(),
                        Constants.ResourceStrings.INVALID_TYPE_TIP);
                finish();
                break;
        }
        if (null != centerTitleView) {
            setContentView(centerTitleView);
        } else {
            finish();
            if (PersonCenterActivity.current != null) {
                PersonCenterActivity.current.finish();
            }
        }
    }


}
