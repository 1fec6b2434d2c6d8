/*
 * Hosts the user center view and publishes the running instance in a static field, so another
 * activity can close it. A successful result for request code 1, 2 or 1211 refreshes the view. The
 * landscape or portrait orientation is reapplied on every resume from the float-box params.
 */
package com.veldezo.zendanix.sdk.game.floatview.center;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.veldezo.zendanix.sdk.base.activity.BaseActivity;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.center.view.UserCenterView;

public class PersonCenterActivity extends BaseActivity {
    /**
     * Set in onCreate. UserActivity finishes the person center through this field when it has no
     * screen to show.
     */
    public static Activity current;
    private UserCenterView centerView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.e("onActivityResult requestCode  = " + requestCode + ", resultCode = " + resultCode);

        // Any other request code, or a result that is not RESULT_OK, leaves the view as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                case 1211:
                    if (centerView != null) {
                        centerView.refresh();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        centerView = new UserCenterView(this);
        setContentView(centerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reads the params through current, which equals this once onCreate has run.
            if (FloatBoxManager.getParams(current).isLandscapeMode) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
