package com.selvovan.smallblackboard.util;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class FormatUtil {
	private static FormatUtil instance;

	public static synchronized FormatUtil getInstance() {
		if (instance == null) {
			instance = new FormatUtil();
		}
		return instance;
	}

	/** The bitmap as a JPEG stream; null for a null bitmap. */
	public InputStream Bitmap2InputStream(Bitmap bm) {
		if (bm == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}
}
