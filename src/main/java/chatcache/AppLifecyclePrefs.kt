/*
 * Holds one process-wide SharedPreferences handle for app lifecycle values. init opens it, and
 * getPreferences hands it to the CachePrefs helpers behind every get, put and remove. Until init
 * runs, those helpers skip writes and return null from reads.
 */
package chatcache

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreference values scoped to the app lifecycle.
 */
internal object AppLifecyclePrefs : CachePrefs {

    @Synchronized
    fun init(context: Context): Boolean {
        if (prefs != null) {
            return true
        }

        // Uses the application context so the stored handle does not keep a shorter-lived context
        // alive. Any later init returns early at the null check above and keeps this first handle.
        prefs = context.applicationContext.getSharedPreferences(
            getPreferenceName(),
            Context.MODE_PRIVATE
        )

        return true
    }

    @Synchronized
    override fun getPreferences(): SharedPreferences? {
        if (prefs != null) {
            return prefs
        }

        return null
    }

    fun clearSessionKeys() {
        remove("KEY_CURRENT_APPID")
        remove("KEY_SQLCIPHER_ENABLED")
    }

    /**
     * Move values from [localCachePrefs] to [AppLifecyclePrefs]
     */
    fun migrateFrom(localCachePrefs: CachePrefs) {
        localCachePrefs.getString("KEY_CURRENT_APPID")?.let {
            putString("KEY_CURRENT_APPID", it)
        }

        localCachePrefs.getBoolean("KEY_SQLCIPHER_ENABLED")?.let {
            putBoolean("KEY_SQLCIPHER_ENABLED", it)
        }

        localCachePrefs.getString("KEY_CURRENT_API_HOST")?.let {
            // The API host is copied only when none is stored here yet. The app id and cipher flag
            // above overwrite whatever is already present.
            if (getString("KEY_CURRENT_API_HOST") == null) {
                putString("KEY_CURRENT_API_HOST", it)
            }
        }
    }

    fun getPreferenceName(): String {
        return "com.sendbird.sdk.messaging.app_lifecycle_preference"
    }

    private var prefs: SharedPreferences? = null
}
