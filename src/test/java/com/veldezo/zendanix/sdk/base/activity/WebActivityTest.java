package com.veldezo.zendanix.sdk.base.activity;

import static com.veldezo.zendanix.sdk.prevent.TestViews.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.view.SdkNormalWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void aLinkOpensInTheWebPageWithItsTitleAndOrientation() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelUtils.openWebPage(game, "活动", "http://pages.zendanix.example/event", "", true);

        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, page.getRequestedOrientation());
        assertNotNull(find(page.getWindow().getDecorView(), "活动"));
        SdkNormalWebView webView = find(page.getWindow().getDecorView(), SdkNormalWebView.class);
        assertEquals("http://pages.zendanix.example/event", shadowOf(webView).getLastLoadedUrl());

        // back with no page history leaves the page
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
