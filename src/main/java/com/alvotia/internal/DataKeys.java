package com.alvotia.internal;

public abstract class DataKeys {
    public static final String primaryKey = ByteDecoder.openDecoded(new byte[] {
});
    public static final String secondaryKey = ByteDecoder.openDecoded(new byte[] {
});
    public static final String tertiaryKey = ByteDecoder.openDecoded(new byte[] {
});
    public static final String quaternaryKey = ByteDecoder.openDecoded(new byte[] {
});
}
