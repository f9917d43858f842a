/*
 * Holds twenty string constants, each produced by CryptoUtil.openDecoded from a byte array during
 * class initialization. They are not compile-time constants, so other classes read them through
 * the fields at run time, and the first such read triggers initialization of this class. If
 * openDecoded throws during that step, the error surfaces as an ExceptionInInitializerError.
 */
package com.alvotia.internal;

public abstract class ConfigKeys6 {
    /**
     * Static initializers run in textual order, so openDecoded is called twenty times in sequence,
     * from SETTING_1 to SETTING_20.
     */
    public static final String SETTING_1 = CryptoUtil.openDecoded(new byte[]{});

    public static final String SETTING_2 = CryptoUtil.openDecoded(new byte[]{});

    public static final String SETTING_3 = CryptoUtil.openDecoded(new byte[]{});

    public static final String SETTING_4 = CryptoUtil.openDecoded(new byte[]{});

    public static final String SETTING_5 = CryptoUtil.openDecoded(new byte[]{});

    public static final String SETTING_6 = CryptoUtil.openDecoded(new byte[]{});

    public static final String SETTING_7 = CryptoUtil.openDecoded(new byte[]{});

    public static final String SETTING_8 = CryptoUtil.openDecoded(new byte[]{});

    public static final String SETTING_9 = CryptoUtil.openDecoded(new byte[]{});

    public static final String SETTING_10 = CryptoUtil.openDecoded(new byte[]{});

    public static final String SETTING_11 = CryptoUtil.openDecoded(new byte[]{});

    public static final String SETTING_12 = CryptoUtil.openDecoded(new byte[]{});

    public static final String SETTING_13 = CryptoUtil.openDecoded(new byte[]{});

    public static final String SETTING_14 = CryptoUtil.openDecoded(new byte[]{});
    public static final String SETTING_15 = CryptoUtil.openDecoded(new byte[]{});
    public static final String SETTING_16 = CryptoUtil.openDecoded(new byte[]{});
    public static final String SETTING_17 = CryptoUtil.openDecoded(new byte[]{});
    public static final String SETTING_18 = CryptoUtil.openDecoded(new byte[]{});
    public static final String SETTING_19 = CryptoUtil.openDecoded(new byte[]{});
    public static final String SETTING_20 = CryptoUtil.openDecoded(new byte[]{});
}
