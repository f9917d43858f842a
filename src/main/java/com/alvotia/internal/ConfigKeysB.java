package com.alvotia.internal;

public abstract class ConfigKeysB {
    public static final String keyPrimary = CryptoUtil.openDecoded(new byte[]{});
    public static final String keySecondary = CryptoUtil.openDecoded(new byte[]{});
}
