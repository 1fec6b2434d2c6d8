package mobi.zendanix.sdk.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a raw (not compiled) .9.png: the black marks of its 1-pixel border give the stretch
 * areas (top and left) and the padding (bottom and right). A picture without such a border
 * becomes a plain BitmapDrawable.
 */
public final class NinePatchTool {
	private NinePatchTool() {
	}

	public static Drawable decodeDrawableFromStream(Context context, InputStream in) {
		if (in == null) {
			return null;
		}
		Bitmap raw = BitmapFactory.decodeStream(in);
		if (raw == null) {
			return null;
		}
		int w = raw.getWidth();
		int h = raw.getHeight();
		List<Integer> xDivs = marks(raw, true, 0);
		List<Integer> yDivs = marks(raw, false, 0);
		if (w < 3 || h < 3 || xDivs.isEmpty() || yDivs.isEmpty()) {
			return new BitmapDrawable(context.getResources(), raw);
		}
		Bitmap content = Bitmap.createBitmap(raw, 1, 1, w - 2, h - 2);
		List<Integer> xPad = marks(raw, true, h - 1);
		List<Integer> yPad = marks(raw, false, w - 1);
		Rect padding = new Rect(
				xPad.isEmpty() ? 0 : xPad.get(0), yPad.isEmpty() ? 0 : yPad.get(0),
				xPad.isEmpty() ? 0 : w - 2 - xPad.get(xPad.size() - 1),
				yPad.isEmpty() ? 0 : h - 2 - yPad.get(yPad.size() - 1));
		byte[] chunk = chunk(xDivs, yDivs, padding);
		return new NinePatchDrawable(context.getResources(), new NinePatch(content, chunk, null));
	}

	/**
	 * Start and end (exclusive) of each run of black pixels along one border line, in
	 * content coordinates.
	 */
	private static List<Integer> marks(Bitmap bitmap, boolean horizontal, int line) {
		List<Integer> divs = new ArrayList<Integer>();
		int length = (horizontal ? bitmap.getWidth() : bitmap.getHeight()) - 1;
		boolean inside = false;
		for (int i = 1; i < length; i++) {
			int pixel = horizontal ? bitmap.getPixel(i, line) : bitmap.getPixel(line, i);
			boolean black = pixel == Color.BLACK;
			if (black != inside) {
				divs.add(i - 1);
				inside = black;
			}
		}
		if (inside) {
			divs.add(length - 1);
		}
		return divs;
	}

	/**
	 * The serialised Res_png_9patch layout that NinePatch takes.
	 */
	private static byte[] chunk(List<Integer> xDivs, List<Integer> yDivs, Rect padding) {
		int cells = (xDivs.size() + 1) * (yDivs.size() + 1);
		ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.size() + yDivs.size() + cells))
				.order(ByteOrder.nativeOrder());
		buffer.put((byte) 1).put((byte) xDivs.size()).put((byte) yDivs.size()).put((byte) cells);
		buffer.putInt(0).putInt(0);
		buffer.putInt(padding.left).putInt(padding.right).putInt(padding.top).putInt(padding.bottom);
		buffer.putInt(0);
		for (int x : xDivs) {
			buffer.putInt(x);
		}
		for (int y : yDivs) {
			buffer.putInt(y);
		}
		for (int i = 0; i < cells; i++) {
			buffer.putInt(1); // NO_COLOR: each cell is drawn from the bitmap
		}
		return buffer.array();
	}
}
