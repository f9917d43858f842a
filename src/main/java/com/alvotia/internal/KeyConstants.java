package com.alvotia.internal;

/**
 * Holds six string constants, each produced by CryptoUtil.openDecoded from a byte array when the
 * class is initialized.
 */
public abstract class KeyConstants {
    public static final String keyA = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyB = CryptoUtil.openDecoded(new byte[]{});
    public static final String FIRST_KEY = CryptoUtil.openDecoded(new byte[]{});
    public static final String SECOND_KEY = CryptoUtil.openDecoded(new byte[]{});
    public static final String THIRD_KEY = CryptoUtil.openDecoded(new byte[]{});
    public static final String FOURTH_KEY = CryptoUtil.openDecoded(new byte[]{});
}
