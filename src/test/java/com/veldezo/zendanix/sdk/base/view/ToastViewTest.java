package com.veldezo.zendanix.sdk.base.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ToastViewTest {

    @Test
    public void aTimedToastLeavesByItselfAndAnUntimedOneOnlyWhenClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();

        ToastView timed = new ToastView(activity, "5 s");
        timed.setDuration(5000);
        timed.show();
        ToastView untimed = new ToastView(activity, "until closed");
        untimed.setDuration(-1);
        untimed.show();
        assertEquals(before + 2, content.getChildCount());

        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(before + 1, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertEquals(before + 1, content.getChildCount());

        untimed.close();
        assertEquals(before, content.getChildCount());
    }
}
