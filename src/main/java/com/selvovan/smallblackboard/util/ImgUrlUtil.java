package com.selvovan.smallblackboard.util;

public class ImgUrlUtil {

	/** Thumbnail address of an image: ".../name.jpg" becomes ".../name_thumb.jpg". */
	public static String getThumbUrl(String url) {
		if (url == null || url.length() == 0) {
			return url;
		}
		int slash = url.lastIndexOf('/');
		int dot = url.lastIndexOf('.');
		if (dot <= slash) {
			return url + "_thumb";
		}
		return url.substring(0, dot) + "_thumb" + url.substring(dot);
	}
}
