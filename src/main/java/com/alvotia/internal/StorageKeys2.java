/*
 * Holds three string constants, each produced by CryptoUtil.openDecoded when the class
 * initializes.
 */
package com.alvotia.internal;

public abstract class StorageKeys2 {
    public static final String SETTING_1 = CryptoUtil.openDecoded(new byte[]{});
    public static final String SETTING_2 = CryptoUtil.openDecoded(new byte[]{});
    public static final String SETTING_3 = CryptoUtil.openDecoded(new byte[]{});
}
