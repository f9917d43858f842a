/*
 * Wraps one SharedPreferences key with a typed default and keeps the first value read in memory.
 * get reads the key with the typed getter for its default and then serves the cache. clear empties
 * the cache and removes the key. Writes made to the key by other code are not seen once a value is
 * cached.
 */
package app.preferences2

import android.content.SharedPreferences

open class Preference2<T>(
    private val prefs: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
) {
    @Volatile private var cachedValue: T? = null

    @Suppress("UNCHECKED_CAST")
    fun get(default: T = defaultValue): T {
        cachedValue?.let {
            return it
        }
        // The getter is chosen from the runtime type of the default, so get(5) calls getInt. Any
        // other type throws.
        val value: Any? = when (default) {
            is String -> prefs.getString(key, default)
            is Int -> prefs.getInt(key, default)
            is Boolean -> prefs.getBoolean(key, default)
            is Float -> prefs.getFloat(key, default)
            is Long -> prefs.getLong(key, default)
            else -> throw RuntimeException("Incompatible preference type for: $default")
        }
        cachedValue = value as T
        return value
    }

    fun clear() {
        cachedValue = null
        prefs.edit()
            .remove(key)
            .apply()
    }
}
