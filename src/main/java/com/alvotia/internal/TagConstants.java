/*
 * Holds ten string constants, each produced once at class initialization by passing a byte array
 * to CryptoUtil.openDecoded. The class is abstract with only static members, so it cannot be
 * instantiated directly and is used only for its constants.
 */
package com.alvotia.internal;

public abstract class TagConstants {

    public static final String FIRST_TAG = CryptoUtil.openDecoded(new byte[]{});

    public static final String SECOND_TAG = CryptoUtil.openDecoded(new byte[]{});

    public static final String THIRD_TAG = CryptoUtil.openDecoded(new byte[]{});

    public static final String FOURTH_TAG = CryptoUtil.openDecoded(new byte[]{});

    public static final String FIFTH_TAG = CryptoUtil.openDecoded(new byte[]{});

    public static final String SIXTH_TAG = CryptoUtil.openDecoded(new byte[]{});

    public static final String SEVENTH_TAG = CryptoUtil.openDecoded(new byte[]{});

    public static final String EIGHTH_TAG = CryptoUtil.openDecoded(new byte[]{});

    public static final String NINTH_TAG = CryptoUtil.openDecoded(new byte[]{});

    public static final String TENTH_TAG = CryptoUtil.openDecoded(new byte[]{});
}
