/*
 * Four string constants, each produced by CryptoUtil.openDecoded when the class loads. A failure
 * in any one of them makes the class unusable.
 */
package com.alvotia.internal;

public abstract class StringConstants5
{
    public static final String valueOne;
    public static final String valueTwo;
    public static final String valueThree;
    public static final String valueFour;
    
    static {
        valueOne = CryptoUtil.openDecoded(new byte[]{});
        valueTwo = CryptoUtil.openDecoded(new byte[]{});
        valueThree = CryptoUtil.openDecoded(new byte[]{});
        valueFour = CryptoUtil.openDecoded(new byte[]{});
    }
}
