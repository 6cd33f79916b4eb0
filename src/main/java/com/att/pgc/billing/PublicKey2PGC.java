package com.att.pgc.billing;

/**
 * contains information provided by Google Play
 * for every Application you publish there.
 * 
 *
 */
public class PublicKey2PGC {

	public static String PAYLOAD = "APPTIMESTHREE_PAYLOAD_2PGC";

	// the public key, stored with every char XOR-ed
	private static String obsKey = "";

	private static String stringTransform(final String input, final int key) {
		final char[] chars = input.toCharArray();

		for (int j = 0; j < chars.length; j++) {
			chars[j] ^= key;
		}
		return String.valueOf(chars);
	}

	public static String getPublicApplicationKey() {

		return stringTransform(obsKey, 1);
	}

}
