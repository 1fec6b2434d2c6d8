/*
 * Shows a draggable floating button in its own application window, keeps it docked to a screen
 * edge, and lets the user swipe it into a hidden state at that edge. A touch listener drives a
 * state machine held in mode. A tap on a docked ball notifies the click listener. A drag past the
 * threshold switches to free movement and snaps to an edge on release. A short outward swipe plays
 * the hide animation, and touching a hidden ball plays the show animation back. Every mode change
 * goes through setMode, which stamps lastChangeTime and reports old and new state to the state
 * listener, while show() and close() add and remove the window and restore or save the position
 * per account.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.NotchPhoneUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;

public class FloatBallView extends LinearLayout {

    /**
     * 不处理类型
     */
    public static final int NONE = 0;
    /**
     * 自由拖动模式
     */
    public static final int MOVE = 3;
    /**
     * 当前在屏幕左侧吸附
     */
    public static final int ALIGN_LEFT = 1;
    /**
     * 当前在屏幕右侧吸附
     */
    public static final int ALIGN_RIGHT = 2;
    /**
     * 正在动画切换，在动画结束后处理
     */
    public static final int ANIMATING = 6;
    /**
     * 已向左侧隐藏，触摸时从左侧展开
     */
    public static final int ANIMATE_TO_LEFT = 5;
    /**
     * 已向右侧隐藏，触摸时从右侧展开
     */
    public static final int ANIMATE_TO_RIGHT = 4;
    /**
     * 已向顶部隐藏，触摸时从顶部展开
     */
    public static final int ANIMATE_TO_TOP = 9;
    /**
     * 已向底部隐藏，触摸时从底部展开
     */
    public static final int ANIMATE_TO_BOTTOM = 10;
    /**
     * 当前在屏幕顶部吸附
     */
    public static final int ALIGN_TOP = 7;
    /**
     * 当前在屏幕底部吸附
     */
    public static final int ALIGN_BOTTOM = 8;
    /**
     * Shared by every instance, not per view. While true, restoreLocation places the ball at a
     * fixed default instead of the stored coordinates, then clears it; setFirstLaunch can turn it
     * back on.
     */
    private static boolean firstLaunch = true;//是否是第一次启动
    /**
     * Shared flag read by resetScreenSize. When true the app display size is used; when false the
     * real display metrics are used. Only hideNavigationBar changes it here, and only to false.
     */
    private static boolean navigationIsShow = true;
    /**
     * Created lazily by initManager on the first show(), so getWindowParams returns null before
     * that. The same object is reused across later show/close cycles.
     */
    WindowManager.LayoutParams mWindowParams;
    WindowManager mWindowManager;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, overwritten on each move while in MOVE. They
     * are the origin for the swipe and drag thresholds and the position used for snapping.
     */
    private float downX = 0, downY = 0;
    /**
     * Size of the ball in dp, converted to pixels with ResourceUtil2.getDip when the child is
     * created.
     */
    private int width = 50, height = 50;
    /**
     * Pixel bounds from resetScreenSize, already swapped for orientation and reduced for a notch.
     * They are used for clamping, snapping and the half-screen tests in restoreLocation.
     */
    private int screen_width, screen_height;
    /**
     * Holds one of the constants above. It starts as ALIGN_LEFT, so a ball that never went through
     * restoreLocation is treated as docked left.
     */
    private int mode = ALIGN_LEFT;
    private ClickListener clickListener;
    private StateListener stateListener;
    /**
     * Set only after addView succeeded and cleared only after removeView succeeded. This keeps
     * show() and close() from adding or removing the window twice.
     */
    private boolean isShow = false;
    private long lastChangeTime = System.currentTimeMillis();
    private SlideButton floatImage;//悬浮球

    /**
     * Builds the child view and reads the screen size. The window is not added until show() is
     * called.
     */
    public FloatBallView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Takes effect the next time resetScreenSize runs: in a new instance, in show(), or on a
     * configuration change.
     */
    public static void hideNavigationBar() {
        navigationIsShow = false;
    }

    /**
     * 通知点击事件
     */
    private void notifyClick() {
        if (null != clickListener) {
            clickListener.onFloatClick();
        }
    }

    /**
     * Clears the unread-message flag and hover state, then runs the secondary certify step,
     * logging any exception so the other requests in restoreLocation still run. The message
     * request is posted 50 ms later with the application context.
     */
    private void hideRedDotAndRequestMessage() {
        DebugLog.logDebug("隐藏小红点");
        NewMessageChecker.hasUnreadMessage = false;
        SlideButton.sHoverEnabled = false;
        try {
            FloatBoxManager.getInstance(getContext()).onSecondaryCertify();
        } catch (Exception e) {
            DebugLog.logError(e);
        }
        // new Handler() binds to the calling thread's Looper. This call must therefore come from a
        // thread that has one, such as the UI thread that calls show().
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                DebugLog.logDebug("发送消息请求");
                try {
                    new NewMessageChecker().requestNewMessage(getContext().getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);
    }

    /**
     * Same sequence as the message variant, but it clears the gift flag and
     * SlideButton.sTouchLocked before requesting gift messages 50 ms later.
     */
    private void hideRedDotAndRequestNotice() {
        DebugLog.logDebug("隐藏小红点");
        GiftMessageChecker.hasGift = false;
        SlideButton.sTouchLocked = false;
        try {
            FloatBoxManager.getInstance(getContext()).onSecondaryCertify();
        } catch (Exception e) {
            DebugLog.logError(e);
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                DebugLog.logDebug("发送消息请求");
                try {
                    new GiftMessageChecker().requestGiftMessage(getContext().getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);
    }

    /**
     * Same pattern again for the custom message request. Besides the hover flag it clears no
     * unread flag.
     */
    private void hideRedDotAndRequestBalance() {
        SlideButton.sHoverEnabled = false;
        try {
            FloatBoxManager.getInstance(getContext()).onSecondaryCertify();
        } catch (Exception e) {
            DebugLog.logError(e);
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                DebugLog.logDebug("发送消息请求");
                try {
                    new CustomMessageChecker().requestCustomMessage(getContext().getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);
    }

    /**
     * 向左侧隐藏浮标，动画结束后切换到ANIMATE_TO_LEFT
     */
    private void slideToLeftEdge() {
        // Dims the background to 90 of 255 before hiding; each settle method restores full alpha.
        // Setting ANIMATING first makes the touch listener ignore events until onSlideEnd stores
        // the hidden mode.
        floatImage.getBackground().setAlpha(90);
        setMode(ANIMATING);
        floatImage.hideLeft(new SlideButton.SlideEndListener() {
            @Override
            public void onSlideEnd() {
                setMode(ANIMATE_TO_LEFT);
            }
        });
    }

    /**
     * 向右侧隐藏浮标，动画结束后切换到ANIMATE_TO_RIGHT
     */
    private void slideToRightEdge() {
        floatImage.getBackground().setAlpha(90);
        setMode(ANIMATING);
        floatImage.hideRight(new SlideButton.SlideEndListener() {
            @Override
            public void onSlideEnd() {
                setMode(ANIMATE_TO_RIGHT);

            }
        });
    }

    /**
     * 向顶部隐藏浮标，动画结束后切换到ANIMATE_TO_TOP
     */
    private void slideToTopEdge() {
        floatImage.getBackground().setAlpha(90);
        setMode(ANIMATING);
        floatImage.hideUp(new SlideButton.SlideEndListener() {
            @Override
            public void onSlideEnd() {
                setMode(ANIMATE_TO_TOP);

            }
        });
    }

    /**
     * 向底部隐藏浮标，动画结束后切换到ANIMATE_TO_BOTTOM
     */
    private void slideToBottomEdge() {
        floatImage.getBackground().setAlpha(90);
        setMode(ANIMATING);
        floatImage.hideDown(new SlideButton.SlideEndListener() {
            @Override
            public void onSlideEnd() {
                setMode(ANIMATE_TO_BOTTOM);

            }
        });
    }

    /**
     * Reverse of the hide step: full alpha, ANIMATING while SlideButton plays showFromLeft, then
     * ALIGN_LEFT. It is reached from a touch on a ball hidden on the left and from show().
     */
    private void settleLeft() {
        floatImage.getBackground().setAlpha(255);
        setMode(ANIMATING);
        floatImage.showFromLeft(new SlideButton.SlideEndListener() {
            @Override
            public void onSlideEnd() {
                setMode(ALIGN_LEFT);

            }
        });
    }

    private void settleRight() {
        floatImage.getBackground().setAlpha(255);
        setMode(ANIMATING);
        floatImage.showFromRight(new SlideButton.SlideEndListener() {
            @Override
            public void onSlideEnd() {
                setMode(ALIGN_RIGHT);

            }
        });
    }

    private void settleTop() {
        floatImage.getBackground().setAlpha(255);
        setMode(ANIMATING);
        floatImage.showFromTop(new SlideButton.SlideEndListener() {
            @Override
            public void onSlideEnd() {
                setMode(ALIGN_TOP);

            }
        });
    }

    private void settleBottom() {
        floatImage.getBackground().setAlpha(255);
        setMode(ANIMATING);
        floatImage.showFromBottom(new SlideButton.SlideEndListener() {
            @Override
            public void onSlideEnd() {
                setMode(ALIGN_BOTTOM);

            }
        });
    }

    /**
     * 触摸更新浮标位置
     */
    private void updatePositionToTouch() {
        // Centres the ball on the touch point, then clamps it inside the screen. Example: a 150 px
        // ball with downY 30 gives y = -45, clamped to 0; with screen_height 2000 and downY 1990
        // it gives 1915, clamped to 1850.
        int y = (int) downY - floatImage.getMeasuredHeight() / 2;
        if (y < 0) {
            y = 0;
        }
        if (y > screen_height - floatImage.getMeasuredHeight()) {
            y = screen_height - floatImage.getMeasuredHeight();
        }
        mWindowParams.y = y;
        // Same centring and clamping on the x axis, against screen_width.
        int x = (int) downX - floatImage.getMeasuredWidth() / 2;
        if (x < 0) {
            x = 0;
        }
        if (x > screen_width - floatImage.getMeasuredWidth()) {
            x = screen_width - floatImage.getMeasuredWidth();
        }
        mWindowParams.x = x;
        // Only reached in MOVE, which needs touch events, so the view is already attached when the
        // layout is updated.
        mWindowManager.updateViewLayout(this, mWindowParams);
    }

    /**
     * 悬停触摸结束吸附边缘
     */
    private void snapToHorizontalEdge() {
        // Uses the last touch x as a fraction of the width. If the ball already sits flush on
        // either side, only the mode changes and no layout update is made. Example: screen_width
        // 1080, downX 700 gives 0.648, so with a 150 px ball x becomes 930 and the mode
        // ALIGN_RIGHT.
        final double percent = downX / screen_width;
        int[] location = new int[2];
        floatImage.getLocationOnScreen(location);
        if (location[0] == 0) {
            setMode(ALIGN_LEFT);
        } else if (location[0] + floatImage.getWidth() + 0 >= screen_width) {
            setMode(ALIGN_RIGHT);
        } else {
            if (percent > 0.5) {
                mWindowParams.x = screen_width + 0 - floatImage.getMeasuredWidth();
                setMode(ALIGN_RIGHT);
            } else {
                mWindowParams.x = 0;
                setMode(ALIGN_LEFT);
            }
            mWindowManager.updateViewLayout(this, mWindowParams);
        }
    }

    /**
     * Vertical counterpart used in landscape: already flush top or bottom keeps its place.
     * Otherwise the half of the screen holding the last touch y decides between y = 0 (ALIGN_TOP)
     * and y = screen_height minus the ball height (ALIGN_BOTTOM).
     */
    private void snapToVerticalEdge() {
        final double percent = downY / screen_height;
        int[] location = new int[2];
        floatImage.getLocationOnScreen(location);
        if (location[1] == 0) {
            setMode(ALIGN_TOP);
        } else if (location[1] + floatImage.getHeight() + 0 >= screen_height) {
            setMode(ALIGN_BOTTOM);
        } else {
            if (percent > 0.5) {
                mWindowParams.y = screen_height + 0 - floatImage.getMeasuredHeight();
                setMode(ALIGN_BOTTOM);
            } else {
                mWindowParams.y = 0;
                setMode(ALIGN_TOP);
            }
            mWindowManager.updateViewLayout(this, mWindowParams);
        }
    }

    /**
     * With no account, only a toast is shown and x, y and mode are left as they were. Otherwise it
     * sets the position and a docked mode, without animating; show() plays the settle animation
     * afterwards.
     */
    private void restoreLocation(Context mContext, WindowManager.LayoutParams mWindowParams) {
        if (TextUtils.isEmpty(FloatBoxManager.getParams(mContext).account)) {
            ToastUtil.showToast(getContext(), "请先登录");
        } else {
            // On a first launch it uses fixed defaults. In landscape the ball goes 80 dp from the
            // left on the top edge; in portrait it goes 80 dp from the top on the left edge.
            if (firstLaunch) {
                if (FloatBoxManager.getParams(mContext).isLandscapeMode) {//横屏
                    mWindowParams.x = ResourceUtil2.getDip(mContext, 80);
                    mWindowParams.y = 0;
                    setMode(ALIGN_TOP);
                } else {
                    mWindowParams.x = 0;
                    mWindowParams.y = ResourceUtil2.getDip(mContext, 80);
                    setMode(ALIGN_LEFT);
                }
                firstLaunch = false;
            } else {
                // Keys are suffixed with the account, so each account keeps its own position. The
                // key format must match saveLocation.
                String key_loc_x = "floatbox_location_x_" + FloatBoxManager.getParams(mContext).account;
                String key_loc_y = "floatbox_location_y_" + FloatBoxManager.getParams(mContext).account;
                mWindowParams.x = LocalStorageMain.getInstance(getContext()).getInt(key_loc_x, 0);
                // When nothing is stored the defaults are x 0 and half the screen height. Example:
                // screen_height 1000 gives y 500; in landscape 500 > 500 is false, so the mode is
                // ALIGN_TOP.
                mWindowParams.y = LocalStorageMain.getInstance(getContext()).getInt(key_loc_y, screen_height / 2);
                DebugLog.logDebug("获取" + FloatBoxManager.getParams(mContext).account + "的悬浮图标坐标： x->" + mWindowParams.x + "  y->" + mWindowParams.y);
                // Only the docking side is derived from the stored coordinates: the y half in
                // landscape, the x half in portrait. The coordinates themselves are not clamped to
                // the current screen.
                if (FloatBoxManager.getParams(mContext).isLandscapeMode) {//横屏
                    if (mWindowParams.y > screen_height / 2) {
                        setMode(ALIGN_BOTTOM);
                    } else {
                        setMode(ALIGN_TOP);
                    }
                } else {
                    if (mWindowParams.x > screen_width / 2) {
                        setMode(ALIGN_RIGHT);
                    } else {
                        setMode(ALIGN_LEFT);
                    }
                }
            }
            // Triggers the three delayed requests. Then it runs either the secondary show or the
            // secondary certify step, depending on notCertifition.
            if (!"".equals(FloatBoxManager.getParams(mContext).account)) {
                hideRedDotAndRequestMessage();
                hideRedDotAndRequestNotice();
                hideRedDotAndRequestBalance();
                if (FloatBoxManager.getParams(mContext).notCertifition) {
                    FloatBoxManager.getInstance(getContext()).onSecondaryShow();
                } else {
                    FloatBoxManager.getInstance(getContext()).onSecondaryCertify();
                }
            }
        }
    }

    /**
     * Called from close() before the window is removed, so the stored position is the one last
     * passed to the window manager.
     */
    private void saveLocation(WindowManager.LayoutParams mWindowParams) {
        DebugLog.logDebug("存储" + FloatBoxManager.getParams(getContext()).account + "的悬浮图标坐标： x->" + mWindowParams.x + "  y->" + mWindowParams.y);
        String key_loc_x = "floatbox_location_x_" + FloatBoxManager.getParams(getContext()).account;
        String key_loc_y = "floatbox_location_y_" + FloatBoxManager.getParams(getContext()).account;
        LocalStorageMain.getInstance(getContext()).putInt(key_loc_x, mWindowParams.x);
        LocalStorageMain.getInstance(getContext()).putInt(key_loc_y, mWindowParams.y);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        FloatBallView.firstLaunch = firstLaunch;
    }


    /**
     * Only fetches the window manager, reads the screen size and builds the child. Window
     * parameters are created later, in show().
     */
    private void init(Context context) {
        DebugLog.logDebug("初始化浮标");
        initData(context);
        initView(context);
    }

    private void initData(Context mContext) {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        resetScreenSize();
    }

    /**
     * The parameters are built once. TYPE_APPLICATION ties the window to the app's token.
     * NOT_FOCUSABLE plus NOT_TOUCH_MODAL lets touches outside the ball and key input reach the app
     * window. LEFT|TOP gravity makes x and y offsets from the top-left corner, which the clamping
     * and snapping math assumes.
     */
    private void initManager(Context mContext) {
        if (mWindowParams == null) {
            mWindowParams = new WindowManager.LayoutParams();
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            mWindowParams.format = PixelFormat.RGBA_8888;
            mWindowParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
            mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // show() assigns the token again right before addView, once the view state is current.
            mWindowParams.token = getWindowToken();
        }
        // Runs on every show(), so stored coordinates replace whatever position the parameters
        // held in memory.
        restoreLocation(mContext, mWindowParams);
    }

    /**
     * Builds a single SlideButton child sized in dp. Measuring with UNSPECIFIED makes
     * getMeasuredWidth and getMeasuredHeight valid before the window is laid out; positioning and
     * snapping rely on that. The touch listener sits on the child, not on this container.
     */
    private void initView(Context context) {
        this.removeAllViews();
        this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(VERTICAL);
        floatImage = new SlideButton(getContext());
        LayoutParams params = new LayoutParams(ResourceUtil2.getDip(context, width), ResourceUtil2.getDip(context, height));
        floatImage.setLayoutParams(params);
        floatImage.setContentDescription("float-image-hover");
        this.addView(floatImage);
        this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        floatImage.getBackground().setAlpha(255);
        floatImage.setOnTouchListener(touchListener);
    }

    /**
     * The point starts with the real display size, but when navigation is shown getSize overwrites
     * it. The app area is then used as the bounds; otherwise the real metrics are used.
     */
    private void resetScreenSize() {
        Display display = mWindowManager.getDefaultDisplay();
        DebugLog.logDebug("navigationIsShow = " + navigationIsShow);
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        if (navigationIsShow) {
            display.getSize(point);
            screen_width = point.x;
            screen_height = point.y;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(displayMetrics);
            } else {
                display.getMetrics(displayMetrics);
            }
            screen_width = displayMetrics.widthPixels;
            screen_height = displayMetrics.heightPixels;
        }
        // Swaps the two sides so that in landscape the width is the longer side, and in portrait
        // the height is, whatever the display reported.
        if (FloatBoxManager.getParams(getContext()).isLandscapeMode) {//横屏
            if (screen_width < screen_height) {
                int temp = screen_width;
                screen_width = screen_height;
                screen_height = temp;
            }
            // On one brand the stored notch size is not subtracted; the width is raised to point.x
            // when width plus notch reaches it. Example: width 2200, notch 100, point.x 2280 gives
            // 2300 ≥ 2280, so the width becomes 2280.
            if ("OPPO".equals(NotchPhoneUtils.getDeviceBrand()) && NotchPhoneUtils.hasNotchAtOppo(getContext())) {//OPPO
                int notchHeight = LocalStorageMain.getInstance(getContext()).getInt(Constants2.PrefKeys.KEY_NOTCH_HEIGHT, 0);
                DebugLog.logDebug("navigationIsShow notchHeight = " + notchHeight);
                if (screen_width + notchHeight >= point.x) {
                    screen_width = point.x;
                }
            } else if (("Xiaomi".equals(NotchPhoneUtils.getDeviceBrand()) || "Redmi".equals(NotchPhoneUtils.getDeviceBrand())) && NotchPhoneUtils.hasNotchAtXiaoMi()) {//小米
                {
                    int notchHeight = LocalStorageMain.getInstance(getContext()).getInt(Constants2.PrefKeys.KEY_NOTCH_HEIGHT, 0);
                    DebugLog.logDebug("navigationIsShow notchHeight = " + notchHeight);
                    screen_width -= notchHeight;
                }
            } else if ("vivo".equals(NotchPhoneUtils.getDeviceBrand()) && NotchPhoneUtils.hasNotchAtVivo(getContext())) {
                int notchHeight = LocalStorageMain.getInstance(getContext()).getInt(Constants2.PrefKeys.KEY_NOTCH_HEIGHT, 0);
                DebugLog.logDebug("navigationIsShow notchHeight = " + notchHeight);
                screen_width -= notchHeight;
            } else if ("vivo".equals(NotchPhoneUtils.getDeviceBrand()) && NotchPhoneUtils.hasNotchAtVivo(getContext())) {
                int notchHeight = LocalStorageMain.getInstance(getContext()).getInt(Constants2.PrefKeys.KEY_NOTCH_HEIGHT, 0);
                DebugLog.logDebug("navigationIsShow notchHeight = " + notchHeight);
                screen_width -= notchHeight;
            } else if ("samsung".equals(NotchPhoneUtils.getDeviceBrand()) && NotchPhoneUtils.hasNotchAtSumsung(getContext())) {
                int notchHeight = LocalStorageMain.getInstance(getContext()).getInt(Constants2.PrefKeys.KEY_NOTCH_HEIGHT, 0);
                DebugLog.logDebug("navigationIsShow notchHeight = " + notchHeight);
                screen_width -= notchHeight;
            } else if ("HUAWEI".equals(NotchPhoneUtils.getDeviceBrand()) && NotchPhoneUtils.hasNotchAtHuawei(getContext())) {
                int notchHeight = LocalStorageMain.getInstance(getContext()).getInt(Constants2.PrefKeys.KEY_NOTCH_HEIGHT, 0);
                DebugLog.logDebug("navigationIsShow notchHeight = " + notchHeight);
                screen_width -= notchHeight;
            }
        } else {//竖屏
            if (screen_width > screen_height) {
                int temp = screen_width;
                screen_width = screen_height;
                screen_height = temp;
            }
            // Portrait equivalent: every brand branch with a detected notch subtracts the stored
            // notch size from the height.
            if ("OPPO".equals(NotchPhoneUtils.getDeviceBrand()) && NotchPhoneUtils.hasNotchAtOppo(getContext())) {//OPPO
                int notchHeight = LocalStorageMain.getInstance(getContext()).getInt(Constants2.PrefKeys.KEY_NOTCH_HEIGHT, 0);
                DebugLog.logDebug("navigationIsShow notchHeight = " + notchHeight);
                DebugLog.logDebug("point.y = " + point.y);
                DebugLog.logDebug("screen_height = " + screen_height);
                screen_height -= notchHeight;
            } else if (("Xiaomi".equals(NotchPhoneUtils.getDeviceBrand()) || "Redmi".equals(NotchPhoneUtils.getDeviceBrand())) && NotchPhoneUtils.hasNotchAtXiaoMi()) {//小米
                {
                    int notchHeight = LocalStorageMain.getInstance(getContext()).getInt(Constants2.PrefKeys.KEY_NOTCH_HEIGHT, 0);
                    DebugLog.logDebug("navigationIsShow notchHeight = " + notchHeight);
                    screen_height -= notchHeight;
                }
            } else if ("vivo".equals(NotchPhoneUtils.getDeviceBrand()) && NotchPhoneUtils.hasNotchAtVivo(getContext())) {
                int notchHeight = LocalStorageMain.getInstance(getContext()).getInt(Constants2.PrefKeys.KEY_NOTCH_HEIGHT, 0);
                DebugLog.logDebug("navigationIsShow notchHeight = " + notchHeight);
                screen_height -= notchHeight;
            } else if ("samsung".equals(NotchPhoneUtils.getDeviceBrand()) && NotchPhoneUtils.hasNotchAtSumsung(getContext())) {
                int notchHeight = LocalStorageMain.getInstance(getContext()).getInt(Constants2.PrefKeys.KEY_NOTCH_HEIGHT, 0);
                DebugLog.logDebug("navigationIsShow notchHeight = " + notchHeight);
                screen_height -= notchHeight;
            } else if ("HUAWEI".equals(NotchPhoneUtils.getDeviceBrand()) && NotchPhoneUtils.hasNotchAtHuawei(getContext())) {
                int notchHeight = LocalStorageMain.getInstance(getContext()).getInt(Constants2.PrefKeys.KEY_NOTCH_HEIGHT, 0);
                DebugLog.logDebug("navigationIsShow notchHeight = " + notchHeight);
                screen_height -= notchHeight;
            }
        }

        DebugLog.logDebug("screen_width = " + screen_width);
        DebugLog.logDebug("screen_height = " + screen_height);
    }

    /**
     * Hidden states play the settle animation on whatever event arrives first. ANIMATING ignores
     * every event. Returning false leaves the event unconsumed, so the SlideButton's own
     * onTouchEvent still receives it.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (mode) {
                case ANIMATING:
                    break;
                case ANIMATE_TO_RIGHT:
                    settleRight();
                    break;
                case ANIMATE_TO_LEFT:
                    settleLeft();
                    break;
                case ANIMATE_TO_TOP:
                    settleTop();
                    break;
                case ANIMATE_TO_BOTTOM:
                    settleBottom();
                    break;
                default:
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Each press re-enables hover and locks touch on the shared
                            // SlideButton flags, restores full alpha and records the press point.
                            SlideButton.sHoverEnabled = true;
                            SlideButton.sTouchLocked = true;
                            v.getBackground().setAlpha(255);
                            downX = event.getRawX();
                            downY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // On release a docked ball is hidden only if it was swiped more than
                            // 10 px toward its own edge; anything else is a tap. Example for
                            // ALIGN_LEFT: down at x 200, up at 185 gives 15 > 10, so it hides; up
                            // at 195 counts as a click.
                            switch (mode) {
                                case ALIGN_LEFT:
                                    if (downX - event.getRawX() > 10) {
                                        slideToLeftEdge();
                                    } else {
                                        notifyClick();
                                    }
                                    break;
                                case ALIGN_RIGHT:
                                    if (event.getRawX() - downX > 10) {
                                        slideToRightEdge();
                                    } else {
                                        notifyClick();
                                    }
                                    break;
                                // Snaps to the top or bottom in landscape and to the left or right
                                // in portrait, matching how restoreLocation picks the docking
                                // side.
                                case MOVE:
                                    if (FloatBoxManager.getParams(getContext()).isLandscapeMode) {
                                        snapToVerticalEdge();
                                    } else {
                                        snapToHorizontalEdge();
                                    }
                                    break;
                                case ALIGN_TOP:
                                    if (downY - event.getRawY() > 10) {
                                        slideToTopEdge();
                                    } else {
                                        notifyClick();
                                    }
                                    break;
                                case ALIGN_BOTTOM:
                                    if (event.getRawY() - downY > 10) {
                                        slideToBottomEdge();
                                    } else {
                                        notifyClick();
                                    }
                                    break;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The ball follows the finger only after it moves more than 100 px on
                            // either axis, so small jitter still ends as a tap or swipe. Example:
                            // down at (300, 500) and a move to (300, 620) gives dy 120, so the
                            // mode becomes MOVE.
                            if (mode != MOVE
                                    && (Math.abs(event.getRawX() - downX) > 100 || Math.abs(event.getRawY() - downY) > 100)) {
                                setMode(MOVE);
                            }
                            if (mode == MOVE) {
                                // Keeping downX and downY at the latest point makes the snap on
                                // release use where the finger let go.
                                downX = event.getRawX();
                                downY = event.getRawY();
                                updatePositionToTouch();
                            }
                            break;
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Replays the hide animation toward the current docked edge. Hidden, animating, MOVE and NONE
     * states are left alone.
     */
    public void reanimateCurrentEdge() {
        if (mode == ALIGN_LEFT) {
            slideToLeftEdge();
        } else if (mode == ALIGN_RIGHT) {
            slideToRightEdge();
        } else if (mode == ALIGN_TOP) {
            slideToTopEdge();
        } else if (mode == ALIGN_BOTTOM) {
            slideToBottomEdge();
        }
    }

    public float getDownX() {
        return downX;
    }

    public SlideButton getFloatImage() {
        return floatImage;
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Milliseconds since the epoch of the last setMode call. Until the first call it holds the
     * construction time.
     */
    public long getLastChangeTime() {
        return lastChangeTime;
    }

    /**
     * Saves the position before removing the window. If removal throws, the error is logged and
     * isShow stays true.
     */
    public void close() {
// 当正显示时移除
        if (isShow) {
            try {
                saveLocation(mWindowParams);
                mWindowManager.removeView(this);
                isShow = false;
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.logDebug("关闭浮标异常");
            }
        }
    }

    /**
     * The listener is notified even when the new mode equals the old one. It is also notified from
     * animation-end callbacks, not only from touch handling.
     */
    public void setMode(int mode) {
        int lastMode = this.mode;
        this.mode = mode;
        lastChangeTime = System.currentTimeMillis();
        if (stateListener != null) {
            stateListener.onStateChanged(lastMode, mode);
        }
    }

    /**
     * Returns the width after the orientation swap and notch adjustment.
     */
    public int getScreenWidth() {
        return screen_width;
    }

    public int getMode() {
        return mode;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return mWindowParams;
    }

    /**
     * True only for the four ALIGN states. Hidden, animating, MOVE and NONE return false.
     */
    public boolean isDocked() {
        return mode == ALIGN_LEFT || mode == ALIGN_RIGHT
                || mode == ALIGN_BOTTOM || mode == ALIGN_TOP;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Recomputes the bounds and re-snaps a docked ball. When it is not flush, the side comes from
     * the last stored touch coordinates measured against the new size.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resetScreenSize();
        if (isDocked()) {
            if (FloatBoxManager.getParams(getContext()).isLandscapeMode) {
                snapToVerticalEdge();
            } else {
                snapToHorizontalEdge();
            }
        }
    }

    /**
     * The screen size must be refreshed before initManager, because restoreLocation uses it for
     * defaults and the half-screen tests. After adding the window, docked or hidden modes play the
     * settle animation, so the ball always appears fully shown.
     */
    public void show() {
        if (!isShow) {
            resetScreenSize();
            initManager(
                    this.getContext());
            try {
                mWindowParams.token = getWindowToken();
                mWindowManager.addView(this, mWindowParams);
                mWindowManager.updateViewLayout(this, mWindowParams);
                if (mode == ANIMATE_TO_LEFT || mode == ALIGN_LEFT) {
                    settleLeft();
                } else if (mode == ANIMATE_TO_RIGHT || mode == ALIGN_RIGHT) {
                    settleRight();
                } else if (mode == ANIMATE_TO_TOP || mode == ALIGN_TOP) {
                    settleTop();
                } else if (mode == ANIMATE_TO_BOTTOM || mode == ALIGN_BOTTOM) {
                    settleBottom();
                }
                // Reached only if addView and updateViewLayout did not throw. A failed add leaves
                // isShow false, so show() can be retried.
                isShow = true;
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.logDebug("显示浮标异常");
            }
        }
    }

    /**
     * Both pause and resume delegate to the SlideButton and only print exceptions, so a failure in
     * the child never reaches the caller.
     */
    public void pauseFloat() {
        try {
            floatImage.resetBlinking();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumeFloat() {
        try {
            floatImage.applyHoverBackground();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fired on release when a docked ball was neither dragged into MOVE nor swiped more than 10 px
     * toward its edge.
     */
    public interface ClickListener {
        public void onFloatClick();
    }

    /**
     * Receives the previous and new mode constants on every setMode call, including the ANIMATING
     * steps around each animation.
     */
    public interface StateListener {
        public void onStateChanged(int lastState, int currentState);
    }
}
