package com.veldezo.zendanix.sdk.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.view.SdkNormalWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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
        List<View> views = new ArrayList<View>();
        collect(page.getWindow().getDecorView(), views);
        SdkNormalWebView webView = null;
        boolean titled = false;
        for (View view : views) {
            titled |= view instanceof TextView && "活动".equals(((TextView) view).getText().toString());
            if (view instanceof SdkNormalWebView) {
                webView = (SdkNormalWebView) view;
            }
        }
        assertTrue(titled);
        assertEquals("http://pages.zendanix.example/event", shadowOf(webView).getLastLoadedUrl());

        // back with no page history leaves the page
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
