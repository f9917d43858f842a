package com.alvotia.internal;

public abstract class StorageKeys {
    /** The stored form of a key (PrefsStore/FileBackedCache with a key mapper): its SHA-256 in hex; null if the digest is missing. */
    public static String hashKey(String key) {
        try {
            byte[] hash = java.security.MessageDigest.getInstance("SHA-256").digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (byte b : hash) out.append(String.format("%02x", b));
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static final String prefixKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String suffixKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String separatorKey = CryptoUtil.openDecoded(new byte[]{});
}
