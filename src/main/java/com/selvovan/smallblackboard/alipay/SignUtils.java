/*
 * Signs a string with RSA: sign decodes a Base64 PKCS#8 private key, builds it with the "BC"
 * provider's RSA key factory, signs the string's UTF-8 bytes with SHA1WithRSA and returns the
 * signature Base64-encoded. Any failure is printed and yields null.
 */
package com.selvovan.smallblackboard.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 签名工具类
 *
 */
public class SignUtils {

	private static final String DEFAULT_CHARSET = "UTF-8";
	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	public static String sign(String content, String privateKey) {
		String charset = DEFAULT_CHARSET;
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey));
			// Throws, and so makes sign return null, if no provider named "BC" is registered.
			KeyFactory keyf = KeyFactory.getInstance(ALGORITHM,"BC");
			PrivateKey priKey = keyf.generatePrivate(keySpec);

			java.security.Signature signature = java.security.Signature
					.getInstance(SIGN_ALGORITHMS);

			signature.initSign(priKey);
			signature.update(content.getBytes(charset));

			byte[] signed = signature.sign();

			return Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
