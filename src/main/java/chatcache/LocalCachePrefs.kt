/*
 * Keeps a process-wide preference file for cached sync state that is reused across sessions. init
 * opens it once, and getPreferences serves it to the shared CachePrefs helpers. Besides wiping
 * everything, it can keep only the changelog base timestamp or drop just the channel sync tokens
 * and related sync keys.
 */
package chatcache

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreference values that can be reused between sessions.
 */
internal object LocalCachePrefs : CachePrefs {

    @Synchronized
    fun init(context: Context): Boolean {
        if (prefs != null) {
            return true
        }

        prefs = context.applicationContext.getSharedPreferences(
            getPreferenceName(),
            Context.MODE_PRIVATE
        )

        return true
    }

    @Synchronized
    override fun getPreferences(): SharedPreferences? {
        if (prefs != null) {
            return prefs
        }

        return null
    }

    /**
     * Clears all values except the changelog base timestamp.
     */
    fun resetChangelogBaseTs() {
        // Example: a stored value of 42 is read, everything is cleared, and then 42 is written
        // back. If the key was never stored, getLong returns null and nothing is restored.
        val previousBaseTs = getLong("KEY_CHANGELOG_BASE_TS")
        clearAll()
        previousBaseTs?.let { putLong("KEY_CHANGELOG_BASE_TS", it) }
    }

    fun clearSyncTokens() {
        // Each remove skips keys that are absent and applies its own edit separately.
        remove("KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_LASTMESSAGE_V2")
        remove("KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_CHRONOLOGICAL_V2")
        remove("KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_ALPHABETICAL_V2")
        remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE")
        remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL")
        remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL")
        remove("KEY_CHANNEL_SYNC_COMPLETE")
        remove("KEY_FASTEST_COMPLETED_ORDER")

        remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN")
        remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TS")
        remove("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")
        remove("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")
        remove("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")
    }

    fun getPreferenceName(): String {
        return "com.sendbird.sdk.messaging.local_cache_preference"
    }

    private var prefs: SharedPreferences? = null
}
