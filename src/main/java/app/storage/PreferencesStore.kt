/*
 * Wraps one SharedPreferences file with typed getters and setters. The file is opened through the
 * application context, so holding the store does not keep an activity alive. Writes use apply(),
 * which updates memory at once and persists to disk asynchronously. Missing keys read back as 0,
 * 0L or null.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences

class PreferencesStore(
    context: Context,
    fileName: String,
    mode: Int = Context.MODE_PRIVATE
) {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(fileName, mode)

    fun clear() {
        preferences.edit().clear().apply()
    }

    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun getLong(key: String): Long = preferences.getLong(key, 0L)

    fun getString(key: String): String? = preferences.getString(key, null)

    fun forEachMatching(
        predicate: (String) -> Boolean,
        onEach: (key: String, value: Any?) -> Unit
    ) {
        // Only entries whose key passes the predicate reach onEach, and their values keep their
        // stored types.
        val matchedEntries = preferences.all.entries.filter { predicate(it.key) }
        for (entry in matchedEntries) {
            onEach(entry.key, entry.value)
        }
    }

    /**
     * Falls back to the default both when the key is absent and when the lookup yields null.
     */
    fun getStringOrDefault(key: String, default: String = ""): String =
        preferences.getString(key, default) ?: default

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
