/*
 * Declares key-value storage for strings and booleans, returning a string lookup as Option2 rather
 * than null.
 */
package app.preferences3

import functional.types.Option2

interface PreferenceStore {
    fun putString(key: String, value: String)

    fun putBoolean(key: String, value: Boolean)

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean

    fun getString(key: String): Option2<String>
}
