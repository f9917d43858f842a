/*
 * Keeps one string preference under a fixed key, with a caller-given fallback for reads.
 */
package app.freeitem.prefs

import com.renvalio.app.prefs.AppPreferences
import com.renvalio.app.prefs.PreferenceEntry

class FreeItemBasketIdPrefs(prefs: AppPreferences) : PreferenceEntry<String>() {
    override val store: AppPreferences = prefs
    override val key: String = "FREE_ITEM_LAST_BASKET_ID"

    fun readValue(default: String): String {
        // A null from getString also yields the fallback, so the result is never null.
        return preferences.getString(key, default) ?: default
    }

    fun writeValue(value: String) {
        preferences.edit().putString(key, value).apply()
    }

    companion object
}
