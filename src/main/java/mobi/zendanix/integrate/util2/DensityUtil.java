/*
 * Converts between dp and pixels using the display density of the context's resources.
 */
package mobi.zendanix.integrate.util2;

import android.content.Context;
import android.util.TypedValue;

/**
 * 根据手机的分辨率，将dip(像素)转成为px(像素)
 */
public class DensityUtil {

    /**
     * 根据手机的分辨率，将dip(像素)转成为px(像素)
     */
    public static int dpToPx(Context context, float dpVal) {
        // Truncates the result, so 10 dp at density 2.75 gives 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    /**
     * 根据手机的分辨率，将dip(像素)转成为px(像素)
     */
    public static int dipToPx(Context context, int dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public static float pxToDip(Context context, int pixels) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Not rounded: 28 px at density 2.75 gives about 10.18.
        return pixels/scale;
    }

}
