/*
 * Resolves a flag for one country from a JSON flag store and a debug preference store, where an
 * explicit debug value overrides the JSON value.
 */
package com.renvalio.configuration.flags.feature

import app.config2.CountryCode
import app.flags.FeatureFlag
import app.flags.FeatureFlags
import app.flags.FlagState

@Deprecated("Deprecated")
class FeatureFlagResolver(
    private val country: CountryCode,
    private val jsonFlagStore: JsonFlagStore,
    private val debugPreferencesFlagStore: FeatureFlags,
) {
    // A debug preference set to TRUE or FALSE overrides the JSON flag
    @Deprecated("Deprecated")
    fun isEnabled(flag: FeatureFlag): Boolean {
        val jsonFlag = jsonFlagStore.getFlag(country.name, flag.key)
        val debugPreferencesFlag = debugPreferencesFlagStore.getValue(flag.key)
        // With no else branch, these cases must cover every FlagState. DISABLED means there is no
        // debug override, so only a JSON value of TRUE enables the flag.
        return when (debugPreferencesFlag) {
            FlagState.DISABLED -> jsonFlag == FlagState.TRUE
            FlagState.TRUE, FlagState.FALSE -> debugPreferencesFlag == FlagState.TRUE
        }
    }
}
