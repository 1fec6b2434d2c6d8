package com.bribenix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's part under Robolectric: it starts the activities and services that the app asks
 * for, finishes the ones that finish and hands their results back, runs the downloads that the app
 * enqueues, lets the clock run, and reads and works the windows on top.
 */
public class Device {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    /** The activity that started each one for a result, with its request code. */
    private final Map<Activity, Map.Entry<Activity, Integer>> callers = new HashMap<Activity, Map.Entry<Activity, Integer>>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
    /** The intents that no app here takes (an installer, a browser, ...), as the start prints them. */
    public final List<Intent> elsewhere = new ArrayList<Intent>();
    private int toastsSeen;
    private int startIds;
    private long downloaded;

    /** Starts the launcher entry of the given class, or else the first one that isn't it. */
    public void launch(String entry, boolean thatOne) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone's shared storage
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(entry) == thatOne) {
                start(new Intent(main).setClassName(app, info.activityInfo.name)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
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
            // its twin in the list of starts for a result holds the request code (-1 for none)
            start(intent, shadowOf(activity()).getNextStartedActivityForResult().requestCode);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            startService(intent);
        }
        download();
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                if (i < stack.size()) {
                    result(controller.get());
                    controller.destroy();
                    continue;
                }
                controller.pause();
                if (i > 0) {
                    stack.get(i - 1).restart();
                    result(controller.get());
                    stack.get(i - 1).resume();
                }
                controller.stop().destroy();
            }
        }
    }

    /** Hands a finished activity's result to the one that started it for a result, as Android does. */
    private void result(Activity finished) {
        Map.Entry<Activity, Integer> caller = callers.remove(finished);
        if (caller != null && activities().contains(caller.getKey())) {
            shadowOf(caller.getKey()).internalCallDispatchActivityResult(null, caller.getValue(),
                    shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
    }

    /** Creates the service at its first start, then hands it the start command with the intent. */
    private void startService(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        if (!services.containsKey(name)) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
            services.put(name, Robolectric.buildService(type, intent).create());
        }
        services.get(name).withIntent(intent).startCommand(0, ++startIds);
    }

    /**
     * The system's download manager: fetches each request that the app enqueued to its
     * destination, then tells the app that the download is complete (or failed).
     */
    private void download() throws Exception {
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        for (; downloaded < manager.getRequestCount(); downloaded++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(downloaded));
            try {
                InputStream in = new URL(request.getUri().toString()).openStream();
                Files.copy(in, new File(request.getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                in.close();
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                request.setStatus(DownloadManager.STATUS_FAILED);
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloaded));
        }
    }

    private void start(Intent intent, int requestCode) throws Exception {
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
            elsewhere.add(intent);
            return;
        }
        String name = found == null ? intent.getComponent().getClassName() : found.activityInfo.name;
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        Activity caller = activity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (requestCode >= 0) {
            callers.put(controller.get(), new AbstractMap.SimpleEntry<Activity, Integer>(caller, requestCode));
        }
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

    /**
     * The windows that the player reaches, the one on top first: the top activity's own dialogs,
     * popups and windows and the app's windows of no activity, down to the first that takes every
     * touch (a dialog, or the activity's window).
     */
    public List<View> windows() {
        List<View> reached = new ArrayList<View>();
        if (activity() == null) {
            return reached;
        }
        View own = activity().getWindow().getDecorView();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<View>();
        for (String name : global.getViewRootNames()) {
            roots.add(global.getRootView(name));
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            IBinder owner = owner(root, roots);
            if (root != own && root.getVisibility() == View.VISIBLE
                    && (owner == null || owner == activity().getActivityToken())) {
                reached.add(root);
                if ((flags(root) & (LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) {
                    return reached;
                }
            }
        }
        reached.add(own);
        return reached;
    }

    /** The activity a window belongs to (its token), through the windows that it hangs on; null for none. */
    private static IBinder owner(View root, List<View> roots) {
        IBinder token = ((LayoutParams) root.getLayoutParams()).token;
        for (View other : roots) {
            if (token != null && other != root && token == other.getWindowToken()) {
                return owner(other, roots);
            }
        }
        return token;
    }

    private static int flags(View root) {
        return ((LayoutParams) root.getLayoutParams()).flags;
    }

    /** Presses Back: the window on top that takes keys gets it. */
    public void back() {
        for (View root : windows()) {
            if ((flags(root) & LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
                continue;
            }
            if (root == activity().getWindow().getDecorView()) {
                activity().onBackPressed();
            } else if (dialogOf(root) != null) {
                dialogOf(root).onBackPressed();
            } else {
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            return;
        }
    }

    private static Dialog dialogOf(View root) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow().getDecorView() == root) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * What the windows that the player reaches and the toasts since the last call show, one text a
     * line, and each control that shows no text as [its name for tap].
     */
    public String screen() {
        StringBuilder out = new StringBuilder();
        List<View> windows = windows();
        out.append("[").append(activity() == null ? "-" : activity().getClass().getSimpleName());
        for (int i = windows.size() - 1; i >= 0; i--) {
            View root = windows.get(i);
            if (root == activity().getWindow().getDecorView()) {
                continue;
            }
            out.append(" + ").append(dialogOf(root) != null ? "dialog"
                    : root.getClass().getName().contains("Popup") ? "popup" : name(root));
        }
        out.append("]\n");
        Map<View, String> controls = controls();
        for (View window : windows) {
            for (View view : all(window, View.class)) {
                if (!shown(view)) {
                    continue;
                } else if (controls.containsKey(view)) {
                    out.append("  [").append(controls.get(view)).append("]\n");
                } else if (view instanceof EditText) {
                    out.append("  ___ ").append(((EditText) view).getHint()).append(": ")
                            .append(((EditText) view).getText()).append('\n');
                } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                    out.append("  ").append(((TextView) view).getText()).append('\n');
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

    /** The shown controls that show no text, with the names that tap takes: the content description, else the class's. */
    private Map<View, String> controls() {
        Map<View, String> controls = new LinkedHashMap<View, String>();
        for (View window : windows()) {
            for (View view : all(window, View.class)) {
                if (view.isClickable() && shown(view) && !(view instanceof EditText) && texts(view).trim().isEmpty()) {
                    String name = view.getContentDescription() != null && view.getContentDescription().length() > 0
                            ? view.getContentDescription().toString() : name(view);
                    String unique = name;
                    for (int n = 2; controls.containsValue(unique); n++) {
                        unique = name + "#" + n;
                    }
                    controls.put(view, unique);
                }
            }
        }
        return controls;
    }

    /** Whether the view shows: it is visible, and it and each view that holds it take room. */
    private static boolean shown(View view) {
        for (View holder = view; holder.getParent() instanceof View; holder = (View) holder.getParent()) {
            if (holder.getWidth() == 0 || holder.getHeight() == 0) {
                return false;
            }
        }
        return view.isShown();
    }

    private static String name(View view) {
        Class<?> type = view.getClass();
        while (type.getSimpleName().isEmpty()) {
            type = type.getSuperclass();
        }
        return type.getSimpleName();
    }

    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        for (TextView view : all(root, TextView.class)) {
            out.append(out.length() > 0 ? " " : "").append(view.getText());
        }
        return out.toString();
    }

    /**
     * Taps the shown view that reads the text (in a list, selects its row), on the windows that the
     * player reaches, the top first; else touches the control that screen() names so.
     */
    public void tap(String text) throws Exception {
        for (View window : windows()) {
            for (TextView view : all(window, TextView.class)) {
                if (text.equals(view.getText().toString()) && shown(view)) {
                    View target = view;
                    while (!target.isClickable() && target.getParent() instanceof View) {
                        if (target.getParent() instanceof AdapterView) {
                            // a row of a list: the finger selects it
                            AdapterView<?> list = (AdapterView<?>) target.getParent();
                            int position = list.getPositionForView(target);
                            list.performItemClick(target, position, list.getItemIdAtPosition(position));
                            return;
                        }
                        target = (View) target.getParent();
                    }
                    target.performClick();
                    return;
                }
            }
        }
        String name = text.startsWith("[") && text.endsWith("]") ? text.substring(1, text.length() - 1) : text;
        for (Map.Entry<View, String> control : controls().entrySet()) {
            if (control.getValue().equals(name)) {
                touch(control.getKey());
                return;
            }
        }
        throw new IllegalArgumentException("nothing reads " + text);
    }

    /** A finger's press and lift in the middle of the view. */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Types the text into the field on top whose hint is the given one. */
    public void type(String hint, String text) {
        for (View window : windows()) {
            for (EditText edit : all(window, EditText.class)) {
                if (edit.getHint() != null && hint.equals(edit.getHint().toString()) && shown(edit)) {
                    edit.setText(text);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no field hints " + hint);
    }

    /** Saves the windows that the player reaches as one PNG picture, the size of the lowest. */
    public void shot(String file) throws Exception {
        List<View> windows = windows();
        View lowest = windows.get(windows.size() - 1);
        int[] origin = new int[2];
        lowest.getLocationOnScreen(origin);
        Bitmap bitmap = Bitmap.createBitmap(lowest.getWidth(), lowest.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = windows.size() - 1; i >= 0; i--) {
            int[] at = new int[2];
            windows.get(i).getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0] - origin[0], at[1] - origin[1]);
            windows.get(i).draw(canvas);
            canvas.restore();
        }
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
