package com.alvotia.internal;

public abstract class DataKeys {
    public static final String primaryKey = CryptoUtil.openDecoded(new byte[] {
});
    public static final String secondaryKey = CryptoUtil.openDecoded(new byte[] {
});
    public static final String tertiaryKey = CryptoUtil.openDecoded(new byte[] {
});
    public static final String quaternaryKey = CryptoUtil.openDecoded(new byte[] {
});
}
