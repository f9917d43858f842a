package cache

import android.content.Context
import app.storage.KeyValueStore

/**
 * Stores a KeyValueStore's values in the shared preferences of the given name.
 */
class DataCache<T : KeyValueStore>(context: Context, name: String) {
    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Fills the store in place; a key never stored keeps its default.
     */
    fun load(store: T) {
        for ((key, default) in store.values.entries.toList()) {
            store.values[key] = when (default) {
                is Int -> preferences.getInt(key, default)
                is Long -> preferences.getLong(key, default)
                is Boolean -> preferences.getBoolean(key, default)
                else -> preferences.getString(key, default.toString()) ?: default
            }
        }
    }
}
