package com.eldetia.coolkeyboard.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * File and image helpers for the WeChat share.
 */
public class WXUtil {

	/**
	 * Reads len bytes from offset, or to the end of the file when len is -1; null when the file
	 * cannot be read that far.
	 */
	public static byte[] readFromFile(String fileName, int offset, int len) {
		try (RandomAccessFile in = new RandomAccessFile(fileName, "r")) {
			if (len == -1) {
				len = (int) (in.length() - offset);
			}
			byte[] bytes = new byte[len];
			in.seek(offset);
			in.readFully(bytes);
			return bytes;
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	/**
	 * Decodes the image scaled to fit width x height; when crop is true it is scaled to cover
	 * that size and cut to it, centred. Null when the file cannot be decoded.
	 */
	public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		float scaleX = width / (float) bitmap.getWidth();
		float scaleY = height / (float) bitmap.getHeight();
		float scale = crop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
		int scaledWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
		if (!crop) {
			return scaled;
		}
		return Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2,
				Math.min(width, scaledWidth), Math.min(height, scaledHeight));
	}
}
