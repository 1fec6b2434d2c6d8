/*
 * A popup window that hosts FloatMenuView beside a floating ball and drives its items through
 * FloatMenuManager. A state field walks from CLOSE through STATE_OPENING and SHOW to STATE_CLOSING
 * and back to CLOSE. showAnchored and close make the forward moves, and the two animation-end
 * callbacks complete them. The expand side is picked from the anchor's mode and position and kept
 * so the hide plays the mirror image. Item clicks arrive through onText and are forwarded to the
 * listener set by setListener.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.game.floatview.callback.TextCallback;

import java.util.ArrayList;
import java.util.List;

public class FloatMenuWindow extends PopupWindow implements TextCallback {
    /**
     * States stored in state: showAnchored and close set STATE_OPENING and STATE_CLOSING, the
     * animation-end callbacks set SHOW and CLOSE, and CLOSE is the starting value.
     */
    private static final int STATE_OPENING = 1;
    private static final int STATE_CLOSING = 2;
    private static final int SHOW = 3;
    private static final int CLOSE = 4;

    private FloatMenuView menuView = null;

    private int state = CLOSE;
    /**
     * Remembers which side the menu opened on so close() picks the matching hide animations.
     */
    private boolean expandRight = true;

    private FloatMenuManager menuList = null;

    private TextCallback listener = null;

    /**
     * Time in milliseconds of the last setState call, read through getStateTimestamp.
     */
    private long stateTimestamp = System.currentTimeMillis();

    /**
     * After the last item's hide animation, hides the menu view and returns to CLOSE; the popup
     * stays attached until dismiss() runs in CLOSE.
     */
    private FloatMenuManager.AnimationEndCallback hideEndCallback = new FloatMenuManager.AnimationEndCallback() {

        @Override
        public void onAnimationsEnd() {
            menuView.setVisibility(View.GONE);
            setState(CLOSE);
        }
    };

    /**
     * Moves to SHOW once the last item's show animation ends.
     */
    private FloatMenuManager.AnimationEndCallback showEndCallback = new FloatMenuManager.AnimationEndCallback() {

        @Override
        public void onAnimationsEnd() {
            setState(SHOW);
        }
    };

    public FloatMenuWindow(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Does not call initView, so menuView and menuList stay null with this constructor.
     */
    public FloatMenuWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the popup at (x, y) with no gravity, then starts the item slide-ins and the menu
     * view's left layout, each using the menu view's item width.
     */
    private void showLeft(View parent, int x, int y) {
        expandRight = false;
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y);

        menuList.showItemsFromLeft(menuView.getItemWidth());

        menuView.showLeftMenu();
    }

    private void showRight(View parent, int x, int y) {
        expandRight = true;
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y);

        menuList.showItemsFromRight(menuView.getItemWidth());

        menuView.showRightMenu();
    }

    /**
     * Collects keys in params order, the same order FloatMenuManager uses to index params entries.
     * If params have no menu items, it returns early with no content view and with menuList and
     * menuView null. The popup is not focusable, so it does not take focus, and it has a
     * transparent background and clipping turned off.
     */
    private void initView(Context context) {
        List<String> itemKeys = new ArrayList<String>();
        if (FloatBoxManager.getParams(context).menuItems == null) {
            DebugLog.logDebug("FloatBox.getSdkFloatBoxParam(context).menuItems == null");
            return;
        }
        for (MenuItem item : FloatBoxManager.getParams(context).menuItems) {
            itemKeys.add(item.getKey());
        }
        menuList = new FloatMenuManager(context, itemKeys);
        menuList.setItemClickListener(this);
        menuView = new FloatMenuView(context, menuList.getItems());

        this.setContentView(menuView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setAnimationStyle(android.R.style.Animation_Toast);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setClippingEnabled(false);
    }

    public void setListener(TextCallback listener) {
        this.listener = listener;
    }

    /**
     * Acts only in CLOSE, so repeated calls during an animation are ignored. Mode 1 opens right at
     * x = anchor width, and mode 2 opens left at x = -menu width. Modes 7 and 8 pick the side by
     * whether the anchor's window x is left of the screen's middle. The y value centres one item
     * row on the anchor; an anchor height of 60 and an item height of 40 give (60 - 40) / 2 = 10.
     * Any other mode shows nothing but still moves to STATE_OPENING.
     */
    public void showAnchored(FloatBallView anchor) {
        if (state == CLOSE) {
            menuView.setVisibility(View.VISIBLE);
            menuList.setShowEndCallback(showEndCallback);
            if (anchor.getMode() == 1) {
                showRight(anchor, anchor.getWidth(),
                        (anchor.getHeight() - menuView.getItemHeight()) / 2);
            } else if (anchor.getMode() == 2) {
                showLeft(anchor, -menuView.getMenuWidth(),
                        (anchor.getHeight() - menuView.getItemHeight()) / 2);
            } else if (anchor.getMode() == 7 || anchor.getMode() == 8) {
                if (anchor.getWindowParams().x < anchor.getScreenWidth() / 2)
                    showRight(anchor, anchor.getWidth(),
                            (anchor.getHeight() - menuView.getItemHeight()) / 2);
                else
                    showLeft(anchor, -menuView.getMenuWidth(),
                            (anchor.getHeight() - menuView.getItemHeight()) / 2);
            }
            setState(STATE_OPENING);
        }
    }

    public long getStateTimestamp() {
        return stateTimestamp;
    }

    /**
     * Acts only while opening or shown. A menu opened to the right hides its items toward the
     * left, and one opened to the left hides them toward the right. The hide callback is installed
     * before the animations start so it can finish the move to CLOSE.
     */
    public void close() {
        if (state == SHOW || state == STATE_OPENING) {
            menuList.setHideEndCallback(hideEndCallback);

            if (expandRight) {
                menuView.hideRightMenu();
                menuList.hideItemsToLeft(menuView.getItemWidth());
            } else {
                menuView.hideLeftMenu();
                menuList.hideItemsToRight(menuView.getItemWidth());
            }

            setState(STATE_CLOSING);
        }
    }

    /**
     * While the menu is opening or shown, this plays the close animation instead of removing the
     * popup. In CLOSE it removes the popup, and in STATE_CLOSING it does nothing.
     */
    @Override
    public void dismiss() {
        if (state == SHOW || state == STATE_OPENING)
            close();
        else if (state == CLOSE)
            super.dismiss();
    }

    public int getState() {
        return state;
    }

    @Override
    public void onText(String key) {
        if (listener != null)
            listener.onText(key);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * True in every state except CLOSE, including while the hide animation is still running.
     */
    public boolean isShow() {
        if (state == STATE_CLOSING || state == SHOW || state == STATE_OPENING)
            return true;
        return false;
    }

    public void highlightItem(String key) {
        if (menuList != null) {
            menuList.highlightItem(key);
        }
    }

    public void unhighlightItem(String key) {
        if (menuList != null) {
            menuList.unhighlightItem(key);
        }
    }

    /**
     * Forcing CLOSE first makes dismiss() remove the popup at once and skip the hide animation.
     */
    public void onPause() {
        setState(CLOSE);
        dismiss();
    }

    /**
     * Every state change also updates stateTimestamp.
     */
    public void setState(int state) {
        this.state = state;
        this.stateTimestamp = System.currentTimeMillis();
    }
}
