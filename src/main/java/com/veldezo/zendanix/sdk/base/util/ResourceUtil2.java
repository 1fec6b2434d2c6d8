/*
 * Converts between dp and px and builds drawables, some loaded from assets or from the class
 * loader under the assets/mobi/zendanix/sdk/ prefix, others built in code as rectangle
 * GradientDrawables. The loaders catch exceptions and out-of-memory errors, log them and return
 * null, and close their stream, except openClasspathStream, which hands it to the caller. Shape
 * sizes pass through getDip, which truncates, while dpToPx rounds, so the two can differ by one
 * pixel.
 */
package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import java.io.InputStream;

import mobi.zendanix.sdk.resource.NinePatchTool;

public class ResourceUtil2 {

    public static float pxToDp(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Divides by the screen density: 30 px at density 3.0 gives 10.0 dp.
        return pxValue / scale;
    }

    public static int dpToPx(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for positive values: 3 dp at density 1.5 is
        // 4.5, giving 5 px, where getDip gives 4.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Drawable loadAssetDrawable(Context context, String assetName) {
        Drawable m_DrawableSeparator = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(assetName);
            // createFromStream is the static Drawable method reached through BitmapDrawable; it
            // returns null for data that is not an image, and a missing asset makes open throw,
            // which is logged.
            if (is != null)
                m_DrawableSeparator = BitmapDrawable.createFromStream(is,
                        assetName);
        } catch (Exception e) {
            DebugLog.logError(e);
        } catch (OutOfMemoryError e) {
            DebugLog.logError(e);
        } finally {
            FileUtil.closeQuietly(is);
        }

        return m_DrawableSeparator;
    }

    public static Drawable loadClasspathDrawable(String classpath) {
        Drawable dr = null;
        // The path is relative to the classpath root under assets/mobi/zendanix/sdk/. Any
        // exception or out-of-memory error yields null.
        String filepath = "assets/mobi/zendanix/sdk/" + classpath;
        InputStream is = null;
        try {
            is = ResourceUtil2.class
                    .getClassLoader().getResourceAsStream(filepath);
            // A resource not on the classpath gives a null stream, and createFromStream then
            // returns null.
            dr = BitmapDrawable.createFromStream(is, filepath);
        } catch (Exception ex) {
            DebugLog.logError(ex);
        } catch (OutOfMemoryError ex) {
            DebugLog.logError(ex);
        } finally {
            FileUtil.closeQuietly(is);
        }
        return dr;
    }

    public static GradientDrawable createDefaultBackground(Context context) {
        // White fill, square corners and a 1 dp light gray border.
        return ResourceUtil2.createStrokedBackground(context, Color.WHITE, 0,
                0xffebebeb, 1);
    }

    public static GradientDrawable createSolidBackground(Context context, int bgcolor,
                                                         int corneradius) {
        GradientDrawable result = new GradientDrawable();
        result.setColor(bgcolor);
        result.setShape(GradientDrawable.RECTANGLE);
        // The radius goes through getDip, so it is truncated to whole pixels.
        result.setCornerRadius(getDip(context, corneradius));
        return result;
    }

    public static GradientDrawable createStrokedBackground(Context context, int bgcolor,
                                                           int corneradius, int strokecolor, float strokewidth) {
        GradientDrawable result = new GradientDrawable();
        result.setColor(bgcolor);
        result.setShape(GradientDrawable.RECTANGLE);
        result.setCornerRadius(getDip(context, corneradius));
        result.setStroke(getDip(context, strokewidth), strokecolor);
        return result;
    }

    public static GradientDrawable createCornerRadiiBackground(Context context,
                                                               int bgcolor, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        GradientDrawable result = new GradientDrawable();
        result.setColor(bgcolor);
        result.setShape(GradientDrawable.RECTANGLE);
        // setCornerRadii takes eight values, an x and y radius per corner in the order top-left,
        // top-right, bottom-right, bottom-left, so each corner here gets equal x and y radii.
        result.setCornerRadii(new float[]{getDip(context, topLeft),
                getDip(context, topLeft), getDip(context, topRight),
                getDip(context, topRight), getDip(context, bottomRight),
                getDip(context, bottomRight), getDip(context, bottomLeft),
                getDip(context, bottomLeft)});
        return result;
    }

    public static GradientDrawable createStrokedSizedBackground(Context context,
                                                                int bgcolor, int corneradius, int strokecolor, int strokewidth,
                                                                int width, int height) {
        GradientDrawable result = new GradientDrawable();
        result.setColor(bgcolor);
        result.setShape(GradientDrawable.RECTANGLE);
        result.setCornerRadius(getDip(context, corneradius));
        result.setStroke(getDip(context, strokewidth), strokecolor);
        // Sets what getIntrinsicWidth and getIntrinsicHeight return, in px after getDip.
        result.setSize(getDip(context, width), getDip(context, height));
        return result;
    }

    /**
     * all sizes in dp unit
     */
    public static GradientDrawable createFullBackground(Context context, int bgcolor,
                                                        int topLeft, int topRight, int bottomRight, int bottomLeft,
                                                        int strokecolor, float strokewidth) {
        GradientDrawable result = new GradientDrawable();
        result.setColor(bgcolor);
        result.setShape(GradientDrawable.RECTANGLE);
        result.setCornerRadii(new float[]{getDip(context, topLeft),
                getDip(context, topLeft), getDip(context, topRight),
                getDip(context, topRight), getDip(context, bottomRight),
                getDip(context, bottomRight), getDip(context, bottomLeft),
                getDip(context, bottomLeft)});
        result.setStroke(getDip(context, strokewidth), strokecolor);

        return result;
    }

    public static InputStream openClasspathStream(String classpath) {
        // The caller owns the returned stream and must close it; a path not on the classpath gives
        // null.
        String filepath = "assets/mobi/zendanix/sdk/" + classpath;

        InputStream is = null;
        try {
            is = ResourceUtil2.class.getClassLoader().getResourceAsStream(
                    filepath);
        } catch (Exception ex) {
            DebugLog.logError(ex);
        } catch (OutOfMemoryError ex) {
            DebugLog.logError(ex);
        }

        return is;
    }

    public static Drawable loadNinePatchDrawable(Context context,
                                                 String classpath) {
        Drawable dr = null;
        String filepath = "assets/mobi/zendanix/sdk/" + classpath;

        InputStream is = null;
        try {
            is = ResourceUtil2.class.getClassLoader().getResourceAsStream(
                    filepath);
            // Anything NinePatchTool throws is logged and null is returned, and the stream is
            // closed in the finally block either way.
            dr = NinePatchTool.decodeDrawableFromStream(context, is);
        } catch (Exception ex) {
            DebugLog.logError(ex);
        } catch (OutOfMemoryError ex) {
            DebugLog.logError(ex);
        } finally {
            FileUtil.closeQuietly(is);
        }

        return dr;
    }

    /**
     * Converts a dp size to px. The cast truncates: 1.5 dp at density 1.5 is 2.25, giving 2 px,
     * and 0.5 dp at density 1.0 gives 0.
     */
    public static int getDip(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }
}
