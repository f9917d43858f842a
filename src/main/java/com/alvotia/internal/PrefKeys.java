package com.alvotia.internal;

public abstract class PrefKeys {
    public static final String primaryKey = ByteDecoder.openDecoded(new byte[] {
});
    public static final String secondaryKey = ByteDecoder.openDecoded(new byte[] {
});
}
