/*
 * Wraps one private SharedPreferences file with typed getters and setters for string sets, longs
 * and strings, plus key removal. Each call looks the file up again by its fixed name and writes
 * with apply, so saves reach disk asynchronously and report no success or failure to the caller.
 */
package com.raltetia.core.utilities

import android.content.Context

private const val SHARED_PREFERENCE_NAME = "com.raltetia.roktsdk"

class PreferenceUtil(private val context: Context) {

    fun getStringSet(key: String, defaultValue: Set<String> = setOf()): Set<String> {
        // A missing key returns defaultValue; the elvis only guards against a platform null.
        return context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
            .getStringSet(key, defaultValue) ?: setOf()
    }

    fun saveStringSet(key: String, value: Set<String>) {
        context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
            .edit().putStringSet(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long = 0L): Long {
        return context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
            .getLong(key, defaultValue)
    }

    fun saveLong(key: String, value: Long) {
        context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
            .edit().putLong(key, value).apply()
    }

    /**
     * Unlike the other getters, a missing key yields null by default.
     */
    fun getString(key: String, defaultValue: String? = null): String? {
        return context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
            .getString(key, defaultValue)
    }

    fun saveString(key: String, value: String) {
        context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
            .edit().putString(key, value).apply()
    }

    fun removeKey(key: String) {
        context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
            .edit().remove(key).apply()
    }
}
