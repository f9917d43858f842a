/*
 * Holds one process-wide handle to a private preference file for user lifecycle values. init must
 * run before the CachePrefs helpers, which otherwise skip writes and return null, and repeat calls
 * to init keep the first handle.
 */
package chatcache

import android.content.Context
import android.content.SharedPreferences

internal object UserLifecyclePrefs : CachePrefs {

    @Synchronized
    fun init(context: Context): Boolean {
        if (prefs != null) {
            return true
        }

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

    fun getPreferenceName(): String {
        return "com.sendbird.sdk.messaging.user_lifecycle_preference"
    }

    private var prefs: SharedPreferences? = null
}
