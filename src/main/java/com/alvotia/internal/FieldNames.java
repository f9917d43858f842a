/*
 * Holds three string constants, each produced by CryptoUtil.openDecoded when the class loads.
 */
package com.alvotia.internal;

public abstract class FieldNames {
    public static final String FIELD_A = CryptoUtil.openDecoded(new byte[]{});

    public static final String FIELD_B = CryptoUtil.openDecoded(new byte[]{});

    public static final String FIELD_C = CryptoUtil.openDecoded(new byte[]{});
}
