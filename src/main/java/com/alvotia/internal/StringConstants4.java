package com.alvotia.internal;

public abstract class StringConstants4 {
    public static final String firstKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String secondKey = CryptoUtil.openDecoded(new byte[]{});
}
