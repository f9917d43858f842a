/*
 * Holds two strings, each computed once at class load by CryptoUtil.openDecoded from its own byte
 * array.
 */
package com.alvotia.internal;

public abstract class EncodedConstants
{
    public static final String firstValue;
    public static final String secondValue;

    static
    {
        firstValue = CryptoUtil.openDecoded(new byte[] {});
        secondValue = CryptoUtil.openDecoded(new byte[] {});
    }
}
