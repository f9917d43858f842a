package app.flags

import android.app.Application
import app.annotations.FlagApi
import app.flagresources.R

interface FeatureFlags {
    /**
     * Null means no value is stored for the key, which is distinct from an explicit false.
     */
    fun getBoolean(key: String): Boolean?

    @FlagApi
    fun getValue(key: String): FlagState

    companion object Companion {
        // Debug builds read flags from shared preferences, release builds report every flag as disabled
        fun create(isDebug: Boolean, application: Application): FeatureFlags =
            if (isDebug) {
                // The file name comes from a string resource, so debug flags share one preferences
                // file.
                PreferenceFeatureFlags(application, R.string.debug_feature_flags_file_name)
            } else {
                DisabledFeatureFlags
            }
    }
}
