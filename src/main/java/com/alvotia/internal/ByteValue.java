package com.alvotia.internal;

import kotlin.text.Charsets;

/**
 * Wrapper class that holds a byte array together with an integer value, providing
 * methods for decoding the bytes.
 */
public final class ByteValue {

    public final int size;
    public final byte[] bytes;

    public ByteValue(int size, byte[] bytes) {
        this.size = size;
        this.bytes = bytes;
    }

    public final String asString() {
        return new String(bytes, Charsets.UTF_8).intern();
    }

    public final long asLong() {
        return ByteUtils.decodeVarint(bytes).longValue();
    }
}
