package com.adventnet.servicedesk.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Reversible encoding of the passwords kept in the database (domain, network and mail
 * passwords): the UTF-8 bytes are XORed with a fixed key and written as Base64.
 * convertFromBase(convertToNewBase(s)) gives s back.
 */
public class Encoder {

	private static final byte[] KEY = "sd-pwd-key-7Qx2".getBytes(StandardCharsets.UTF_8);

	public static String convertToNewBase(String plain) {
		if (plain == null) {
			return null;
		}
		return Base64.getEncoder().encodeToString(xor(plain.getBytes(StandardCharsets.UTF_8)));
	}

	public static String convertFromBase(String encoded) {
		if (encoded == null) {
			return null;
		}
		// trim drops whitespace stored around the value. Malformed Base64 throws
		// IllegalArgumentException.
		return new String(xor(Base64.getDecoder().decode(encoded.trim())), StandardCharsets.UTF_8);
	}

	/**
	 * The array is changed in place and returned. XOR with the same repeating key undoes itself,
	 * so one method serves both directions.
	 */
	private static byte[] xor(byte[] data) {
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
		}
		return data;
	}
}
