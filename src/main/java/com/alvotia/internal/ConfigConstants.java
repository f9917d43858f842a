/*
 * Holds one string constant, produced once by CryptoUtil.openDecoded when the class loads.
 */
package com.alvotia.internal;

public abstract class ConfigConstants {

    public static final String DEFAULT_VALUE = CryptoUtil.openDecoded(new byte[]{});

}
