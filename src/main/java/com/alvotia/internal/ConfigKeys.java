package com.alvotia.internal;

public abstract class ConfigKeys {
    public static final String firstValue = CryptoUtil.openDecoded(new byte[]{});
    public static final String secondValue = CryptoUtil.openDecoded(new byte[]{});
}
