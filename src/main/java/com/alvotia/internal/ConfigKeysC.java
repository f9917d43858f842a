package com.alvotia.internal;

public abstract class ConfigKeysC {
    public static final String keyPrimary = CryptoUtil.openDecoded(new byte[]{});
    public static final String keySecondary = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyTertiary = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyQuaternary = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyQuinary = CryptoUtil.openDecoded(new byte[]{});
    public static final String keySenary = CryptoUtil.openDecoded(new byte[]{});
    public static final String keySeptenary = CryptoUtil.openDecoded(new byte[]{});
}
