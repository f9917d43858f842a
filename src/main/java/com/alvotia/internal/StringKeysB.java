package com.alvotia.internal;

public abstract class StringKeysB {
    public static final String KEY_1 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_10 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_11 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_12 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_13 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_14 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_15 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_16 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_2 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_3 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_4 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_5 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_6 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_7 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_8 = CryptoUtil.openDecoded(new byte[]{});
    public static final String KEY_9 = CryptoUtil.openDecoded(new byte[]{});
}
