/*
 * Stateless static helpers. One compresses a bitmap into a file in a folder, one returns or
 * renders a Bitmap for any drawable, and one drains an input stream into a UTF-8 string.
 */
package com.telbevio.emp.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes bitmaps into the album folders, where callers read them back by path, and reads a reply
 * stream into text.
 */
public class BitmapSaver {

	/**
	 * Writes bmp to dir + name, creating dir when missing. A ".png" name is written as PNG, any
	 * other as JPEG. A failed write is only logged; a null bitmap (nothing decoded or loaded) writes nothing.
	 */
	public static void saveBitmap(String dir, String name, Bitmap bmp) {
		if (bmp == null) {
			return;
		}
		// The result of mkdirs is ignored; if the folder is still missing, opening the file throws
		// and is logged below.
		new File(dir).mkdirs();
		// Lower-casing first means ".PNG" also selects PNG.
		CompressFormat format = name.toLowerCase().endsWith(".png") ? CompressFormat.PNG : CompressFormat.JPEG;
		try {
			// dir and name are joined without a separator, so dir must end with one, as in "pics/"
			// + "a.jpg".
			FileOutputStream out = new FileOutputStream(dir + name);
			// Quality 100; PNG is lossless and ignores it.
			bmp.compress(format, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			Logger.log("save bitmap error>>" + e.getMessage());
		}
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, which the floor turns into a 1x1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Bounds are set to the bitmap size so the drawable fills it when drawn.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String readString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		// Decoding all the bytes at once keeps multi-byte characters intact when they fall across
		// two 4096-byte reads.
		return out.toString("UTF-8");
	}
}
