/*
 * Gives typed get, put, remove and clear helpers on top of whatever SharedPreferences an
 * implementer returns from getPreferences. When that returns null, writes are skipped and reads
 * return null, the same as for a missing key.
 */
package chatcache

import android.content.SharedPreferences

/**
 * Interface that defines the behavior common to Sendbird's cache preferences.
 */
internal interface CachePrefs {
    private fun ensureReady() { }

    fun getPreferences(): SharedPreferences?

    fun putString(key: String, value: String) {
        ensureReady()

        // Each write opens its own editor and applies it asynchronously, so a run of several puts
        // is not one atomic change.
        getPreferences()?.edit()?.putString(key, value)?.apply()
    }

    fun putInt(key: String, value: Int) {
        ensureReady()

        getPreferences()?.edit()?.putInt(key, value)?.apply()
    }

    fun putLong(key: String, value: Long) {
        ensureReady()

        getPreferences()?.edit()?.putLong(key, value)?.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        ensureReady()

        getPreferences()?.edit()?.putBoolean(key, value)?.apply()
    }

    fun getString(key: String): String? {
        ensureReady()

        return getPreferences()?.run {
            // Checking contains first returns null for a missing key, so a stored empty string,
            // zero or false is not mistaken for absence. The other getters follow the same
            // pattern.
            if (!this.contains(key)) {
                null
            } else {
                getString(key, "")
            }
        }
    }

    fun getInt(key: String): Int? {
        ensureReady()

        return getPreferences()?.run {
            ensureReady()

            if (!this.contains(key)) {
                null
            } else {
                getInt(key, 0)
            }
        }
    }

    fun getLong(key: String): Long? {
        ensureReady()

        return getPreferences()?.run {
            if (!this.contains(key)) {
                null
            } else {
                getLong(key, 0)
            }
        }
    }

    fun getBoolean(key: String): Boolean? {
        ensureReady()

        return getPreferences()?.run {
            if (!contains(key)) {
                null
            } else {
                getBoolean(key, false)
            }
        }
    }

    fun remove(key: String) {
        ensureReady()
        getPreferences()?.run {
            // Skips opening an editor when the key is not stored.
            if (contains(key)) {
                edit().remove(key).apply()
            }
        }
    }

    fun clearAll() {
        ensureReady()

        getPreferences()?.edit()?.clear()?.apply()
    }
}
