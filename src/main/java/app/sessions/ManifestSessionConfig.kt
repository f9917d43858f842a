/*
 * Reads the manifest meta-data once, at construction, and answers each of three getters with its
 * stored value, or null when that key is absent.
 */
package app.sessions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Session settings read from the application's manifest meta-data.
class ManifestSessionConfig(context: Context) : SessionConfigSource {

    /**
     * If there is no meta-data bundle, an empty one is used, so every getter returns null.
     */
    private val metaData = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle.EMPTY

    override fun getSamplingRate(): Double? {
        // Checking the key first keeps an absent setting as null instead of the bundle's zero or
        // false default.
        return if (metaData.containsKey(SAMPLING_RATE_KEY)) {
            metaData.getDouble(SAMPLING_RATE_KEY)
        } else {
            null
        }
    }

    override fun getSessionsEnabled(): Boolean? {
        return if (metaData.containsKey(SESSIONS_ENABLED_KEY)) {
            metaData.getBoolean(SESSIONS_ENABLED_KEY)
        } else {
            null
        }
    }

    override fun getRestartTimeout(): Duration? {
        return if (metaData.containsKey(SESSIONS_RESTART_TIMEOUT_KEY)) {
            // The manifest value is in whole seconds; for example, 1800 becomes a 30-minute
            // duration.
            metaData.getInt(SESSIONS_RESTART_TIMEOUT_KEY).toDuration(DurationUnit.SECONDS)
        } else {
            null
        }
    }

    companion object {
        private const val SAMPLING_RATE_KEY = "firebase_sessions_sampling_rate"
        private const val SESSIONS_ENABLED_KEY = "firebase_sessions_enabled"
        private const val SESSIONS_RESTART_TIMEOUT_KEY = "firebase_sessions_sessions_restart_timeout"
    }
}
