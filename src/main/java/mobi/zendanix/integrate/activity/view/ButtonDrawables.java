/*
 * Builds rectangular GradientDrawable backgrounds from a color, a corner radius and an optional
 * stroke, converting sizes through DensityUtil.dpToPx, and keeps a set of shared text size
 * constants. Each factory call returns a new drawable, so a caller can change one without
 * affecting others.
 */
package mobi.zendanix.integrate.activity.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import mobi.zendanix.integrate.util2.DensityUtil;

public class ButtonDrawables {
    public static class DrawableFactory {
        /**
         * bgColor and strokeColor are ARGB ints; radius and stroke both go through dpToPx before
         * they are applied.
         */
        public static GradientDrawable createStrokedBackground(Context context, int bgColor,
                int radius, int strokeColor, int stroke) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(bgColor);
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(DensityUtil.dpToPx(context, radius));
            gd.setStroke(DensityUtil.dpToPx(context, stroke), strokeColor);
            return gd;
        }

        /**
         * Gives an opaque white fill, square corners and a one-unit opaque light grey border.
         */
        public static GradientDrawable createDefaultBackground(Context context) {
            return createStrokedBackground(context, 0xffffffff, 0, 0xffebebeb, 1);
        }

        /**
         * Same as createStrokedBackground, but with no border.
         */
        public static GradientDrawable createRoundedBackground(Context context, int bgColor,
                int radius) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(bgColor);
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(DensityUtil.dpToPx(context, radius));
            return gd;
        }
    }

    public static final class TextSizes {
        public static final int textSize12 = 12;
        public static final int textSize14 = 14;
        public static final int textSize16 = 16;
        public static final int textSize18 = 18;
        public static final int textSize20 = 20;
        public static final int textSize22 = 22;
    }
}
