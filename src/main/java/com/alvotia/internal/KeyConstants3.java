package com.alvotia.internal;

public abstract class KeyConstants3 {
    public static final String idKey = StringDecoder.decoded(new byte[]{});
    public static final String versionKey = StringDecoder.decoded(new byte[]{});
    public static final String platformKey = StringDecoder.decoded(new byte[]{});
    public static final String timestampKey = StringDecoder.decoded(new byte[]{});
    public static final String sessionKey = StringDecoder.decoded(new byte[]{});
    public static final String deviceKey = StringDecoder.decoded(new byte[]{});
}
