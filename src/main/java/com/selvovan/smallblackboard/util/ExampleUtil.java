package com.selvovan.smallblackboard.util;

import java.util.regex.Pattern;

/** JPush helpers. */
public class ExampleUtil {
	// 标签、别名只能是数字、英文字母、中文、_和-
	private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]*$");

	/** True for null or blank text. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isValidTagAndAlias(String s) {
		return s != null && TAG_ALIAS.matcher(s).matches();
	}
}
