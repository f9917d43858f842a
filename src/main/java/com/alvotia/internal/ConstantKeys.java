/*
 * Abstract holder of seven string constants, each produced once by CryptoUtil.openDecoded when the
 * class initialises. An exception thrown there would surface as a class initialisation error on
 * first use.
 */
package com.alvotia.internal;

public abstract class ConstantKeys {
    public static final String keyOne = CryptoUtil.openDecoded(new byte[] {});
    public static final String keyTwo = CryptoUtil.openDecoded(new byte[] {});
    public static final String keyThree = CryptoUtil.openDecoded(new byte[] {});
    public static final String keyFour = CryptoUtil.openDecoded(new byte[] {});
    public static final String keyFive = CryptoUtil.openDecoded(new byte[] {});
    public static final String keySix = CryptoUtil.openDecoded(new byte[] {});
    public static final String keySeven = CryptoUtil.openDecoded(new byte[] {});
}
