package com.selvovan.smallblackboard.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
	/** Longest side, in pixels, of the decoded pictures. */
	private static final int MAX_SIDE = 800;

	/**
	 * Reads the size from is (then closes it) and decodes the picture at uri again, scaled down
	 * by a power of two to at most MAX_SIDE.
	 */
	public static Bitmap getBitpMap(InputStream is, Uri uri, Context context)
			throws FileNotFoundException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, opts);
		close(is);
		opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight);
		opts.inJustDecodeBounds = false;
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			close(in);
		}
	}

	/** The picture file at filePath, scaled down to at most MAX_SIDE; null if unreadable. */
	public static Bitmap createImageThumbnail(String filePath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight);
		opts.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeFile(filePath, opts);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	static Bitmap decodeBytes(byte[] data) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}

	private static int sampleSize(int w, int h) {
		int size = 1;
		while (Math.max(w, h) / size > MAX_SIDE) {
			size *= 2;
		}
		return size;
	}

	private static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
