package com.veldezo.zendanix.sdk.prevent;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Objects;

/**
 * Finds and clicks views in a tree and waits for the SDK's background work, for the tests; and
 * clears what the framework keeps from an earlier test.
 */
public final class TestViews {
    private TestViews() {
    }

    /** The first shown view that has the class, or whose text, hint or content description is the given one. */
    public static <T extends View> T find(View root, Object textOrClass) {
        if (!root.isShown()) {
            return null;
        }
        if (textOrClass instanceof Class ? ((Class<?>) textOrClass).isInstance(root)
                : textOrClass.equals(Objects.toString(root.getContentDescription(), null)) || root instanceof TextView
                && (textOrClass.equals(((TextView) root).getText().toString())
                || textOrClass.equals(Objects.toString(((TextView) root).getHint(), null)))) {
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

    /** Clicks the first shown view that reads the text, or its nearest ancestor that takes clicks. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing reads " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the latest dialog to show the text, and gives it. */
    public static Dialog waitForDialog(final String text) throws Exception {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** FileProvider keeps the roots of the first test's storage; each test has its own. */
    public static void forgetFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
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
