/*
 * Wraps a KeyStore obtained through a provider name from StringTable and creates two kinds of keys
 * in that provider. The first is an AES key for encryption and decryption that requires user
 * authentication and is invalidated by new biometric enrollment. The second is an EC signing key
 * pair carrying an attestation challenge. Both creators do nothing unless SdkVersions.sdkInRange
 * accepts the arguments 24, 0 and 2, and neither reads the keyStore field.
 */
package com.alvotia.internal;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.ECGenParameterSpec;

import javax.crypto.KeyGenerator;

import kotlin.text.Charsets;

public final class KeyStoreManager {
    public final KeyStore keyStore;

    /**
     * Read once at class initialization and shared by the constructor and both key creators.
     */
    public static final String PROVIDER_NAME = (String)StringTable.KEY_STORE_PROVIDER.getValue();

    public KeyStoreManager() {
        KeyStore store;
        try {
            store = KeyStore.getInstance(PROVIDER_NAME);
        } catch (KeyStoreException e) {
            // A KeyStoreException leaves keyStore null instead of failing construction, so any
            // code using the field must check it for null.
            store = (KeyStore)null;
        }

        this.keyStore = store;
    }


    /**
     * The keystoreManager argument is not read, and every Throwable is swallowed, so the caller
     * cannot tell whether a key was created.
     */
    public static void createBiometricKey(KeyStoreManager keystoreManager, String name) {
        try {
            if (!SdkVersions.sdkInRange(SdkVersions.INSTANCE, 24, 0, 2)) {
                return;
            }

            // Keys are built for CBC mode with PKCS7 padding and stored under the alias given by
            // name.
            KeyGenParameterSpec kgps =
                    (new KeyGenParameterSpec.Builder(
                            name, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT))
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .setUserAuthenticationRequired(true)
                            .setInvalidatedByBiometricEnrollment(true)
                            .build();
            var kg = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER_NAME);
            kg.init(kgps);
            kg.generateKey();
        } catch (Throwable throwable) {
        }

    }

    /**
     * Unlike createBiometricKey, this method lets the generator's checked exceptions propagate.
     * The challenge must be non-null, because its UTF-8 bytes become the attestation challenge.
     */
    public static void createAttestedKeyPair(String name, String challenge) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        if (!SdkVersions.sdkInRange(SdkVersions.INSTANCE, 24, 0, 2)) {
            return;
        }
        KeyGenParameterSpec kgps =
                (new KeyGenParameterSpec.Builder(name, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY))
                        .setAlgorithmParameterSpec(new ECGenParameterSpec((String)StringTable.EC_CURVE_NAME.getValue()))
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setKeySize(256)
                        .setAttestationChallenge(challenge.getBytes(Charsets.UTF_8))
                        .build();

        var kpg = KeyPairGenerator.getInstance("", PROVIDER_NAME);
        kpg.initialize(kgps);
        kpg.generateKeyPair();
    }
}
