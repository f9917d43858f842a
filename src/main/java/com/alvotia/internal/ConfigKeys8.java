package com.alvotia.internal;

public abstract class ConfigKeys8 {
    public static final String keyPrimary = CryptoUtil.openDecoded(new byte[]{});
    public static final String keySecondary = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyTertiary = CryptoUtil.openDecoded(new byte[]{});
}
