/*
 * Implements PreferenceStore by passing each call straight to a preferences.PreferenceStore, which
 * by default comes from PreferencesProvider.
 */
package app.preferences3

import fp.fromNullable
import functional.types.Option2
import preferences.PreferencesProvider

class SettingsPreferenceStore(
    private val settings: preferences.PreferenceStore = PreferencesProvider.getPreferences()
) : PreferenceStore {

    override fun putString(key: String, value: String){
        settings.putString(key, value)
    }


    override fun putBoolean(key: String, value: Boolean) {
        settings.putBoolean(key, value)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return settings.getBoolean(key, defaultValue)
    }

    /**
     * Wraps the nullable lookup with fromNullable, so callers get an Option2 instead of a nullable
     * String.
     */
    override fun getString(key: String): Option2<String> {
        return fromNullable(settings.getString(key))
    }
}
