package com.alvotia.internal;

public abstract class StringConstants {
    public static final String CONST_1 = CryptoUtil.openDecoded(new byte[] {});

    public static final String CONST_2 = CryptoUtil.openDecoded(new byte[] {});

    public static final String CONST_3 = CryptoUtil.openDecoded(new byte[] {});

    public static final String CONST_4 = CryptoUtil.openDecoded(new byte[] {});

    public static final String CONST_5 = CryptoUtil.openDecoded(new byte[] {});

    public static final String CONST_6 = CryptoUtil.openDecoded(new byte[] {});

    public static final String CONST_7 = CryptoUtil.openDecoded(new byte[] {});

    public static final String CONST_8 = CryptoUtil.openDecoded(new byte[] {});

    public static final String CONST_9 = CryptoUtil.openDecoded(new byte[] {});
}
