/*
 * Looks up a feature's state for a country in FlagValues, turning stored true/false into
 * TRUE/FALSE. When the country does not set the feature, it falls back to the "default" entry.
 */
package com.renvalio.configuration.flags.feature

import com.renvalio.configuration.flags.FlagValues
import app.flags.FlagState

@Deprecated("Deprecated")
class JsonFlagStore(private val flagValues: FlagValues?) {
    init {
        // Construction throws IllegalArgumentException when flagValues is null.
        requireNotNull(flagValues) { "Unable to read features configuration, null FlagValues" }
    }

    private fun lookupFlag(country: String, featureName: String): FlagState {
        // A missing value gives DISABLED for a country but FALSE for the default entry, so
        // getFlag's fallback always ends at TRUE or FALSE.
        val default = if (DEFAULT_COUNTRY == country) {
            FlagState.FALSE
        } else {
            FlagState.DISABLED
        }
        return flagValues?.countryFeatureFlags?.get(country)?.let { countryFlags ->
            return countryFlags[featureName]?.let {
                if (it) FlagState.TRUE else FlagState.FALSE
            } ?: default
        } ?: default
    }

    // Falls back to the default flags when the country does not set the feature
    fun getFlag(countryCode: String, featureName: String): FlagState {
        val flag = lookupFlag(countryCode, featureName)

        // Example: a country lacks feature x while default sets x=true; the first lookup gives
        // DISABLED and the second gives TRUE.
        return if (flag == FlagState.DISABLED) {
            lookupFlag(DEFAULT_COUNTRY, featureName)
        } else {
            flag
        }
    }

    companion object {
        private const val DEFAULT_COUNTRY = "default"
    }
}
