package com.alvotia.internal;

import java.nio.charset.StandardCharsets;

/** The fraud SDK's string decoder: its strings stay hidden, so it hands the bytes back unchanged. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decoded(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
