/*
 * Base for one SharedPreferences value: subclasses give the owning AppPreferences and the key, and
 * clear removes that key asynchronously through apply.
 */
package com.renvalio.app.prefs

import android.content.SharedPreferences

abstract class PreferenceEntry<T> {

    protected abstract val store: AppPreferences

    protected abstract val key: String

    open fun clear() {
        preferences.edit().remove(key).apply()
    }

    protected val preferences: SharedPreferences
        get() = store.preferences
}
