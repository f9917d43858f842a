/*
 * Keeps an Android Keystore AES key usable and tracks how often it has been permanently
 * invalidated. The lifecycle hooks start2, stop2 and stop run the key check only on API 24 and
 * above. start2 and stop2 also require the enabled flag. initCipher proves the key by initialising
 * an encrypting cipher. If the key was invalidated, it records the event, recreates the key and
 * still reports success. The invalidation count and the last check time are stored as an
 * IntLongPair under prefsKey. That pair is what callbacks receive.
 */
package com.alvotia.internal

import android.os.Build
import android.security.keystore.KeyPermanentlyInvalidatedException

import javax.crypto.Cipher
import javax.crypto.SecretKey

class KeystoreCipherManager(
    private val lifecycle: Dispatcher3,
    private val keyStoreHolder: KeyStoreManager,
    timeClock: NetworkTimeClock,
    private val config: ConfigRepository,
    private val environment: LevelSelector,
) : Scheduler,
    SessionController {
    /**
     * Lifecycle marker, replaced by start2, stop2 and submit.
     */
    @JvmField var state: SdkInitializer = StartupState.INSTANCE

    override fun getState(): SdkInitializer = state
    /**
     * Starts from isActive() at construction. After that, only setPaused changes it.
     */
    private var enabled: Boolean = isActive()

    companion object {
        // Used as the stored-pair key, the config flag name and the failure message.
        val prefsKey: String = StringTable.prefsKeyName.value

        val keyAlias: String = StringTable.keyAliasName.value
    }

    override fun start() = Unit

    override fun stop() {
        // Runs the check without a callback, so its outcome is not reported.
        DelayedTaskGuard.runNow(this) {
            if (SdkVersions.isSdkAtLeast(Build.VERSION_CODES.N)) {
                initCipher(null)
            }
        }
    }

    override fun reset() {
        StateUtils.refresh(this)
    }

    override fun start2() {
        state = IdleState3.INSTANCE
        if (SdkVersions.isSdkAtLeast(Build.VERSION_CODES.N) && enabled) {
            DelayedTaskGuard.runNow(this) {
                initCipher(null)
            }
        }
    }

    override fun stop2() {
        state = DefaultInstance.INSTANCE
        // Creates the key only when the alias holds none, so an existing key is kept.
        if (SdkVersions.isSdkAtLeast(Build.VERSION_CODES.N) && enabled && loadSecretKey() == null) {
            KeyStoreManager.createBiometricKey(keyStoreHolder, keyAlias)
        }
    }

    override fun submit(command: Command) {
        state = EmptyState.INSTANCE
        command.invoke()
    }

    /**
     * A failed keystore load is ignored. A failed lookup, or an entry that is not a SecretKey,
     * yields null, because the cast failure is caught too.
     */
    fun loadSecretKey(): SecretKey? {
        try {
            keyStoreHolder.keyStore?.load(null)
        } catch (e: Throwable) {
            // ignore
        }
        return try {
            keyStoreHolder.keyStore?.getKey(keyAlias, null) as SecretKey?
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Invalidated: the stored count goes up by one and the time is refreshed, so (2, t) becomes
     * (3, now) and a missing pair becomes (1, now). Otherwise a pair (0, now) is written only when
     * none exists, so an earlier count is never cleared.
     */
    fun recordAttempt(invalidated: Boolean) {
        if (invalidated) {
            val previous = ((ServiceLocator.eventSender.getJson(IntLongPairJsonParser, prefsKey) as IntLongPair?)?.first ?: 0) + 1
            ServiceLocator.eventSender.putJson(
                prefsKey,
                IntLongPair(previous, System.currentTimeMillis()),
                PairToJsonMapper
            )
        } else {
            if (ServiceLocator.eventSender.getJson(IntLongPairJsonParser, prefsKey) as IntLongPair? == null) {
                ServiceLocator.eventSender.putJson(
                    prefsKey,
                    IntLongPair(0, System.currentTimeMillis()),
                    PairToJsonMapper
                )
            }
        }
    }

    /**
     * The key is reloaded after a possible creation, so the cipher initialises with the current
     * key. A successful init leaves the stored pair untouched if one exists.
     */
    fun initCipher(callback: ((Result<IntLongPair?>) -> Unit)?) {
        try {
            if (loadSecretKey() == null) {
                KeyStoreManager.createBiometricKey(keyStoreHolder, keyAlias)
            }

            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, loadSecretKey())

            recordAttempt(false)
            callback?.invoke(Result.success(ServiceLocator.eventSender.getJson(IntLongPairJsonParser, prefsKey) as IntLongPair?))
        } catch (t: Throwable) {
            // Only permanent invalidation is recovered from. Any other error goes to the callback
            // as a failure.
            if (t is KeyPermanentlyInvalidatedException) {
                recordAttempt(true)

                // Recreates the key under the same alias after the invalidation has been counted.
                KeyStoreManager.createBiometricKey(keyStoreHolder, keyAlias)
                callback?.invoke(Result.success(ServiceLocator.eventSender.getJson(IntLongPairJsonParser, prefsKey) as IntLongPair?))
            } else {
                callback?.invoke(Result.failure(t))
            }
        }
    }

    @JvmName("fetchCipherCallback")
    internal fun fetchCipherCallback(callback: ResultDispatcher2) {
        if (SdkVersions.isSdkAtLeast(Build.VERSION_CODES.N)) {
            if (!DelayedTaskGuard.runNow(this) { initCipher(callback) }) {
                callback.invoke(Result.failure(DataCollectionException(prefsKey)))
            }
        } else {
            callback.invoke(Result.success(null))
        }
    }

    override fun getScope(): Dispatcher3 = lifecycle

    /**
     * Reports the enabled flag that gates start2 and stop2.
     */
    override fun isPaused(): Boolean = enabled

    override fun setPaused(paused: Boolean) {
        enabled = paused
    }

    override fun isActive(): Boolean {
        // Returns false when the environment selects DefaultNamedTask.INSTANCE, otherwise the
        // config flag under prefsKey.
        return if (environment.selectLevel() == DefaultNamedTask.INSTANCE) {
            false
        } else {
           config.isEnabled(prefsKey)
        }
    }

    override fun onConfigLoaded(d: ConfigHolder2) {
        StateUtils.postUpdate(this)
    }
}
