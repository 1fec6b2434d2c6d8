package mobi.zendanix.integrate.util2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class ViewUtil {

    /**
     * Pressed or focused shows touch while enabled; a view that is not enabled shows disable.
     */
    public static void setStateBackground(View view, Drawable normal, Drawable touch, Drawable disable) {
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, touch);
        sd.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}, touch);
        sd.addState(new int[]{android.R.attr.state_enabled}, normal);
        sd.addState(new int[]{}, disable);
        view.setBackground(sd);
    }

    /**
     * Pressed shows the pressed drawable, any other state the normal one.
     */
    public static void setPressedBackground(View view, Drawable pressed, Drawable normal) {
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_pressed}, pressed);
        sd.addState(new int[]{}, normal);
        view.setBackground(sd);
    }
}
