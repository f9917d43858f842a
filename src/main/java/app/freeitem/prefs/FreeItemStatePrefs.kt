/*
 * Reads and writes one string preference under its own fixed key, using the same read and write
 * pattern as the basket id entry.
 */
package app.freeitem.prefs

import com.renvalio.app.prefs.AppPreferences
import com.renvalio.app.prefs.PreferenceEntry

class FreeItemStatePrefs(prefs: AppPreferences) : PreferenceEntry<String>() {
    override val store: AppPreferences = prefs
    override val key: String = "FREE_ITEM_LAST_STATE"

    fun readValue(default: String): String {
        // Falls back to default on a null read, keeping the return type non-null.
        return preferences.getString(key, default) ?: default
    }

    fun writeValue(value: String) {
        preferences.edit().putString(key, value).apply()
    }

    companion object
}
