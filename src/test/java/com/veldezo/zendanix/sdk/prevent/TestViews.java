package com.veldezo.zendanix.sdk.prevent;

import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

/** Finds views in a tree and waits for the SDK's background work, for the tests of these parts. */
public final class TestViews {
    private TestViews() {
    }

    /** The first view whose text or content description is the given one, or that has the class. */
    public static <T extends View> T find(View root, Object textOrClass) {
        if (textOrClass instanceof Class ? ((Class<?>) textOrClass).isInstance(root)
                : textOrClass.equals(root.getContentDescription())
                || root instanceof TextView && textOrClass.equals(((TextView) root).getText().toString())) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), textOrClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
