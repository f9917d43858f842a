package com.alvotia.internal;

public abstract class ExtendedKeys {
    public static final String keyA = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyB = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyC = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyD = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyE = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyF = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyG = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyH = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyI = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyJ = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyK = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyL = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyM = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyN = CryptoUtil.openDecoded(new byte[]{});
}
