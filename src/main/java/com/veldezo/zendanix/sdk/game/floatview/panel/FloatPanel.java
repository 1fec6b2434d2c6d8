/*
 * Abstract RelativeLayout base for panels that track their visibility in a shown flag. show and
 * close act only on a real state change, calling the subclass hook before changing visibility. The
 * four abstract setup steps are never called by these constructors, so subclasses must invoke
 * them.
 */
package com.veldezo.zendanix.sdk.game.floatview.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class FloatPanel extends RelativeLayout {
    /**
     * Starts false even though a new view is visible by default. The first show() therefore runs
     * onShow, and a close() before any show() does nothing.
     */
    protected boolean shown = false;

    public FloatPanel(Context context) {
        super(context);
    }

    public FloatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The extra objects are ignored; only the context reaches the superclass.
     */
    public FloatPanel(Context context, Object... objects) {
        super(context);
    }

    protected abstract void init(Context context);

    protected abstract void buildContent(Context context);

    protected abstract void bindViews(Context context);

    protected abstract void attachListeners(Context context);

    protected void onShow() {

    }

    protected void onClose() {

    }

    /**
     * A repeated show() call does nothing. onShow runs before the view becomes visible.
     */
    public void show() {
        if (!shown) {
            onShow();
            setVisibility(View.VISIBLE);
            shown = true;
        }
    }

    /**
     * A repeated close() call does nothing. onClose runs while the view is still visible, before
     * it is set to GONE.
     */
    public void close() {
        if (shown) {
            onClose();
            setVisibility(View.GONE);
            shown = false;
        }
    }

    public boolean isShow() {
        return shown;
    }
}
