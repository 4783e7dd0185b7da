/*
 * Bitmap helpers that scale to a size, decode a downsampled copy of a file and save a bitmap as
 * JPEG.
 */
package com.calbenex.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片缩放、压缩和保存
 */
public class ImageUtils {

	private static final int SMALL_SIZE = 800;

	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 按比例缩小读取图片，长边不超过800像素
	 */
	public static Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample until the long side fits: 3000x2000 gives 1500 and then 750, so
		// inSampleSize is 4. An unreadable file reports -1 sizes, which leaves the sample at 1,
		// and the second decode returns null.
		while (Math.max(options.outWidth, options.outHeight) / sample > SMALL_SIZE) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static boolean saveBitmapToFolder(Bitmap bitmap, String folder, String fileName) {
		if (bitmap == null) {
			return false;
		}
		try {
			FileUtils.createDir(new File(folder));
			FileOutputStream out = new FileOutputStream(new File(folder, fileName));
			try {
				// Quality 80; the result is compress's own, while a null bitmap or any exception
				// gives false.
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			LogUtils.e("ImageUtils", e.toString());
			return false;
		}
	}
}
