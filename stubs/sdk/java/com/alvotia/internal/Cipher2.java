package com.alvotia.internal;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The fraud SDK's block cipher, as CryptoUtil uses it: AES in CBC mode with PKCS#5 padding on the
 * JDK's javax.crypto, over the key and 16-byte iv it is given. The third argument is the key of
 * the message tag that CryptoUtil computes over iv and ciphertext (HmacKey); without it there is
 * no tag. The tag is cut to {@link #tagLength} bytes.
 */
public final class Cipher2 {
    public final byte[] key;
    public final byte[] iv;
    public final byte[] tag;
    public final int tagLength = 16;

    public Cipher2(byte[] key, byte[] iv, byte[] tagKey) {
        this.key = key;
        this.iv = iv;
        this.tag = tagKey;
    }

    public byte[] encrypt(byte[] clear) {
        return run(Cipher.ENCRYPT_MODE, clear);
    }

    public byte[] decrypt(byte[] sealed) {
        return run(Cipher.DECRYPT_MODE, sealed);
    }

    private byte[] run(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new SecurityException(e);
        }
    }
}
