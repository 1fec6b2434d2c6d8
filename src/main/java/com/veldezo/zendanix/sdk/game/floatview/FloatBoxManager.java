/*
 * Keeps one floating ball and, in mode 1, a two-item menu window, configured through shared static
 * params. onResume and onPause show or hide the ball only once an account is set, and showFloat
 * rebuilds ball, menu and timer whenever a different context arrives. A 3 s daemon timer posts to
 * a Handler, which calls reanimateCurrentEdge (the automatic half-hide) after 15 s with no menu
 * tap, ball change or menu change. A tap on the ball opens the menu in mode 1, or jumps straight
 * to the first enabled center item in other modes. destroy closes the views, stops the timer and
 * drops the singleton.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.game.floatview.callback.TextCallback;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.PersonCenterActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.UserActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens to its own ball (taps and state changes) and to the menu's text taps, so every user
 * action reaches this one object.
 */
public class FloatBoxManager implements TextCallback, FloatBallView.ClickListener, FloatBallView.StateListener {

    /**
     * Mode 1 shows the account/help menu; mode 2 is checked separately by onSecondaryShow and
     * onSecondaryCertify.
     */
    public static final int MODE_DEFAULT = 1;
    public static final int HALF_HIDE_DELAY_MS = 15 * 1000;
    /**
     * With a 15 s delay checked every 3 s, the half-hide fires between 15 and 18 s after the last
     * activity.
     */
    public static final int TIMER_PERIOD_MS = 3000;
    private static FloatBoxManager instance = null;
    /**
     * visible is the caller's wish (setVisible); isShow tracks whether the ball is actually shown,
     * so show and hide are not repeated.
     */
    private boolean visible = true;
    private boolean isShow = false;
    /**
     * Only onText resets this, so ball taps and drags count through the ball's own change time
     * instead.
     */
    private long lastTouchTime = System.currentTimeMillis();
    private Timer timer;
    private TimerTask timerTask;
    private Context context;
    /**
     * Static and shared by all instances, and it survives destroy, which only clears its account.
     */
    public static SDKFloatBoxParam params;
    private FloatBallView floatBoxView;
    private FloatMenuWindow menuBox;


    /**
     * The timer thread only posts message 1 here, so reanimateCurrentEdge runs on the thread whose
     * Looper this Handler was bound to when the manager was built, not on the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (floatBoxView != null) {
                    floatBoxView.reanimateCurrentEdge();
                }
            }
        }
    };

    private FloatBoxManager(Context context) {
        this.context = context;
    }

    /**
     * When no params were set, every call builds a fresh default object, so writes made through it
     * (such as menuItems or account) are not kept.
     */
    public static SDKFloatBoxParam getParams(Context context) {
        return params != null ? params : new SDKFloatBoxParam();
    }


