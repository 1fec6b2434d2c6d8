/*
 * Loads files packaged under a fixed class-path prefix and returns them as a raw stream, a
 * Drawable, a nine-patch Drawable or a Bitmap. Each method resolves the file name against the
 * prefix through this class's class loader. Each returns null when the file is missing or cannot
 * be read.
 */
package mobi.zendanix.integrate.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import mobi.zendanix.sdk.resource.NinePatchTool;

public class ResourceLoader {

	public static final String path = "assets/mobi/zendanix/integrate/res/";

	/**
	 * The caller owns the returned stream and must close it. getResourceAsStream returns null for
	 * a missing file rather than throwing, so null is the usual sign that the file is absent.
	 */
	public static InputStream getResourceStream(String fileName) {
		InputStream inputStream = null;
		String fullPath = path + fileName;
		try {
			ClassLoader classLoader = ResourceLoader.class.getClassLoader();
			inputStream = classLoader.getResourceAsStream(fullPath);
		} catch (Exception e) {
			Log.e("Constants", "no resource file:" + fullPath);
		} catch (OutOfMemoryError e) {
			Log.e("Constants", "out of memory:" + fullPath);
		}
		return inputStream;
	}

	public static Drawable loadDrawable(String fileName) {
		Drawable drawable = null;
		String fullPath = path + fileName;
		try {
			ClassLoader classLoader = ResourceLoader.class.getClassLoader();
			InputStream inputStream = classLoader
					.getResourceAsStream(fullPath);
			// A null stream from a missing file makes createFromStream return null. The stream is
			// closed here because the decoded drawable no longer needs it.
			drawable = BitmapDrawable.createFromStream(inputStream, fullPath);
			if (inputStream != null) inputStream.close();
		} catch (Exception e) {
			Log.e("Constants", "no resource file:" + fullPath);
		} catch (OutOfMemoryError e) {
			Log.e("Constants", "out of memory:" + fullPath);
		}
		return drawable;
	}

	/**
	 * Uses the same lookup as loadDrawable, but hands decoding to NinePatchTool together with the
	 * context.
	 */
	public static Drawable loadNinePatchDrawable(Context context,
			String fileName) {
		Drawable drawable = null;
		String fullPath = path + fileName;
		try {
			ClassLoader classLoader = ResourceLoader.class.getClassLoader();
			InputStream inputStream = classLoader
					.getResourceAsStream(fullPath);
			drawable =  NinePatchTool.decodeDrawableFromStream(context,
					inputStream);
			if (inputStream != null) inputStream.close();
		} catch (Exception e) {
			Log.e("Constants", "no resource file:" + fullPath);
		} catch (OutOfMemoryError e) {
			Log.e("Constants", "out of memory:" + fullPath);
		}
		return drawable;
	}

	public static Bitmap loadBitmap(String fileName) {
		Bitmap bitmap = null;
		String fullPath = path + fileName;
		try {
			ClassLoader classLoader = ResourceLoader.class.getClassLoader();
			InputStream inputStream = classLoader
					.getResourceAsStream(fullPath);
			// decodeStream gives null for a null stream or for data it cannot decode, so a missing
			// or bad file yields null here.
			bitmap = BitmapFactory.decodeStream(inputStream);
			if (inputStream != null) inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
