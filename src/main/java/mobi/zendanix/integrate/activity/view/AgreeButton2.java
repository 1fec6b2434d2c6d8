/*
 * A Button whose background swaps between two nine-patch images when pressed, set up the same way
 * by each constructor so instances created in code and instances inflated from layouts look alike.
 */
package mobi.zendanix.integrate.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import mobi.zendanix.integrate.resource.ResourceLoader;
import mobi.zendanix.integrate.util2.ViewUtil;

public class AgreeButton2 extends Button {

    public AgreeButton2(Context context) {
        super(context);
        setupBackground();
    }

    public AgreeButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBackground();
    }

    public AgreeButton2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupBackground();
    }

    /**
     * Runs from every constructor, so a subclass override executes before the subclass's own
     * fields are initialized. Both images are loaded through ResourceLoader by file name and
     * passed to ViewUtil as the normal and pressed states.
     */
    protected void setupBackground() {
        ViewUtil.setPressedBackground(this,
                ResourceLoader.loadNinePatchDrawable(getContext(), "agree_normal.9.png"),
                ResourceLoader.loadNinePatchDrawable(getContext(), "agree_press.9.png"));
    }
}