    /**
     * The context is used only when the first instance is built; later calls ignore it until
     * destroy clears the singleton.
     */
    public static FloatBoxManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatBoxManager.class) {
                if (instance == null) {
                    instance = new FloatBoxManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * DEFAULT_INDEX 为已开启菜单项中的位置，
     * 菜单项依次为：用户、礼包、消息、文章与游戏启动（资讯）、客服、论坛、福利、社区
     */
    public static void openMenuItem(Context context, int DEFAULT_INDEX) {
        // Requires a logged-in core user; otherwise only the toast further down is shown.
        if (!TextUtils.isEmpty(UserInfoManager.getUserInfo(context).getCoreUser())) {

            // Fixed order of all possible center items; only the enabled ones are copied into
            // spreadFields, in this order.
            String[] fields = new String[]{"user", "gift", "msgs", "articles", "service", "forum", "welfare", "community"};
            ArrayList<String> spreadFields = new ArrayList<>();
            // Example: showUser "1", giftPackage null and messages "1" give spreadFields [user,
            // msgs], so index 1 selects "msgs".
            if ("1".equals(getParams(context).showUser)) {
                spreadFields.add(fields[0]);
            }
            if ("1".equals(getParams(context).giftPackage)) {
                spreadFields.add(fields[1]);
            }
            if ("1".equals(getParams(context).messages)) {
                spreadFields.add(fields[2]);
            }
            if ("1".equals(getParams(context).articlesAndGames)) {
                spreadFields.add(fields[3]);
            }
            // Customer service is the only item enabled by either "1" or "3".
            if ("1".equals(getParams(context).customerService) || "3".equals(getParams(context).customerService)) {
                spreadFields.add(fields[4]);
            }
            if ("1".equals(getParams(context).forum)) {
                spreadFields.add(fields[5]);
            }
            if ("1".equals(getParams(context).welfare)) {
                spreadFields.add(fields[6]);
            }
            if ("1".equals(getParams(context).community)) {
                spreadFields.add(fields[7]);
            }
            // Nothing opens when no enabled item stands at that index.
            if (DEFAULT_INDEX >= spreadFields.size()) {
                return;
            }
            // The selected key and the full enabled list go to OtherActivity together, so it can
            // show the chosen tab among the others; a negative index would make get throw, so
            // callers pass 0 or more.
            Intent intent = new Intent(context, OtherActivity.class);
            intent.putExtra(Constants2.IntentExtras.SELECTED_ITEM, spreadFields.get(DEFAULT_INDEX));
            intent.putStringArrayListExtra(Constants2.IntentExtras.ITEM_LIST, spreadFields);
            // NEW_TASK is needed because the context here may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", "floatbox_detail");
            ChannelUtils.startActivitySafely(context, intent);
        } else {
            ToastUtil.showToast(context, "\u60a8\u8fd8\u672a\u767b\u5f55910\u5e10\u53f7,\u8bf7\u5148\u767b\u5f55.");
        }
    }


    /**
     * Null is replaced by defaults, so params is non-null after any call to this method.
     */
    public static void setParams(Context context, SDKFloatBoxParam params) {
        FloatBoxManager.params = params != null ? params : new SDKFloatBoxParam();
    }

    /**
     * The empty account makes later onPause/onResume calls return early until new params carry an
     * account.
     */
    public static void destroy(Context context) {
        if (getParams(context) != null)
            getParams(context).account = "";
        FloatBoxManager.cachedBitmap = null;
        if (instance != null) {
            if (instance.menuBox != null) {
                instance.menuBox.onPause();
            }
            if (instance.floatBoxView != null) {
                instance.floatBoxView.close();
            }
            // The timer is stopped before the instance is dropped so its task no longer runs
            // against the views that were just closed.
            instance.stopTimer();
        }
        // The next getInstance builds a fresh manager, and its first showFloat with a new context
        // builds new views.
        instance = null;
    }

    /**
     * Ball first, then menu, then timer, because the timer task reads both views.
     */
    private void setup(Context context) {
        createFloatBox(context);
        createMenu(context);
        startTimer();
    }

    private void createFloatBox(Context context) {
        floatBoxView = new FloatBallView(context);
        floatBoxView.setClickListener(this);
        floatBoxView.setStateListener(this);
    }

    /**
     * Only mode 1 builds a menu; in other modes menuBox stays null and taps go through
     * openMenuItem.
     */
    private void createMenu(Context context) {
        if (getParams(context).mode == MODE_DEFAULT) {
            List<MenuItem> menuItems = new ArrayList<>();
            MenuItem menuItemAcount = new MenuItem();
            // The keys "account" and "help" are the tags onText receives back from the menu.
            menuItemAcount.setKey("account");
            List<String> values = new ArrayList<>();
            // Each item's values list is [label, drawable name].
            values.add("账号");
            values.add(SdkThemeColors.getViewDrawable("floatuser"));
            menuItemAcount.setValues(values);
            menuItems.add(menuItemAcount);

            MenuItem menuItemHelp = new MenuItem();
            menuItemHelp.setKey("help");
            List<String> values2 = new ArrayList<>();
            values2.add("帮助");
            values2.add(SdkThemeColors.getViewDrawable("floathelp"));
            menuItemHelp.setValues(values2);
            menuItems.add(menuItemHelp);

            getParams(context).menuItems = menuItems;
            menuBox = new FloatMenuWindow(context);
            menuBox.setListener(this);
        }
    }

    private void showFloat(Context context) {
        // Contexts are compared by reference; the views are rebuilt only when a different context
        // is passed.
        if (this.context != context) {
            this.context = context;
            setup(context);
        }
        if (visible && !isShow) {
            showFloatBox();
            isShow = true;
        }
    }

    private void hideFloat(Context context) {
        if (isShow) {
            hideFloatBox();
            isShow = false;
        }
    }

    public static void onPause(Context context) {
        // A null account passes this check, because only the exact empty string stops it.
        if (getParams(context) == null || "".equals(getParams(context).account) || instance == null) {
            return;
        }
        instance.hideFloat(context);
    }

    public static void onResume(Context context) {
        if (getParams(context) == null || "".equals(getParams(context).account) || instance == null) {
            return;
        }
        instance.showFloat(context);
    }

    private void startTimer() {
        // Makes startTimer idempotent, so state changes that call it repeatedly do not stack
        // timers.
        if (timer != null && timerTask != null) {
            return;
        }
        // A daemon Timer, so its thread does not keep the process alive.
        timer = new Timer(true);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Mode 1 also waits for the menu: it must be closed and unchanged for 15 s, on top
                // of the touch and ball conditions.
                if (getParams(context).mode == MODE_DEFAULT) {
                    if (menuBox == null || floatBoxView == null || !floatBoxView.isShow() || menuBox.isShow()) {
                        return;
                    }

                    long now = System.currentTimeMillis();
                    DebugLog.logDebug((now - floatBoxView.getLastChangeTime()) + "--" + (now - menuBox.getStateTimestamp()));
                    // Example: menu tapped at t=0 s and ball changed at t=5 s; the check at t=18 s
                    // fails (13 s since the change), and the one at t=21 s passes if the menu was
                    // also idle.
                    if (now - lastTouchTime > HALF_HIDE_DELAY_MS && now - floatBoxView.getLastChangeTime() > HALF_HIDE_DELAY_MS
                            && now - menuBox.getStateTimestamp() > HALF_HIDE_DELAY_MS) {
                        DebugLog.logDebug("自动进入半隐藏");
                        // Keeps posting every 3 s while the conditions hold; the half-hide itself
                        // only runs on the handler.
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    if (floatBoxView == null || !floatBoxView.isShow()) {
                        return;
                    }
                    long now = System.currentTimeMillis();
                    if (now - lastTouchTime > HALF_HIDE_DELAY_MS && now - floatBoxView.getLastChangeTime() > HALF_HIDE_DELAY_MS) {
                        DebugLog.logDebug("自动进入半隐藏");
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        };
        DebugLog.logDebug("floatbox--timer--schedule");
        // First run is immediate (delay 0), then every 3000 ms.
        timer.schedule(timerTask, 0, TIMER_PERIOD_MS);
    }

    private void stopTimer() {
        if (timer != null && timerTask != null) {
            // Both are nulled after cancelling because a cancelled Timer can't be scheduled again,
            // and the null check lets startTimer make a new one.
            timerTask.cancel();
            timer.cancel();
            timer.purge();
            timerTask = null;
            timer = null;
        }
    }

    @Override
    public void onFloatClick() {
        // The click is recorded before the mode decides what opens.
        TjUtils.clickEvent(context, "gateway_page", 18);
        if (getParams(context).mode == MODE_DEFAULT) {
            if (menuBox != null) {
                menuBox.showAnchored(floatBoxView);
            }
        } else {
            // Opens the first enabled item; with none enabled the tap opens nothing.
            openMenuItem(context, 0);
        }
    }

    @Override
    public void onStateChanged(int state, int prevState) {
        // Entering state 5, 4, 9 or 10 starts the timer; leaving one of them for any other state
        // stops it. Example: 3→4 starts it, 4→2 stops it, and 2→3 leaves it alone.
        if (state == 5 || state == 4 || state == 9 || state == 10) {
            startTimer();

        } else if (prevState == 5 || prevState == 4 || prevState == 9 || prevState == 10) {
            stopTimer();

        }
    }

    /**
     * Instance-level alias for the static setParams, so a caller holding the manager can replace
     * the shared params.
     */
    public void applyParams(Context context, SDKFloatBoxParam params) {
        setParams(context, params);
    }

    @Override
    public void onText(String tag) {
        // Any menu tap counts as activity and postpones the half-hide by a full 15 s.
        lastTouchTime = System.currentTimeMillis();
        if (tag.equals("account")) {
            TjUtils.clickEvent(context, "gateway_page", 19);
            // An empty or null account means no user, so the user center is not opened.
            if (TextUtils.isEmpty(getParams(context).account)) {
                ToastUtil.showToast(context, "\u60a8\u8fd8\u672a\u767b\u5f55910\u5e10\u53f7,\u8bf7\u5148\u767b\u5f55.");
            } else {
                Intent intent = new Intent(context, PersonCenterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("intent_type", Constants2.IntentType.USER_CENTER);
                intent.putExtra("intent_tittle", "用户中心");
                ChannelUtils.startActivitySafely(context, intent);
            }
        } else if (tag.equals("help")) {
            TjUtils.clickEvent(context, "gateway_page", 22);
            Intent intent = new Intent(context, UserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Opens the service-info page of UserActivity with its "visible" extra set to false.
            intent.putExtra(UserActivity.TYPE_TAG, UserActivity.TYPE_SERVICE_INFO);
            intent.putExtra("visible", false);
            ChannelUtils.startActivitySafely(context, intent);
        }
    }


    /**
     * Stores the wish first, so a later onResume also respects a hidden state.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (this.visible) {
            showFloat(context);
        } else {
            hideFloat(context);
        }
    }

    public void showFloatBox() {
        if (floatBoxView != null) {
            floatBoxView.show();
        }
    }

    public void hideFloatBox() {
        // The menu is paused before the ball closes so no menu stays open without its anchor.
        if (getParams(context).mode == MODE_DEFAULT)
            if (menuBox != null) {
                menuBox.onPause();
            }

        if (floatBoxView != null) {
            floatBoxView.close();
        }
    }

    public void onSecondaryShow() {
        // Mode 2 only; pauseFloat is called on the ball while a secondary screen is shown.
        if (getParams(context).mode == 2) {
            if (floatBoxView != null)
                floatBoxView.pauseFloat();
        }
    }

    public void onSecondaryCertify() {
        // When notCertifition is set, the ball stays paused even after certification.
        if (getParams(context).notCertifition) {
            return;
        }
        if (getParams(context).mode == 2) {
            if (floatBoxView != null)
                floatBoxView.resumeFloat();
        }
    }

    /**
     * Static and shared; destroy clears it to null.
     */
    public static Bitmap cachedBitmap;
}
