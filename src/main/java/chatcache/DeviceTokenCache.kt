/*
 * Stores the time a device token was last deleted, plus per-push-provider entries, in its own
 * private preference file. That file is opened lazily on first access.
 */
package chatcache

import android.content.Context
import push.provider.PushProvider

internal class DeviceTokenCache(context: Context) {
    private companion object {
        const val KEY_LAST_DEVICE_TOKEN_DELETED_AT = "device_token_last_deleted_at"
        const val PREFERENCE_NAME = "com.sendbird.sdk.messaging.device_token_cache_preference"
    }

    private val lazyPreferences = lazy {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    private val preferences by lazyPreferences

    /**
     * Reads 0 when no deletion time has been saved. Writes are applied asynchronously.
     */
    var lastDeletedAt: Long
        get() = preferences.getLong(KEY_LAST_DEVICE_TOKEN_DELETED_AT, 0L)
        set(value) {
            preferences.edit()
                .putLong(KEY_LAST_DEVICE_TOKEN_DELETED_AT, value)
                .apply()
        }

    /**
     * Removes all cached values.
     */
    @Synchronized
    fun clear() {
        val editor = preferences.edit()
        editor.clear().apply()
    }

    @Synchronized
    fun clearKeys() {
        // Remove the saved key of each push provider
        val editor = preferences.edit()
        // All removals go into a single editor with one apply, so they are written together.
        PushProvider.values().forEach { editor.remove(it.value) }
        editor.apply()
    }
}
