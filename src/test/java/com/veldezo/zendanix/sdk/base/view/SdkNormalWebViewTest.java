package com.veldezo.zendanix.sdk.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.veldezo.zendanix.sdk.base.dialog.NoticeDialog;
import com.veldezo.zendanix.sdk.base.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SdkNormalWebViewTest {

    @Test
    public void aDownloadOffWifiWaitsForTheNoticeAndThenStartsTheDownloadService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkNormalWebView webView = new SdkNormalWebView(activity);
        webView.init("about:blank", (String) null);

        // the emulated device is on a mobile network
        shadowOf(webView).getDownloadListener().onDownloadStart("http://downloads.zendanix.example/game.apk", "", "", "", 0);
        assertNull(shadowOf(activity).getNextStartedService());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof NoticeDialog && notice.isShowing());

        ((NoticeDialog) notice).getSureButton().performClick();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        assertEquals("http://downloads.zendanix.example/game.apk", started.getStringExtra("url"));
    }
}
