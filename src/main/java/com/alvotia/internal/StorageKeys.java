package com.alvotia.internal;

public abstract class StorageKeys {
    public static final String prefixKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String suffixKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String separatorKey = CryptoUtil.openDecoded(new byte[]{});
}
