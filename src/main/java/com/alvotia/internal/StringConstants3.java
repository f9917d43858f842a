package com.alvotia.internal;

public abstract class StringConstants3 {
    public static final String constA = CryptoUtil.openDecoded(new byte[]{});
    public static final String constB = CryptoUtil.openDecoded(new byte[]{});
    public static final String constC = CryptoUtil.openDecoded(new byte[]{});
    public static final String constD = CryptoUtil.openDecoded(new byte[]{});
}
