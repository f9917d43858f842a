/*
 * Models where a feature's on/off state comes from: two fixed object variants, and a
 * debug-preferences variant in which a stored debug value overrides a per-country value.
 */
package com.renvalio.configuration.flags.feature

import app.config2.CountryCodeProvider
import app.flags.FeatureFlags
import app.flags.Team

sealed class FeatureConfiguration {
    @Deprecated("Deprecated")
    data object JsonFlagFeatureConfiguration : FeatureConfiguration()

    data object UnsafeCountryConfiguration : FeatureConfiguration()

    class DebugPreferencesConfiguration(
        private val featureKey: String,
        private val debugPreferencesFlagStore: FeatureFlags,
        private val countryConfiguration: CountryCodeProvider<Boolean>,
    ) : FeatureConfiguration() {
        /**
         * A non-null value from the debug store wins; the country provider is consulted only when
         * getBoolean returns null.
         */
        val isEnabled: Boolean
            get() = debugPreferencesFlagStore.getBoolean(featureKey) ?: countryConfiguration.get()

        /** The team its country values name, if any. */
        val team: Team?
            get() = countryConfiguration.team
    }
}
