package com.alvotia.internal;

public abstract class ByteArrayUnpacker {

    public static final void unpackWords(int[] dest, byte[] buffer) {
        int l = 0;
        int b = 0;
        int i = 16;

        while (i-- > 0) {
            dest[l] = (buffer[b] << 24) |
                ((buffer[b + 1] & 0xff) << 16) |
                ((buffer[b + 2] & 0xff) << 8) |
                (buffer[b + 3] & 0xff);

            ++l;
            b += 4;
        }
    }
}
