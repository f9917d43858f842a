package com.alvotia.internal;

/**
 * The fraud SDK's embedded RSA moduli (declared nowhere in the tree), read by SdkBootstrap as
 * decimal text. Their content is hidden, like KeyMaterialSource: they hold no bytes.
 */
public final class RsaConstants {
    private RsaConstants() {
    }

    public static ByteValue getModulus() {
        return new ByteValue(0, new byte[]{});
    }

    public static ByteValue getSecondaryModulus() {
        return new ByteValue(0, new byte[]{});
    }
}
