package com.bribenix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's part under Robolectric: it starts the activities that the app asks for, finishes
 * the ones that finish, lets the clock run, and reads and works the window on top.
 */
public class Device {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    private int toastsSeen;

    /** Starts the launcher entry of the given class, or else the first one that isn't it. */
    public void launch(String entry, boolean thatOne) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(entry) == thatOne) {
                start(new Intent(main).setClassName(app, info.activityInfo.name)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
        throw new IllegalStateException("no launcher entry for " + entry);
    }

    /** Lets the given time pass on the device, 50 ms a step, while background work may post back. */
    public void run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            Thread.sleep(5);
        }
    }

    /** Runs until the check holds, for at most ten seconds of the device's time. */
    public boolean runUntil(java.util.concurrent.Callable<Boolean> check) throws Exception {
        for (int i = 0; i < 200 && !check.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            Thread.sleep(20);
        }
        return check.call();
    }

    private void follow() throws Exception {
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            start(intent);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                if (i < stack.size()) {
                    controller.destroy();
                    continue;
                }
                controller.pause();
                if (i > 0) {
                    stack.get(i - 1).restart().resume();
                }
                controller.stop().destroy();
            }
        }
    }

    private void start(Intent intent) throws Exception {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            // the system's permission dialog: the player allows them
            ShadowActivity.PermissionsRequest request = shadowOf(activity()).getLastRequestedPermission();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            System.out.println("  (allowed " + Arrays.toString(request.requestedPermissions) + ")");
            activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            return;
        }
        ResolveInfo found = intent.getComponent() != null ? null : app.getPackageManager().resolveActivity(intent, 0);
        if (intent.getComponent() == null && found == null) {
            System.out.println("  (no app here for " + intent + ")");
            return;
        }
        String name = found == null ? intent.getComponent().getClassName() : found.activityInfo.name;
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
        if (stack.size() > 1 && !controller.get().isFinishing()) {
            stack.get(stack.size() - 2).stop();
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** The activities that are open, the one on top last. */
    public List<Activity> activities() {
        List<Activity> open = new ArrayList<Activity>();
        for (ActivityController<? extends Activity> controller : stack) {
            open.add(controller.get());
        }
        return open;
    }

    /** The activity on top. */
    public Activity activity() {
        return stack.isEmpty() ? null : top().get();
    }

    /** The last shown dialog that still shows, else the top activity's window. */
    public View window() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return activity() == null ? null : activity().getWindow().getDecorView();
    }

    /** Presses Back: the dialog on top gets it, else the activity on top. */
    public void back() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                dialogs.get(i).onBackPressed();
                return;
            }
        }
        activity().onBackPressed();
    }

    /** What the window on top and the toasts since the last call show, one text a line. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        View window = window();
        out.append("[").append(activity() == null ? "-" : activity().getClass().getSimpleName())
                .append(window != null && window != activity().getWindow().getDecorView() ? " + dialog" : "").append("]\n");
        if (window != null) {
            for (TextView view : all(window, TextView.class)) {
                CharSequence text = view.getText();
                if (view instanceof EditText) {
                    out.append("  ___ ").append(view.getHint()).append(": ").append(text).append('\n');
                } else if (text.length() > 0) {
                    out.append("  ").append(text).append('\n');
                }
            }
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            String text = ShadowToast.getTextOfLatestToast();
            out.append("  toast: ").append(text != null ? text : texts(ShadowToast.getLatestToast().getView())).append('\n');
        }
        return out.toString();
    }

    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        for (TextView view : all(root, TextView.class)) {
            out.append(out.length() > 0 ? " " : "").append(view.getText());
        }
        return out.toString();
    }

    /** Taps the shown view on top that reads the text. */
    public void tap(String text) throws Exception {
        for (TextView view : all(window(), TextView.class)) {
            if (text.equals(view.getText().toString()) && view.isShown()) {
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("nothing reads " + text);
    }

    /** Types the text into the field on top whose hint is the given one. */
    public void type(String hint, String text) {
        for (EditText edit : all(window(), EditText.class)) {
            if (edit.getHint() != null && hint.equals(edit.getHint().toString()) && edit.isShown()) {
                edit.setText(text);
                return;
            }
        }
        throw new IllegalArgumentException("no field hints " + hint);
    }

    /** Saves the window on top as a PNG picture. */
    public void shot(String file) throws Exception {
        View window = window();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Ends the activities, the last first, as the system does when the app goes. */
    public void close() {
        if (!stack.isEmpty()) {
            top().pause().stop();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.remove(i).destroy();
        }
    }

    static <T> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
