package com.alvotia.internal;

public abstract class ConstantKeys {
    public static final String keyOne = StringDecoder.decode(new byte[] {});
    public static final String keyTwo = StringDecoder.decode(new byte[] {});
    public static final String keyThree = StringDecoder.decode(new byte[] {});
    public static final String keyFour = StringDecoder.decode(new byte[] {});
    public static final String keyFive = StringDecoder.decode(new byte[] {});
    public static final String keySix = StringDecoder.decode(new byte[] {});
    public static final String keySeven = StringDecoder.decode(new byte[] {});
}
