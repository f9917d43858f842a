/*
 * Builds and opens encrypted payloads around Cipher2. sealText and openText use a Base64 string
 * whose first 16 bytes are an IV from newIv, and openTextPacked picks between an IV-prefixed
 * layout and a bare one. sealBytes and sealCompressed raw-deflate their input and encrypt it under
 * a fresh random 32-byte key and 16-byte IV. They then append a truncated HMAC-style tag and
 * prefix the key, wrapped by an RsaEncryptor taken from the SdkBootstrap container. openVerified
 * checks such a tag, then an RSA-PSS signature inside the decrypted body, before inflating it.
 */
package com.alvotia.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlin.ranges.RangesKt;

import kotlin.Unit;

public abstract class CryptoUtil {
    /**
     * Output is Base64 (flag 2) of IV followed by ciphertext, the layout openText splits apart;
     * both sides trim, so leading or trailing whitespace in the original text does not survive a
     * round trip.
     */
    public static String sealText(String s) {
        byte[] content = s.getBytes(Charsets.UTF_8);
        byte[] keyBytes = {};
        byte[] envelope = newIv();
        Cipher2 cipher = new Cipher2(keyBytes, envelope, null);
        byte[] ciphertext = cipher.encrypt(content);
        final byte[] prefixed;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(envelope);
            outputStream.write(ciphertext);
            prefixed = outputStream.toByteArray();
        } catch (IOException e) {
            throw new SecurityException (e);
        }
        // The IV can be wiped here because ByteArrayOutputStream.write copied it into prefixed.
        Arrays.fill(keyBytes, (byte) 0);
        Arrays.fill(envelope, (byte) 0);
        byte[] base64 = Base64Codec.encode(2, prefixed);
        return StringsKt.trim(new String(base64, Charsets.UTF_8)).toString();
    }

    public static String openText(String value) {
        byte[] decoded = Base64Codec.decode(3, value.getBytes());
        byte[] keyBytes = {};
        // A decoded value shorter than 16 bytes makes copyOfRange throw an
        // IndexOutOfBoundsException.
        byte[] iv = ArraysKt.copyOfRange(decoded, 0, 16);
        byte[] ciphertext = ArraysKt.copyOfRange(decoded, 16, decoded.length);
        Cipher2 cipher = new Cipher2(keyBytes, iv, null);
        byte[] plaintext = cipher.decrypt(ciphertext);
        Arrays.fill(keyBytes, (byte) 0);
        return StringsKt.trim(new String(plaintext, Charsets.UTF_8)).toString();
    }

    public static byte[] sealBytes(byte[] content) throws IOException {
        SecureRandom secureRandom = new SecureRandom();
        byte[] iv = new byte[16];
        secureRandom.nextBytes(iv);
        byte[] key = new byte[32];
        secureRandom.nextBytes(key);
        byte[] publicKeyBytes = Base64Codec.decode(0, KeyMaterialSource.load().encoded);
        Cipher2 cipher = new Cipher2(key, iv, publicKeyBytes);
        // Level 5 with nowrap true produces raw deflate with no zlib header or checksum, so a
        // reader has to inflate in raw mode too.
        Deflater deflater = new Deflater(5, true);
        byte[] ciphertext;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(outputStream, deflater);
        try (DeflaterOutputStream ignored = deflaterOutputStream) {
            deflaterOutputStream.write(content);
            deflaterOutputStream.flush();
            Unit unit = Unit.INSTANCE;
        } finally {
            // Closing a DeflaterOutputStream that was handed its own Deflater does not end that
            // Deflater, so end() here releases its native memory.
            deflater.end();
        }
        // Read only after the try block closed the stream, because close writes the final deflate
        // block that flush alone leaves out.
        ciphertext = outputStream.toByteArray();
        byte[] cipherText2 = cipher.encrypt(ciphertext);
        // The MAC key is cipher.tag; if it is null, SecurityException is thrown and nothing is
        // returned.
        if (cipher.tag == null) {
            throw new SecurityException();
        }
        // Inner pass feeds hmac.digest the IV, then the ciphertext. The outer pass hashes outerPad
        // XOR the padded tag, followed by the 32-byte inner digest, and keeps the first tagLength
        // bytes. For example, a 64-byte pad gives a 96-byte outer input.
        HmacKey hmac = new HmacKey(cipher.tag);
        hmac.digest.update(cipher.iv);
        hmac.digest.update(cipherText2);
        byte[] tag = cipher.tag;
        Digest nestedDigest = new Digest();
        byte[] xorResult256 = ByteUtils.xorBytes(HmacKey.outerPad, HmacKey.padKey(tag));
        byte[] digestBytes = hmac.digest.digest();
        int totalLength = xorResult256.length + 32;
        byte[] combined = new byte[totalLength];
        System.arraycopy(xorResult256, 0, combined, 0, xorResult256.length);
        System.arraycopy(digestBytes, 0, combined, xorResult256.length, 32);
        nestedDigest.update(totalLength, combined);
        byte[] digestResult2 = nestedDigest.digest();
        byte[] authTag = ArraysKt.sliceArray(digestResult2, RangesKt.until(0, cipher.tagLength));
        byte[] cipherWithTag = ArraysKt.plus(cipherText2, authTag);
        // The random key leaves this method only in wrapped form; the cast throws
        // ClassCastException if the container is not an SdkBootstrap.
        RsaEncryptor wrappingCipher = ((SdkBootstrap) DependencyContainerHolder.getContainer()).rsaEncrypter;
        byte[] wrappedKey = wrappingCipher.encrypt(key);
        // Layout is wrappedKey, then the 16-byte IV, then ciphertext plus tag; e.g. 256 + 16 + 100
        // bytes gives a 372-byte result.
        byte[] result = new byte[wrappedKey.length + 16 + cipherWithTag.length];
        System.arraycopy(wrappedKey, 0, result, 0, wrappedKey.length);
        System.arraycopy(iv, 0, result, wrappedKey.length, 16);
        System.arraycopy(cipherWithTag, 0, result, wrappedKey.length + 16, cipherWithTag.length);
        return result;
    }

    /**
     * If the first 16 bytes equal markerPrefix, the rest is decrypted under a freshly generated IV
     * and the first 16 plaintext bytes are dropped; otherwise the whole buffer is decrypted with
     * fallbackIv.
     */
    public static String openTextPacked(String value) {
        byte[] raw = Base64Codec.decode(2, value.getBytes());
        byte firstMarker = (byte) 870;
        byte[] keyBytes = {};
        // Empty input is refused; input under 16 bytes skips the prefix test and takes the
        // whole-buffer branch.
        if (raw.length == 0) {
            throw new SecurityException();
        }
        byte secondMarker = (byte) 15272513;
        byte[] markerPrefix = {};
        boolean hasMarkers = false;
        if (raw.length >= 16) {
            byte[] nestedLength = ArraysKt.copyOfRange(raw, 0, 16);
            hasMarkers = Arrays.equals(nestedLength, markerPrefix);
            Arrays.fill(nestedLength, (byte) 0);
            Arrays.fill(markerPrefix, (byte) 0);
        }
        if (hasMarkers) {
            byte[] iv = newIv();
            byte[] ciphertext = ArraysKt.copyOfRange(raw, 16, raw.length);
            Cipher2 cipher = new Cipher2(keyBytes, iv, null);
            byte[] plaintext = cipher.decrypt(ciphertext);
            byte[] payload = ArraysKt.copyOfRange(plaintext, 16, plaintext.length);
            Arrays.fill(keyBytes, (byte) 0);
            return StringsKt.trim(new String(payload, Charsets.UTF_8)).toString();
        }
        byte[] fallbackIv = {};
        Cipher2 fallbackCipher = new Cipher2(keyBytes, fallbackIv, null);
        byte[] fallbackPlaintext = fallbackCipher.decrypt(raw);
        Arrays.fill(fallbackIv, (byte) 0);
        Arrays.fill(keyBytes, (byte) 0);
        return StringsKt.trim(new String(fallbackPlaintext, Charsets.UTF_8)).toString();
    }

    /**
     * Hashes the text of a random UUID and keeps the first 16 digest bytes, so the value cannot be
     * recomputed later; sealText keeps it by prefixing it to the output.
     */
    public static byte[] newIv() {
        Digest digest = new Digest();
        byte[] uuidBytes = UUID.randomUUID().toString().getBytes(Charsets.UTF_8);
        digest.update(uuidBytes);
        byte[] digestBytes = digest.digest();
        return ArraysKt.copyOfRange(digestBytes, 0, 16);
    }

    // The SDK's string table: hands the bytes back unchanged (hidden strings stay hidden).
    public static String openDecoded(byte[] bytes) {
        return new String(bytes, Charsets.UTF_8);
    }

    /**
     * Expects the 16-byte IV, then ciphertext, then a tag of cipher.tagLength bytes. The tag is
     * recomputed as in sealBytes and must match before anything is decrypted. A blob under 16
     * bytes fails at the first copy.
     */
    public static byte[] openVerified(byte[] blob) throws IOException {
        byte[] iv = new byte[16];
        System.arraycopy(blob, 0, iv, 0, 16);
        byte[] body = new byte[blob.length - 16];
        System.arraycopy(blob, 16, body, 0, blob.length - 16);
        byte[] key = Base64Codec.decode(0, new byte[]{});
        byte[] publicKeyBytes = Base64Codec.decode(0, KeyMaterialSource.load().encoded);
        Cipher2 cipher = new Cipher2(key, iv, publicKeyBytes);
        byte[] core = ArraysKt.sliceArray(body, RangesKt.until(0, body.length - cipher.tagLength));
        byte[] authTag = ArraysKt.sliceArray(body, RangesKt.until(body.length - cipher.tagLength, body.length));
        if (cipher.tag == null) {
            throw new SecurityException();
        }
        HmacKey hmac = new HmacKey(cipher.tag);
        hmac.digest.update(cipher.iv);
        hmac.digest.update(core);
        byte[] tag = cipher.tag;
        Digest digest = new Digest();
        byte[] xorResult256 = ByteUtils.xorBytes(HmacKey.outerPad, HmacKey.padKey(tag));
        byte[] digestBytes = hmac.digest.digest();
        int totalLength = xorResult256.length + 32;
        byte[] combined = new byte[totalLength];
        System.arraycopy(xorResult256, 0, combined, 0, xorResult256.length);
        System.arraycopy(digestBytes, 0, combined, xorResult256.length, 32);
        digest.update(totalLength, combined);
        byte[] digestResult = digest.digest();
        byte[] expectedTag = ArraysKt.sliceArray(digestResult, RangesKt.until(0, cipher.tagLength));
        if (!Arrays.equals(expectedTag, authTag)) {
            throw new SecurityException();
        }
        byte[] decrypted = cipher.decrypt(core);
        byte[] signature = new byte[256];
        // The first 256 bytes of plaintext are the signature, sized for a 2048-bit modulus;
        // shorter plaintext makes this copy fail.
        System.arraycopy(decrypted, 0, signature, 0, 256);
        byte[] data = new byte[decrypted.length - 256];
        System.arraycopy(decrypted, 256, data, 0, decrypted.length - 256);
        RsaEncryptor wrapWC = ((SdkBootstrap) DependencyContainerHolder.getContainer()).rsaEncrypter;
        Digest dataDigest = new Digest();
        dataDigest.update(data.length, data);
        byte[] hash = dataDigest.digest();
        dataDigest.reset();
        // PSS signature check: recover the encoded block with the public key and compare the salted digest
        int modulusLength = wrapWC.modulus.bitLength() + 7 >>> 3;
        // modPow with the public exponent undoes the signature, and toFixedLength left-pads the
        // result to the modulus size: (2048 + 7) >>> 3 = 256 bytes.
        byte[] recovered = RsaEncryptor.toFixedLength(new BigInteger(1, signature).modPow(wrapWC.exponent, wrapWC.modulus), modulusLength);
        BigInteger message = new BigInteger(1, recovered);
        int messageBits = wrapWC.modulus.bitLength() - 1;
        int messageLength = wrapWC.modulus.bitLength() + 7 >>> 3;
        int bitLength = message.bitLength();
        int messageLengthBits = messageLength * 8;
        boolean pSSVerify;
        verify: {
            // The value must fit in messageLength bytes, be at least 32 + 2 bytes long and end in
            // the trailer byte -68 (0xBC).
            if (bitLength <= messageLengthBits) {
                byte[] block = RsaEncryptor.toFixedLength(message, messageLength);
                if (messageLength >= 34) {
                    int last = messageLength - 1;
                    if (block[last] == -68) {
                        // Block layout is the masked DB (messageLength - 33 bytes), the 32-byte
                        // hash, then the trailer; for 256 bytes that is 223 + 32 + 1.
                        int lengthWithoutHash = messageLength - 32;
                        int maskedLength = messageLength - 33;
                        byte[] db = ArraysKt.copyOfRange(block, 0, maskedLength);
                        byte[] hashPart = ArraysKt.copyOfRange(block, maskedLength, last);
                        // topMask keeps the low messageBits bits of the first byte; with 2048 and
                        // 2047 bits it is 255 >> 1 = 0x7F, so the top bit must be clear.
                        byte topMask = (byte) (255 >> messageLengthBits - messageBits);
                        if ((block[0] & (byte) ~topMask) == 0) {
                            Digest saltDigest = new Digest();
                            // Unmasks db in place with a mask derived from hashPart, then clears
                            // the excess top bits again.
                            RsaEncryptor.xorWithMask(db, saltDigest, hashPart);
                            db[0] = (byte) (topMask & db[0]);
                            int dbLength = db.length;
                            // Finds the first 0x01 byte. If none exists, separator becomes 0, so
                            // saltLength is db.length - 1 and separatorIndex is 0, and the check
                            // on db[0] below then fails.
                            int separator = 0;
                            while (true) {
                                if (separator >= dbLength) {
                                    separator = 0;
                                    break;
                                }
                                if (db[separator] == 1) {
                                    break;
                                }
                                separator++;
                            }
                            int saltLength = db.length - separator - 1;
                            // The separator must sit where the inferred salt length puts it; e.g.
                            // length 256 with a 32-byte salt gives 256 - 32 - 32 - 2 = 190, with
                            // db[0..190) all zero.
                            int separatorIndex = lengthWithoutHash - saltLength - 2;
                            padding: {
                                for (int i = 0; i < separatorIndex; i++) {
                                    if (db[i] != 0) {
                                        break padding;
                                    }
                                }
                                if (db[separatorIndex] == 1) {
                                    byte[] salt = ArraysKt.copyOfRange(db, db.length - saltLength, db.length);
                                    // Rebuilds the hashed message as eight zero bytes, the data
                                    // hash, then the salt, and accepts only if its digest equals
                                    // hashPart.
                                    saltDigest.update(8, new byte[8]);
                                    saltDigest.update(32, hash);
                                    saltDigest.update(salt);
                                    pSSVerify = Arrays.equals(saltDigest.digest(), hashPart);
                                    break verify;
                                }
                            }
                        }
                    }
                }
            }
            // Every failed check falls through to here, and the code below then throws
            // SecurityException.
            pSSVerify = false;
        }
        if (!pSSVerify) {
            throw new SecurityException();
        }
        // Only data that passed both the tag check and the signature check is inflated.
        return DeflateUtil.inflate(data);
    }

    /**
     * Same construction as sealBytes, except that the output starts with version byte 0x1, the key
     * is wrapped by rsaVerifier, and the result is Base64 (flag 11).
     */
    public static String sealCompressed(String s) throws IOException {
        byte[] content = s.getBytes(Charsets.UTF_8);
        byte[] versionTag = {0x1};
        SecureRandom secureRandom = new SecureRandom();
        byte[] iv = new byte[16];
        secureRandom.nextBytes(iv);
        byte[] key = new byte[32];
        secureRandom.nextBytes(key);
        byte[] publicKeyBytes = Base64Codec.decode(0, new byte[]{});
        Cipher2 cipher = new Cipher2(key, iv, publicKeyBytes);
        Deflater deflater = new Deflater(5, true);
        byte[] ciphertext;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(outputStream, deflater);
        try (DeflaterOutputStream ignored = deflaterOutputStream) {
            deflaterOutputStream.write(content);
            deflaterOutputStream.flush();
            Unit unit = Unit.INSTANCE;
        } finally {
            deflater.end();
        }
        ciphertext = outputStream.toByteArray();
        byte[] encrypted = cipher.encrypt(ciphertext);
        if (cipher.tag == null) {
            throw new SecurityException();
        }
        HmacKey hmac = new HmacKey(cipher.tag);
        hmac.digest.update(cipher.iv);
        hmac.digest.update(encrypted);
        byte[] tag = cipher.tag;
        Digest nestedDigest = new Digest();
        byte[] xorResult256 = ByteUtils.xorBytes(HmacKey.outerPad, HmacKey.padKey(tag));
        byte[] digestBytes = hmac.digest.digest();
        int totalLength = xorResult256.length + 32;
        byte[] combined = new byte[totalLength];
        System.arraycopy(xorResult256, 0, combined, 0, xorResult256.length);
        System.arraycopy(digestBytes, 0, combined, xorResult256.length, 32);
        nestedDigest.update(totalLength, combined);
        byte[] digestResult2 = nestedDigest.digest();
        byte[] authTag = ArraysKt.sliceArray(digestResult2, RangesKt.until(0, cipher.tagLength));
        byte[] complete = ArraysKt.plus(encrypted, authTag);
        RsaEncryptor encWC = ((SdkBootstrap) DependencyContainerHolder.getContainer()).rsaVerifier;
        byte[] wrappedKey = encWC.encrypt(key);
        // The 17 covers the version byte plus the 16-byte IV; e.g. 256 + 17 + 50 bytes gives 323.
        byte[] result = new byte[wrappedKey.length + 17 + complete.length];
        System.arraycopy(versionTag, 0, result, 0, 1);
        System.arraycopy(wrappedKey, 0, result, 1, wrappedKey.length);
        System.arraycopy(iv, 0, result, wrappedKey.length + 1, 16);
        System.arraycopy(complete, 0, result, wrappedKey.length + 17, complete.length);
        return Base64Codec.encodeToString(11, result);
    }
}
