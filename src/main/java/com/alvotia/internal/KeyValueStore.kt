package com.alvotia.internal

import android.content.Context
import android.content.SharedPreferences

/**
 * A SharedPreferences file of the SDK's earlier storage (SdkConfigLoader, SessionRecordStore and
 * DatabaseCleaner read or clear these files).
 */
class KeyValueStore(context: Context, name: String) {
    private val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** The value stored under [key], or [default]. */
    fun get(key: String, default: String?): Any? = prefs.all[key] ?: default

    fun getString(key: String, default: String?): String? = prefs.getString(key, default)

    fun clear() {
        prefs.edit().clear().apply()
    }
}
