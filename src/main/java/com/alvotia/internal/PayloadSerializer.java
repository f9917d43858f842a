package com.alvotia.internal;

/**
 * PayloadSizeLimiter's serializer (SdkBootstrap hands it AccessPolicy.INSTANCE). The limiter keeps
 * it and calls no member of it.
 */
public final class PayloadSerializer {
    public static final PayloadSerializer INSTANCE = new PayloadSerializer();

    private PayloadSerializer() {
    }
}
