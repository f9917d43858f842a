package com.alvotia.internal;

/**
 * The fraud SDK's embedded tag key material, read by CryptoUtil as Base64 text. Its content is
 * hidden, like the SDK's other embedded keys ({@code Base64Codec.decode(0, new byte[]{})}): it
 * holds no bytes.
 */
public final class KeyMaterialSource {
    public final byte[] encoded;

    private KeyMaterialSource(byte[] encoded) {
        this.encoded = encoded;
    }

    public static KeyMaterialSource load() {
        return new KeyMaterialSource(new byte[]{});
    }
}
