package app.migration

import android.content.SharedPreferences

/**
 * This is a wrapper around SharedPreferences which only allows reading specific keys.
 * It is used in migration steps to ensure that only migration-relevant preferences are read.
 * @param prefs the preferences to wrap
 * @param keySet keys which are allowed to be read.
 * Null = all keys allowed */
internal class MigrationPreferences(
    private val prefs: SharedPreferences,
    private val keySet: Set<String>?
) {
    /**
     * Throws IllegalStateException for keys outside a non-null keySet; returns the key so it can
     * be passed inline.
     */
    private fun String.mustBeInUse() = apply {
        check(keySet == null || this in keySet) { "Can't access key outside migration: $this" }
    }

    /**
     * Unlike the single reads, excluded keys are dropped silently. Set values are copied because
     * returned preference sets must not be modified.
     */
    fun readAll(): Map<String, Any?> = prefs.all
        .filterKeys { keySet == null || it in keySet }
        .mapValues { if (it.value is Set<*>) (it.value as Set<*>).toSet() else it.value }

    fun readLong(key: String, defValue: Long) = prefs.getLong(key.mustBeInUse(), defValue)
    fun readString(key: String, defValue: String?) = prefs.getString(key.mustBeInUse(), defValue)

    /**
     * Null only when the key is absent and defValues is null.
     */
    fun readStringSet(key: String, defValues: Set<String>?) =
        prefs.getStringSet(key.mustBeInUse(), defValues)?.toSet()
}
