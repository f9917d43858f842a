package com.alvotia.internal;

public final class HmacKey {
	public final byte[] key;
	public static final byte[] innerPad = new byte[64];
	public static final byte[] outerPad = new byte[64];

	public final Digest digest = new Digest();

	static {
		for (int i = 0; i < 64; i++) {
			innerPad[i] = 0x36;
			outerPad[i] = 0x5C;
		}
	}

	public HmacKey(byte[] key) {
		this.key = key;
		byte[] paddedInner = ByteUtils.xorBytes(innerPad, padKey(key));
		digest.update(paddedInner.length, paddedInner);
	}

	/**
	 * Brings the key to the 64-byte block size.
	 * A key longer than 64 bytes is digested first; a result shorter than 64 bytes is padded with zeros.
	 *
	 * @param keyBytes The byte array to be processed.
	 * @return The processed byte array.
	 */
	public static byte[] padKey(byte[] keyBytes) {
		byte[] processedKey = new byte[64];
		byte[] shortenedKeyBytes;
		if (keyBytes.length > 64) {
			Digest digest = new Digest();
			digest.update(keyBytes.length, keyBytes);
			shortenedKeyBytes = digest.digest();
		} else {
			shortenedKeyBytes = keyBytes;
		}
		if (shortenedKeyBytes.length < 64) {
			int paddingLength = 64 - shortenedKeyBytes.length;
			byte[] padding = new byte[paddingLength];
			for (int i = 0; i < paddingLength; i++) {
				padding[i] = 0x00;
			}
			int originalLength = shortenedKeyBytes.length;
			processedKey = new byte[originalLength + paddingLength];
			System.arraycopy(shortenedKeyBytes, 0, processedKey, 0, originalLength);
			System.arraycopy(padding, 0, processedKey, originalLength, paddingLength);
		}
		if (shortenedKeyBytes.length == 64) {
			return keyBytes;
		}
		return processedKey;
	}
}
