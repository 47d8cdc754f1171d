/*
 * Static wrappers over java.util.Base64. encode gives one padded, standard-alphabet string with no
 * line separators.
 */
package com.selvovan.smallblackboard.alipay;

/**
 * Base64 text for the Alipay signing code. Decoding skips line breaks and other characters outside
 * the Base64 alphabet; null in gives null out.
 */
public final class Base64 {

	/**
	 * No instances: the class holds only static methods.
	 */
	private Base64() {
	}

	public static String encode(byte[] binaryData) {
		return binaryData == null ? null : java.util.Base64.getEncoder().encodeToString(binaryData);
	}

	public static byte[] decode(String encoded) {
		return encoded == null ? null : java.util.Base64.getMimeDecoder().decode(encoded);
	}
}
