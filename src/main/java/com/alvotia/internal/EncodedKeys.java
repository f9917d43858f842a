package com.alvotia.internal;

public abstract class EncodedKeys {
    public static final String primaryKey = CryptoUtil.openDecoded(new byte[] {
});
    public static final String secondaryKey = CryptoUtil.openDecoded(new byte[] {
});
    public static final String tertiaryKey = CryptoUtil.openDecoded(new byte[] {
});
}
