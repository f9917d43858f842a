package com.alvotia.internal;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

public final class RsaEncryptor {
    public final BigInteger exponent;
    public final BigInteger modulus;
    public final SecureRandom random;

    public RsaEncryptor(BigInteger modulus, BigInteger exponent) {
        this.exponent = exponent;
        this.modulus = modulus;
        this.random = new SecureRandom();
    }

    public byte[] encrypt(byte[] clear) {
        byte[] nullBytes2 = new byte[0];
        int blockSize = (modulus.bitLength() + 7) >>> 3;

        if (clear.length > blockSize - 66) {
            throw new SecurityException();
        }

        Digest digest = new Digest();

        digest.update(0, nullBytes2);
        byte[] labelHash = digest.digest();
        digest.reset();

        byte[] seed = new byte[32];
        byte[] nullByteBlock = new byte[blockSize - seed.length - 1];
        System.arraycopy(labelHash, 0, nullByteBlock, 0, 32);
        nullByteBlock[nullByteBlock.length - clear.length - 1] = 1;
        System.arraycopy(clear, 0, nullByteBlock, nullByteBlock.length - clear.length, clear.length);

        // Fill the seed with non-zero random bytes.
        byte[] rnd;
        int count = 0;
        for (int i = seed.length; i > 0; ) {
            rnd = new byte[i + 4];

            this.random.nextBytes(rnd);

            for (int j = 0; j < rnd.length && count < seed.length; j++) {
                if (rnd[j] != 0) {
                    seed[count++] = rnd[j];
                    i--;
                }
            }
        }

        xorWithMask(nullByteBlock, digest, seed);
        xorWithMask(seed, digest, nullByteBlock);

        byte[] result = new byte[blockSize];

        System.arraycopy(seed, 0, result, 1, seed.length);
        System.arraycopy(nullByteBlock, 0, result, seed.length + 1, nullByteBlock.length);

        int byteLength = ((modulus.bitLength() + 7) >>> 3);
        BigInteger integer = new BigInteger(1, result);
        return toFixedLength(integer.modPow(exponent, modulus), byteLength);
    }

    public static byte[] toFixedLength(BigInteger value, int byteLength) {
        byte[] bytes = value.toByteArray();

        byte[] result;

        if (bytes.length == byteLength) {
            result = bytes;
        } else if (bytes.length == byteLength + 1 && bytes[0] == 0) {
            result = new byte[byteLength];
            System.arraycopy(bytes, 1, result, 0, byteLength);
            Arrays.fill(bytes, (byte) 0);
        } else {
            result = new byte[byteLength];
            System.arraycopy(bytes, 0, result, result.length - bytes.length, bytes.length);
            Arrays.fill(bytes, (byte) 0);
        }
        return result;
    }

    // XORs the target with digests of the seed followed by a big-endian counter.
    public static void xorWithMask(byte[] target, Digest digest, byte[] seed) {
        int off = 0;
        byte[] counter = new byte[4];

        while (off < target.length) {
            digest.update(seed);
            digest.update(counter.length, counter);

            byte[] dig = digest.digest();
            digest.reset();

            int c;
            for (c = 0; c < 32 && off < target.length; c++, off++) {
                target[off] ^= dig[c];
            }

            if (++counter[3] == 0 && ++counter[2] == 0 && ++counter[1] == 0) {
                counter[0]++;
            }
        }
    }
}
