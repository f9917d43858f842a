/*
 * Keeps one encrypted SessionKeyInfo in private shared preferences. saveSession stores the Base64
 * of the user key as a seed, passes that seed to AesCipherUtil as the key for the JSON form, and
 * writes the result under a version-specific entry. loadSession checks the seed, picks the newest
 * entry, then decrypts and parses it.
 */
package session2

import android.content.Context
import android.util.Base64
import app.auth2.GsonProvider
import app.chat.ChatChannelKind
import com.google.gson.JsonObject
import app.session3.AesCipherUtil
import logging.Logger

class SessionKeyStore(
    context: Context
) {
    private val preferences by lazy {
        context.getSharedPreferences("com.sendbird.sdk.messaging.keystore", Context.MODE_PRIVATE)
    }

    /**
     * Encodes the UTF-8 bytes as single-line Base64 (NO_WRAP), so equal inputs always produce
     * comparable, equal strings.
     */
    private fun String.encodeKey(): String {
        return Base64.encodeToString(this.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Overwrites any earlier seed, so saving for another user moves the store over to that user.
     */
    private fun storeSeed(seed: String): String {
        val encodedSeed = seed.encodeKey()

        preferences
            .edit()
            .putString("PREFERENCE_KEY_SEED", encodedSeed)
            .apply()

        return encodedSeed
    }

    fun clear() {
        preferences.edit().clear().apply()
    }

    fun loadSession(
        key: String,
    ): SessionKeyInfo? {
        val storedSeed = preferences
            .getString("PREFERENCE_KEY_SEED", null)
            ?.takeIf { it.isNotEmpty() }
            ?: return null

        // A key that does not match the seed clears every stored entry before this returns null.
        if (key.encodeKey() != storedSeed) {
            clear()
            return null
        }

        // The V2 entry takes precedence over the older one, and the returned version selects the
        // decryption scheme.
        val (encryptedSessionKey, version) = findStoredSession() ?: return null

        try {
            val decryptedSessionKey =
                AesCipherUtil.decrypt(
                    key = storedSeed,
                    encodedStr = encryptedSessionKey,
                    version = version
                )

            val result = try {
                GsonProvider.gson.fromJson(
                    decryptedSessionKey,
                    JsonObject::class.java
                )
            } catch (e: Exception) {
                // Stored value predates the JSON format and holds the bare session key
                return SessionKeyInfo(
                    sessionKey = decryptedSessionKey,
                    services = listOf(ChatChannelKind.Chat, ChatChannelKind.Feed)
                )
            }

            // This can still return null if the JSON lacks session_key or services.
            return SessionKeyInfo.fromJson(result)
        } catch (e: Exception) {
            Logger.error(e)
        }

        return null
    }

    fun saveSession(
        key: String,
        sessionKeyInfo: SessionKeyInfo,
        version: Int = 2
    ) {
        try {
            // The seed is written before encryption, so if encryption fails the new seed is left
            // beside the previously stored session entry.
            val encodedSeed = storeSeed(key)

            val encryptedSessionKey = AesCipherUtil.encrypt(
                key = encodedSeed,
                str = sessionKeyInfo.toJson().toString(),
                version = version
            )

            preferences
                .edit()
                .also { prefs ->
                    when (version) {
                        // Version 1 writes only the old entry. Any other version writes V2 and
                        // removes the old entry in the same apply.
                        1 -> prefs.putString("PREFERENCE_KEY_SESSION_KEY", encryptedSessionKey).apply()
                        else -> {
                            prefs.putString("PREFERENCE_KEY_SESSION_KEY_V2", encryptedSessionKey)
                            prefs.remove("PREFERENCE_KEY_SESSION_KEY").apply()
                        }
                    }
                }
        } catch (e: Exception) {
            Logger.warn(e.toString())
        }
    }

    /**
     * An empty or null value under the V2 key returns null without falling back to the older key.
     */
    fun findStoredSession(): Pair<String, Int>? {
        return when {
            preferences.contains("PREFERENCE_KEY_SESSION_KEY_V2") -> {
                val sessionKey: String? =
                    preferences.getString("PREFERENCE_KEY_SESSION_KEY_V2", null)
                if (sessionKey.isNullOrEmpty()) null else Pair(sessionKey, 2)
            }

            preferences.contains("PREFERENCE_KEY_SESSION_KEY") -> {
                val sessionKey: String? =
                    preferences.getString("PREFERENCE_KEY_SESSION_KEY", null)
                if (sessionKey.isNullOrEmpty()) null else Pair(sessionKey, 1)
            }

            else -> {
                null
            }
        }
    }
}
