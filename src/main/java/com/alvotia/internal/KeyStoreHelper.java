/*
 * Creates a key pair through KeyStoreManager.createAttestedKeyPair under a random alias with a
 * random challenge, reads the resulting certificate chain from the key store, then deletes the
 * entry again. fetchCertificates hands the whole chain, with each certificate Base64-encoded, to a
 * callback as a Result. getCertificateValue returns one extension value from the leaf certificate
 * and caches it in a TimedCache, whose lifetime comes from the configuration at construction and
 * falls back to one minute. Both public paths go through generateAndReadChain, which returns null
 * when the SdkVersions check fails or no chain can be read.
 */
package com.alvotia.internal;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.Result;
import kotlin.ResultKt;

public final class KeyStoreHelper
{
    public static final String aliasPrefix;
    public static final long defaultTimeout;
    public static final String timeoutKey;
    public final KeyStoreManager keyStoreHolder;
    public final TimedCache cacheHolder;

    static
    {
        aliasPrefix = (String) StringTable.keyAliasPrefix.getValue();
        // This is 60,000 ms, used only when the configuration has no usable value under
        // timeoutKey.
        defaultTimeout = TimeUnit.MINUTES.toMillis(1);
        timeoutKey = (String) StringTable.certificateTimeoutKey.getValue();
    }

    public KeyStoreHelper(KeyStoreManager keyStoreHolder, ConfigHolder2 settings, NetworkTimeClock clockHolder)
    {
        super();
        this.keyStoreHolder = keyStoreHolder;
        // optLong returns defaultTimeout when the key is absent or its value cannot be read as a
        // number, so a missing setting gives a 60,000 ms cache lifetime.
        long timeout = settings.value.get().optLong(timeoutKey, defaultTimeout);
        cacheHolder = new TimedCache(clockHolder, timeout);
    }

    public void fetchCertificates(ResponseMapper callback)
    {
        // A new alias on each call means each run creates and removes its own entry rather than
        // reusing one.
        String alias = aliasPrefix + UUID.randomUUID();
        String challenge = UUID.randomUUID().toString();
        try
        {
            ArrayList certificates = generateAndReadChain(alias, challenge);
            ArrayList base64Certificates;
            if (certificates != null)
            {
                // certificates is a Collection, so the capacity is its exact size; 10 is only the
                // fallback for non-collections.
                base64Certificates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(certificates, 10));

                for (Object item : certificates) {
                    X509Certificate cert = (X509Certificate) item;

                    base64Certificates.add(Base64Codec.encodeToString(0, cert.getEncoded()));
                }
            }
            else
            {
                base64Certificates = null;
            }
            // A null chain is reported as a successful null result, not as a failure.
            callback.invoke(ResultJava.box(base64Certificates));
        }
        catch (Throwable error)
        {
            // Any throwable from generating, reading or encoding the chain reaches the callback as
            // a failed Result.
            callback.invoke(ResultJava.box(ResultKt.createFailure(error)));
        }
    }

    public String getCertificateValue()
    {
        // Only a stale cache triggers new key generation; otherwise the cached value, possibly
        // null, is returned without touching the key store.
        if (cacheHolder.isStale())
        {
            String alias = aliasPrefix + UUID.randomUUID();
            String challenge = UUID.randomUUID().toString();
            try
            {
                ArrayList chain = generateAndReadChain(alias, challenge);
                // When the chain is null or empty, setValue is not called, so whatever the cache
                // held before is returned.
                if (chain != null)
                {
                    X509Certificate leaf = (X509Certificate) kotlin.collections.CollectionsKt.firstOrNull(chain);
                    if (leaf != null)
                    {
                        String oid = (String) StringTable.certificateExtensionOid.getValue();
                        byte[] extValue = leaf.getExtensionValue(oid);
                        cacheHolder.setValue(Base64Codec.encodeToString(0, extValue));
                    }
                }
            }
            catch (Throwable throwable)
            {
                // A failure, for example from key generation or reading the extension, stores null
                // as the cached value.
                cacheHolder.setValue(null);
            }
        }
        return (String) cacheHolder.value;
    }

    public ArrayList generateAndReadChain(String alias, String challenge) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException
    {
        ArrayList certificateList = null;
        if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 24, 0, 2))
        {
            KeyStoreManager keyStoreManager = keyStoreHolder;
            try
            {
                // load(null) prepares the key store before use. Errors here are ignored, and each
                // step below then relies on its own null and exception checks.
                if (keyStoreManager.keyStore != null) keyStoreManager.keyStore.load(null);
            }
            catch (Throwable ignored) {}
            keyStoreManager = keyStoreHolder;
            boolean exists;
            try
            {
                if (keyStoreManager.keyStore != null)
                {
                    exists = keyStoreManager.keyStore.containsAlias(alias);
                }
                else
                {
                    exists = false;
                }
            }
            catch (Throwable ignored)
            {
                exists = false;
            }
            // Removing an existing entry first lets the key pair be created fresh under this
            // alias.
            if (exists)
            {
                keyStoreManager = keyStoreHolder;
                try
                {
                    if (keyStoreManager.keyStore != null) keyStoreManager.keyStore.deleteEntry(alias);
                }
                catch (Throwable ignored) {}
            }
            // This call is not wrapped in try, so its exceptions reach the caller, where both
            // public methods catch them.
            KeyStoreManager.createAttestedKeyPair(alias, challenge);
            keyStoreManager = keyStoreHolder;
            Iterable chain;
            try
            {
                if (keyStoreManager.keyStore != null)
                {
                    Certificate[] certChain = keyStoreManager.keyStore.getCertificateChain(alias);
                    chain = certChain != null ? ArraysKt.asList(certChain) : null;
                }
                else
                {
                    chain = null;
                }
            }
            catch (Throwable throwable)
            {
                chain = null;
            }
            // The entry is deleted after the chain is read, so no generated key stays in the
            // store. The read must come first, because the chain is gone once the entry is
            // deleted.
            keyStoreManager = keyStoreHolder;
            try
            {
                if (keyStoreManager.keyStore != null) keyStoreManager.keyStore.deleteEntry(alias);
            }
            catch (Throwable ignored) {}
            if (chain != null)
            {
                certificateList = new ArrayList<>();

                for (Object o : chain) {
                    // Entries that are not X509Certificate are dropped, so the list may be shorter
                    // than the chain.
                    if (o instanceof X509Certificate) certificateList.add(o);
                }
            }
        }
        return certificateList;
    }
}
