package com.alvotia.internal;

public abstract class KeyConstants {
    public static final String keyA = StringDecoder.decode(new byte[]{});
    public static final String keyB = StringDecoder.decode(new byte[]{});
}
