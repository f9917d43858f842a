/*
 * Holds twenty-one string constants, each produced once at class initialization by passing a byte
 * array to CryptoUtil.openDecoded.
 */
package com.alvotia.internal;

/** Container for decoded string constants. */
public abstract class JsonKeys {

    /**
     * The fields are final and assigned only in the static block, so every reader sees the values
     * fixed at class load. If openDecoded throws, the error surfaces as a class initialization
     * failure on first use of JsonKeys.
     */
    public static final String KEY_1;
    public static final String KEY_2;
    public static final String KEY_3;
    public static final String KEY_4;
    public static final String KEY_5;
    public static final String KEY_6;
    public static final String KEY_7;
    public static final String KEY_8;
    public static final String KEY_9;
    public static final String KEY_10;
    public static final String KEY_11;
    public static final String KEY_12;
    public static final String KEY_13;
    public static final String KEY_14;
    public static final String KEY_15;
    public static final String KEY_16;
    public static final String KEY_17;
    public static final String KEY_18;
    public static final String KEY_19;
    public static final String KEY_20;
    public static final String KEY_21;

    static {
        // Each key is decoded at runtime.
        KEY_1 = CryptoUtil.openDecoded(new byte[] {});
        // All assignments run in order inside one static initializer. Adding a key means declaring
        // another final field above and assigning it here exactly once, as Java requires for
        // static finals.
        KEY_2 = CryptoUtil.openDecoded(new byte[] {});
        KEY_3 = CryptoUtil.openDecoded(new byte[] {});
        KEY_4 = CryptoUtil.openDecoded(new byte[] {});
        KEY_5 = CryptoUtil.openDecoded(new byte[] {});
        KEY_6 = CryptoUtil.openDecoded(new byte[] {});
        KEY_7 = CryptoUtil.openDecoded(new byte[] {});
        KEY_8 = CryptoUtil.openDecoded(new byte[] {});
        KEY_9 = CryptoUtil.openDecoded(new byte[] {});
        KEY_10 = CryptoUtil.openDecoded(new byte[] {});
        KEY_11 = CryptoUtil.openDecoded(new byte[] {});
        KEY_12 = CryptoUtil.openDecoded(new byte[] {});
        KEY_13 = CryptoUtil.openDecoded(new byte[] {});
        KEY_14 = CryptoUtil.openDecoded(new byte[] {});
        KEY_15 = CryptoUtil.openDecoded(new byte[] {});
        KEY_16 = CryptoUtil.openDecoded(new byte[] {});
        KEY_17 = CryptoUtil.openDecoded(new byte[] {});
        KEY_18 = CryptoUtil.openDecoded(new byte[] {});
        KEY_19 = CryptoUtil.openDecoded(new byte[] {});
        KEY_20 = CryptoUtil.openDecoded(new byte[] {});
        KEY_21 = CryptoUtil.openDecoded(new byte[] {});
    }
}
