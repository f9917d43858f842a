package com.alvotia.internal;

public abstract class KeyConstants {
    public static final String keyA = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyB = CryptoUtil.openDecoded(new byte[]{});
}
