/*
 * Decodes, scales, re-encodes and saves bitmaps, and builds state-based backgrounds for views.
 * Scaled file loading first runs a bounds-only decode, passes the size to calculateInSampleSize
 * and then decodes again. The two text-drawing methods render onto a new ARGB_8888 bitmap and
 * write a PNG under external storage, named by the current time in seconds. The selector methods
 * add states in a fixed order because a StateListDrawable shows the first entry whose states all
 * match.
 */
package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.veldezo.zendanix.sdk.base.constants.Constants2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BitmapUtil {


    /**
     * 计算inSampleSize，用于压缩图片
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        // Stays 1, meaning no subsampling, when either side is already within the request.
        int inSampleSize = 1;
        // The request is read as long side by short side: a landscape image compares width with
        // reqWidth, while a portrait or square one compares width with reqHeight. Example:
        // 4000x3000 against 800x600 gives round(5.0) and round(5.0), so 5, and a 3000x4000 image
        // against the same request also gives 5. Taking the larger ratio lets the side furthest
        // over the request decide.
        if (width > height) {
            if (width > reqWidth && height > reqHeight) {
                int widthRatio = Math.round((float) width / (float) reqWidth);
                int heightRatio = Math.round((float) height / (float) reqHeight);
                inSampleSize = Math.max(widthRatio, heightRatio);
            }
        } else {
            if (width > reqHeight && height > reqWidth) {
                int widthRatio = Math.round((float) width / (float) reqHeight);
                int heightRatio = Math.round((float) height / (float) reqWidth);
                inSampleSize = Math.max(widthRatio, heightRatio);
            }
        }
        return inSampleSize;
    }

    public static Bitmap loadRawBitmap(Context context, int rawId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and has no alpha channel, so transparent areas of the
        // raw image are lost.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream in = context.getResources().openRawResource(rawId);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // Runs on success and when decoding throws; undecodable data makes decodeStream return
            // null.
            FileUtil.closeQuietly(in);
        }
    }

    /**
     * Returns a new bitmap decoded from a JPEG encoding of image, not image itself. The first
     * encoding uses quality 100; while it stays too large, image is re-encoded at 90, 80 and so
     * on. Example: an image over the limit at every quality gets ten more passes, the last at
     * quality 0 leaving options at -10, and that final encoding is decoded whatever its size.
     */
    public static Bitmap compressBitmap(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int options = 90;

        DebugLog.logDebug("compressImage baos.toByteArray().length = " + baos.toByteArray().length);
        // Integer division: the loop runs while the encoded size is 1025 KB (1,049,600 bytes) or
        // more and the quality has not dropped below 0.
        while (baos.toByteArray().length / 1024 > 1024 && options >= 0) {    //循环判断如果压缩后图片是否大于1024kb,大于继续压缩
            DebugLog.logDebug("compressImage image = " + image);
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//如果图片大于1M,按当前质量压缩写入到baos中
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decoding the JPEG bytes means the result carries the compression loss and has no alpha.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片

        return bitmap;
    }

    public static Bitmap decodeBase64(String input) {
        Bitmap bitmap = null;

        try {
            // Flag 0 is Base64.DEFAULT. Malformed Base64 or a null input throws and is caught, so
            // null is returned; bytes that are not an image also give null from decodeByteArray.
            byte[] decodedByte = Base64.decode(input, 0);

            bitmap = BitmapFactory.decodeByteArray(decodedByte, 0,
                    decodedByte.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap decodeFileScaled(String filePath, int reqWidth,
                                          int reqHeight) {
        Bitmap bitmap = null;
        File file = new File(filePath);

        if (file.exists()) {
            try {
                // 首先获得图片的宽高，以及采样率
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and
                // allocates no pixels; clearing it before the second decode is what makes that one
                // return a bitmap, and a missing file or out-of-memory error leaves null.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                options.inSampleSize = calculateInSampleSize(options, reqWidth,
                        reqHeight);
                // 然后利用采样率获得图片
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(filePath, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static void saveBitmapWithText(Context context, Bitmap src, List<String> content, String colorTheme) {
        if (src == null) {
            return;
        }
        //获取时间戳用于拼装图片地址
        long time = System.currentTimeMillis();
        // The folder is named after colorTheme directly under external storage; if it cannot be
        // created, opening the file below throws and the exception is only logged.
        File file = new File(Environment.getExternalStorageDirectory(), colorTheme);
        if (!file.exists()) {
            file.mkdir();
        }
        // The name is the time in whole seconds, so two saves under the same theme within one
        // second write the same file and the later one replaces the earlier.
        String filePath = String.valueOf(time / 1000) + ".png";
        //生成图片文件
        File pictureFile = new File(file, filePath);
        FileOutputStream out = null;
        try {
            int w = src.getWidth(), h = src.getHeight();
            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // The text is drawn on this copy, so src itself is not changed.
            canvas.drawBitmap(src, 0, 0, null);//画入原图片
            Paint p = new Paint();

            if (colorTheme.equals(Constants2.BLUE_THEME)) {
                p.setColor(0xFF339933);
            } else {
                p.setColor(0xFFED751A);//设置画笔颜色   #ED751A
            }

            p.setTextSize(34);
            for (int i = 0; i < content.size(); i++) {
                // The typeface is set before measureText because bold text is wider, and measuring
                // with the wrong face would shift the centring.
                p.setTypeface(i == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                float unitWidth = p.measureText(content.get(i));
                // Each line is centred at x = (w - width) / 2. The first baseline is at h/3 + 50
                // and line i from 1 at h/3 + 180 + (i - 1) * 64; for h = 900 that gives 350, 480,
                // 544 and 608.
                if (i == 0) {
                    p.setTypeface(Typeface.DEFAULT_BOLD);//粗体
                    canvas.drawText(content.get(i), (w - unitWidth) / 2, h / 3 + 50, p);
                } else {
                    p.setTypeface(Typeface.DEFAULT);
                    canvas.drawText(content.get(i), (w - unitWidth) / 2, (h / 3 + 180) + (i - 1) * 64, p);
                }
            }
            out = new FileOutputStream(pictureFile);
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Asks the media scanner to index the new file so other apps querying media can find
            // it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(pictureFile)));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 为view设置背景选择器
     */
    public static void setSelectorBackground(View source, Drawable target,
                                             Drawable touch) {
        // Pressed or focused while enabled shows touch, any other enabled state shows target,
        // focused while disabled shows touch, and the empty set matches everything, so it must
        // stay last as the fallback to target.
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                touch);
        sd.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled},
                touch);
        sd.addState(new int[]{android.R.attr.state_enabled}, target);
        sd.addState(new int[]{android.R.attr.state_focused}, touch);
        sd.addState(new int[]{}, target);
        source.setBackgroundDrawable(sd);
    }

    public static void setImageRawResource(ImageView img, int rawId) {
        // The bitmap comes from loadRawBitmap, so it is RGB_565 with no transparency.
        img.setImageBitmap(BitmapUtil.loadRawBitmap(img.getContext(), rawId));
    }

    /**
     * The image is 270 px wide and 20 px tall per line plus one spare row, so 3 lines give 80 px.
     * The zendanix folder is not created here. If it is absent, the open fails and the error is
     * only logged.
     */
    public static void saveTextImage(List<String> content) {
        long time = System.currentTimeMillis();
        String filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/zendanix/"
                + String.valueOf(time / 1000)
                + ".png";
        FileOutputStream out = null;
        try {
            int maxWidth = 270;
            int maxLength = (content.size() + 1) * 20;
            Bitmap bitmap = Bitmap.createBitmap(maxWidth, maxLength,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(15);
            for (int i = 0; i < content.size(); i++) {
                // Text starts 20 px from the left and line i has its baseline at (i + 1) * 20, so
                // 15 px text fits in each 20 px row.
                canvas.drawText(content.get(i), 20, (i + 1) * 20, paint);
            }
            out = new FileOutputStream(filePath);
            // PNG is lossless, so the quality 90 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != out) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes JPEG at quality 80, replacing any existing file, and returns compress's own result,
     * or false when the file cannot be opened or closed.
     */
    public static boolean saveBitmapAsJpeg(String filePath, Bitmap bitmap) {
        boolean result = false;
        try {
            FileOutputStream out = new FileOutputStream(filePath);
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public static void setBackground(View view, Drawable backgroundDrawable) {
        view.setBackgroundDrawable(backgroundDrawable);
    }


    public static void setImage(ImageView mImg, Drawable imgDrawable) {

        mImg.setImageDrawable(imgDrawable);
    }

    /**
     * 为View设置状态图片 注意：touch的图片样式要和target一样，否则按钮变化会很难看
     */
    public static void setStateImage(View source, Drawable target, Drawable touch,
                                     Drawable disable) {
        // Same order as setSelectorBackground, except that the final catch-all uses disable, so a
        // view that is neither enabled nor focused shows disable.
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                touch);
        sd.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled},
                touch);
        sd.addState(new int[]{android.R.attr.state_enabled}, target);
        sd.addState(new int[]{android.R.attr.state_focused}, touch);
        sd.addState(new int[]{}, disable);
        source.setBackgroundDrawable(sd);
    }

    /**
     * 为View设置状态图片 注意：touch的图片样式要和target一样，否则按钮变化会很难看 disable的图片样式要和selected的一样
     */
    public static void setStateImage(View source, Drawable target, Drawable touch,
                                     Drawable disable, Drawable selected) {
        StateListDrawable sd = new StateListDrawable();
        // Selected while enabled comes first so it wins over pressed and focused; once disabled,
        // selection no longer matches and touch or disable applies.
        sd.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled},
                selected);
        sd.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                touch);
        sd.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled},
                touch);
        sd.addState(new int[]{android.R.attr.state_enabled}, target);
        sd.addState(new int[]{android.R.attr.state_focused}, touch);
        sd.addState(new int[]{}, disable);
        source.setBackgroundDrawable(sd);
    }
}
