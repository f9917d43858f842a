/*
 * Holds six string constants, each computed once by CryptoUtil.openDecoded from a byte array
 * during class initialization, before any key is read.
 */
package com.alvotia.internal;

public abstract class EncodedKeysC {
    public static final String KEY_1 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_2 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_3 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_4 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_5 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_6 = CryptoUtil.openDecoded(new byte[]{});
}
