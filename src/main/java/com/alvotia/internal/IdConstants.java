package com.alvotia.internal;

public abstract class IdConstants {
    public static final String ID_KEY = StringDecoder.decode(new byte[]{});
    public static final String ID_VALUE = StringDecoder.decode(new byte[]{});
}
