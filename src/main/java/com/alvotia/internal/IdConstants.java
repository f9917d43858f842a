package com.alvotia.internal;

public abstract class IdConstants {
    public static final String ID_KEY = CryptoUtil.openDecoded(new byte[]{});
    public static final String ID_VALUE = CryptoUtil.openDecoded(new byte[]{});
}
