/*
 * Holds two string constants, each computed by CryptoUtil.openDecoded during class initialization.
 */
package com.alvotia.internal;

public abstract class ResultKeys {
    public static final String RESULT_KEY_1 = CryptoUtil.openDecoded(new byte[]{});

    public static final String RESULT_KEY_2 = CryptoUtil.openDecoded(new byte[]{});
}
