/*
 * Builds one clickable MenuItemView per key and animates the whole row in and out together. Each
 * item takes its text from index 0 and its icon from index 1 of the values of the menu entry at
 * the same position in FloatBoxManager's params, so the key list and that list must line up. On
 * show or hide, every item gets its own slide-and-fade animation, and a listener on the last item
 * fires the matching AnimationEndCallback once. That callback must be set before the show or hide
 * call. Highlighting swaps one item's icon to index 2 and back.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.veldezo.zendanix.sdk.game.floatview.callback.TextCallback;

import java.util.ArrayList;
import java.util.List;

public class FloatMenuManager {

    /**
     * Callback run once per show or hide, from the end listener of the last item's animation.
     */
    public static interface AnimationEndCallback {
        public void onAnimationsEnd();
    }

    /**
     * Duration in milliseconds of each item's show and hide animation.
     */
    private static final int ANIMATION_DURATION = 500;
    /**
     * Multiplied by the item position when show durations are computed; at 0, item i gets (n - i)
     * * 0 + 500 = 500 ms, the same as every other item.
     */
    private static final int DEFAULT_OFFSET = 0;
    /**
     * Items fade up to 75% opacity rather than full, and fill-after holds them there.
     */
    private static final float MAX_ALPHA = 0.75f;
    private static FloatMenuManager instance = null;
    private AnimationEndCallback hideEndCallback = null;
    private AnimationEndCallback showEndCallback = null;
    private List<MenuItemView> menuItems = null;
    private boolean isPending;
    /**
     * A single flag for the whole menu, not one per key, so unhighlightItem restores an icon only
     * after some highlightItem call.
     */
    private boolean highlighted;
    private Context context;
    private List<String> itemKeys;
    private TextCallback itemClickListener;

    /**
     * buildItems reads the parameter, not the field, so the order of these two lines does not
     * matter; item i is paired with params entry i.
     */
    public FloatMenuManager(Context context, List<String> itemKeys) {
        super();
        this.context = context;
        buildItems(context, itemKeys);
        this.itemKeys = itemKeys;
    }

    /**
     * Runs only the show callback; the items stay visible at their filled end state.
     */
    private void notifyShown() {
        if (menuItems != null) {
            if (showEndCallback != null) {
                showEndCallback.onAnimationsEnd();
            }
        }
    }

    /**
     * Fill-after leaves faded-out items at alpha 0 but still laid out, so they are set to GONE to
     * stop them taking space and clicks before the hide callback runs.
     */
    private void notifyHidden() {
        if (menuItems != null) {
            for (MenuItemView item : menuItems) {
                item.setVisibility(View.GONE);
            }
            if (hideEndCallback != null) {
                hideEndCallback.onAnimationsEnd();
            }
        }
    }

    /**
     * Makes the view visible before animating, because a view hidden by notifyHidden is GONE. It
     * then slides the view horizontally from offset to its layout position while fading it from 0
     * to MAX_ALPHA. The parameter named delay is used as the animation's duration.
     */
    private Animation createSlideInAnimation(View targetView, int offset,
            long delay) {
        targetView.setVisibility(View.VISIBLE);
        AnimationSet animGroup = new AnimationSet(true);
        TranslateAnimation translateAnim = new TranslateAnimation(
                Animation.ABSOLUTE, offset, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        translateAnim.setInterpolator(new DecelerateInterpolator(5));
        animGroup.addAnimation(translateAnim);

        AlphaAnimation alphaAnim = new AlphaAnimation(0, MAX_ALPHA);
        alphaAnim.setInterpolator(new DecelerateInterpolator(5));
        animGroup.addAnimation(alphaAnim);

        // Fill-after keeps the end values (no offset, 0.75 alpha) once the set finishes.
        animGroup.setFillEnabled(true);
        animGroup.setFillAfter(true);
        animGroup.setDuration(delay);
        return animGroup;
    }

    /**
     * Creates items in key order. Each click listener captures its own key and reads
     * itemClickListener only when clicked, so a listener set after construction still receives
     * clicks. A params list shorter than itemKeys, or a values list with fewer than 2 entries,
     * throws IndexOutOfBoundsException here.
     */
    private void buildItems(Context context, List<String> itemKeys) {
        menuItems = new ArrayList<MenuItemView>();
        for (int i = 0; i < itemKeys.size(); i++) {
            final String key = itemKeys.get(i);
            MenuItemView item = new MenuItemView(context);
            item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onText(key);
                }
            });
            item.setText(FloatBoxManager.getParams(context).menuItems.get(i).getValues()
                    .get(0));
            item.setIcon(FloatBoxManager.getParams(context).menuItems.get(i).getValues()
                    .get(1));
            menuItems.add(item);
        }
    }

    /**
     * Reverse of the slide-in: moves from the layout position to offset while fading from
     * MAX_ALPHA to 0. Unlike the slide-in, it leaves visibility alone; notifyHidden sets GONE
     * afterwards.
     */
    private Animation createSlideOutAnimation(View targetView, int offset,
            long delay) {
        AnimationSet animGroup = new AnimationSet(true);
        TranslateAnimation translateAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, offset,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        translateAnim.setInterpolator(new DecelerateInterpolator(5));
        animGroup.addAnimation(translateAnim);
        AlphaAnimation alphaAnim = new AlphaAnimation(MAX_ALPHA, 0);
        alphaAnim.setInterpolator(new DecelerateInterpolator(5));
        animGroup.addAnimation(alphaAnim);
        animGroup.setFillEnabled(true);
        animGroup.setFillAfter(true);
        animGroup.setDuration(delay);
        return animGroup;
    }

    public void setItemClickListener(TextCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHideEndCallback(AnimationEndCallback callback) {
        hideEndCallback = callback;
    }

    public void setShowEndCallback(AnimationEndCallback callback) {
        showEndCallback = callback;
    }

    /**
     * Item i starts at -initialOffset * (i + 1). For a width of 60 and 3 items, that is -60, -120
     * and -180, so later items travel further. Each lasts 500 ms. Only the last item carries a
     * listener, so notifyShown runs once per call.
     */
    public void showItemsFromRight(int initialOffset) {
        boolean isLast;
        if (menuItems != null) {
            for (int i = 0; i < menuItems.size(); i++) {
                MenuItemView item = menuItems.get(i);
                isLast = i == menuItems.size() - 1;
                Animation anim = createSlideInAnimation(item, -initialOffset
                        * (i + 1), (menuItems.size() - i) * DEFAULT_OFFSET
                        + ANIMATION_DURATION);
                item.startAnimation(anim);
                if (isLast) {
                    anim.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            notifyShown();
                        }
                    });
                }
            }
        }
    }

    /**
     * Item i starts at offset * (n - i). For a width of 60 and 3 items, that is 180, 120 and 60,
     * so the first item travels furthest. Only the last item's animation calls notifyShown.
     */
    public void showItemsFromLeft(int offset) {
        if (menuItems != null) {
            for (int i = 0; i < menuItems.size(); i++) {
                MenuItemView item = menuItems.get(i);
                boolean isLast = i == menuItems.size() - 1;
                Animation anim = createSlideInAnimation(item, offset
                        * (menuItems.size() - i), i * DEFAULT_OFFSET
                        + ANIMATION_DURATION);
                item.startAnimation(anim);
                if (isLast) {
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            notifyShown();
                        }
                    });
                }
            }
        }
    }

    /**
     * Item i slides out to initialOffset * (n - i). For a width of 60 and 3 items, the targets are
     * 180, 120 and 60. Every item uses 500 ms, and the last one triggers notifyHidden.
     */
    public void hideItemsToRight(int initialOffset) {
        if (menuItems != null) {
            for (int i = 0; i < menuItems.size(); i++) {
                MenuItemView item = menuItems.get(i);
                boolean isLast = i == menuItems.size() - 1;
                Animation anim = createSlideOutAnimation(item, initialOffset
                        * (menuItems.size() - i), ANIMATION_DURATION);
                item.startAnimation(anim);
                if (isLast) {
                    anim.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            notifyHidden();
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns the list this manager animates, handed to FloatMenuView for layout.
     */
    public List<MenuItemView> getItems() {
        return menuItems;
    }

    /**
     * Item i slides to -initialOffset * (i + 1). Without braces, the whole for loop is the body of
     * the null check.
     */
    public void hideItemsToLeft(int initialOffset) {
        if (menuItems != null)
            for (int i = 0; i < menuItems.size(); i++) {
                MenuItemView item = menuItems.get(i);
                boolean isLast = i == menuItems.size() - 1;
                Animation anim = createSlideOutAnimation(item, -initialOffset
                        * (i + 1), ANIMATION_DURATION);
                item.startAnimation(anim);
                if (isLast) {
                    anim.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            notifyHidden();
                        }
                    });
                }
            }
    }

    /**
     * indexOf returns -1 for an unknown key, which makes get(-1) throw; the catch prints the stack
     * trace. highlighted is set before that lookup, so it becomes true even when no icon changes.
     * Index 2 of the entry's values is the highlighted icon.
     */
    public void highlightItem(String key) {
        try {
            int i = itemKeys.indexOf(key);
            highlighted = true;
            menuItems.get(i).setIcon(
                    FloatBoxManager.getParams(context).menuItems.get(i).getValues()
                            .get(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the normal icon (values index 1) only when the shared flag is set, and clears the
     * flag first. An unknown key therefore clears the flag even though get(-1) then throws and is
     * caught.
     */
    public void unhighlightItem(String key) {
        try {
            int i = itemKeys.indexOf(key);
            if (highlighted) {
                highlighted = false;
                menuItems.get(i).setIcon(
                        FloatBoxManager.getParams(context).menuItems.get(i)
                                .getValues().get(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
