package com.veldezo.zendanix.sdk.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.veldezo.zendanix.sdk.base.constants.Constants;
import com.veldezo.zendanix.sdk.base.util.CacheUtil;
import com.veldezo.zendanix.sdk.prevent.TestViews;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionGateTest {
    private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private final Recorder recorder = new Recorder();

    static class Recorder implements PermissionListener {
        String result;

        @Override
        public void onPermissionGranted(String[] permissions) {
            result = "granted";
        }

        @Override
        public void onPermissionDenied(String[] permissions) {
            result = "denied";
        }
    }

    @After
    public void unregister() {
        PermissionManager.getInstance().unregister(recorder);
    }

    /** Shows the rationale, taps "我知道了" and gives the permission screen that it started. */
    private RequestPermissionActivity askThroughTheRationale() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager.getInstance().register(recorder);
        new PermissionRationaleDialog(game, PERMISSIONS).show();
        Dialog rationale = ShadowDialog.getLatestDialog();
        TestViews.find(rationale.getWindow().getDecorView(), "我知道了").performClick();
        assertTrue(!rationale.isShowing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<RequestPermissionActivity> controller =
                Robolectric.buildActivity(RequestPermissionActivity.class, started).setup();
        assertArrayEquals(PERMISSIONS, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
        return controller.get();
    }

    @Test
    public void grantingReportsGrantedAndRefusingReportsDeniedAndIsStored() {
        RequestPermissionActivity screen = askThroughTheRationale();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        screen.onRequestPermissionsResult(RequestPermissionActivity.REQUEST_CODE_PERMISSIONS, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("granted", recorder.result);
        assertTrue(screen.isFinishing());

        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        screen = askThroughTheRationale();
        screen.onRequestPermissionsResult(RequestPermissionActivity.REQUEST_CODE_PERMISSIONS, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog denied = ShadowDialog.getLatestDialog();
        TestViews.find(denied.getWindow().getDecorView(), "取消").performClick();
        assertEquals("denied", recorder.result);
        assertTrue(screen.isFinishing());
        assertEquals("true", CacheUtil.getString(screen, Constants.StorageKeys.PERMISSION_REFUSED));
    }

    @Test
    public void backLeavesThePermissionDialogsOpenUntilTheirButtonsAnswer() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        new PermissionRationaleDialog(game, PERMISSIONS).show();
        Dialog rationale = ShadowDialog.getLatestDialog();
        rationale.onBackPressed();
        assertTrue(rationale.isShowing());

        RequestPermissionActivity screen = askThroughTheRationale();
        screen.onRequestPermissionsResult(RequestPermissionActivity.REQUEST_CODE_PERMISSIONS, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog denied = ShadowDialog.getLatestDialog();
        denied.onBackPressed();
        assertTrue(denied.isShowing());
    }

    @Test
    public void aGrantInTheSettingsIsFoundOnReturn() {
        RequestPermissionActivity screen = askThroughTheRationale();
        screen.onRequestPermissionsResult(RequestPermissionActivity.REQUEST_CODE_PERMISSIONS, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TestViews.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更改设置").performClick();
        Intent settings = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(null, recorder.result);

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals("granted", recorder.result);
        assertTrue(screen.isFinishing());
    }
}
