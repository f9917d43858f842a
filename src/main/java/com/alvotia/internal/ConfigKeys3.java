/*
 * Holds two string constants that are decoded once when the class loads.
 */
package com.alvotia.internal;

public abstract class ConfigKeys3 {
    public static final String keyName = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyValue = CryptoUtil.openDecoded(new byte[]{});
}
