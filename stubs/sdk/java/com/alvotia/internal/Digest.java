package com.alvotia.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The fraud SDK's 32-byte message digest: SHA-256 on the JDK's MessageDigest. Only the
 * members its callers use.
 */
public final class Digest {
    private final MessageDigest sha256;

    public Digest() {
        try {
            sha256 = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new SecurityException(e);
        }
    }

    public void update(byte[] bytes) {
        sha256.update(bytes);
    }

    /** Adds the first {@code length} bytes of {@code bytes}. */
    public void update(int length, byte[] bytes) {
        sha256.update(bytes, 0, length);
    }

    /** Returns the digest of what was added, and starts again. */
    public byte[] digest() {
        return sha256.digest();
    }

    public void reset() {
        sha256.reset();
    }
}
