package com.alvotia.internal;

/**
 * Five string constants resolved through CryptoUtil.openDecoded once, at class initialization, and
 * shared by every user of the class.
 */
public abstract class KeyNames {
    public static final String keyOne = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyTwo = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyThree = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyFour = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyFive = CryptoUtil.openDecoded(new byte[]{});
}
