package com.veldezo.zendanix.sdk.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;

import com.veldezo.zendanix.sdk.base.dialog.NoticeDialog;
import com.veldezo.zendanix.sdk.base.service.DownloadService;
import com.veldezo.zendanix.sdk.prevent.TestViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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

    @Test
    public void aDownloadStartedAgainInstallsOnlyTheNewestOnceItIsDone() throws Exception {
        TestViews.forgetFileProviderRoots(); // the provider keeps the folders of an earlier test's device
        Intent start = new Intent().putExtra("url", "http://downloads.zendanix.example/game.apk");
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, start).create();
        service.startCommand(0, 1);
        service.startCommand(0, 2);
        Application app = RuntimeEnvironment.getApplication();
        // the device numbers the downloads from 0: the first one ends, then the newest
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        ShadowLooper.idleMainLooper();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
