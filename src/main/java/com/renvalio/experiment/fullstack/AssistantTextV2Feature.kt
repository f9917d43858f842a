/*
 * Defines the assistant text chat feature flag. All Feature behaviour is delegated to the object
 * that factory.createCountryFeature builds from key feature_assistant_text_v2 and a per-country
 * Boolean config. The nested config answers true for uk, de and nl, and false for the other listed
 * countries.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

/**
 * FEATURE FLAG
 *
 * NAME: Assistant Text Chat
 *
 * Assistant Text Chat feature flag.
 * Provides configuration for enabling assistant text functionality.
 */
class AssistantTextV2Feature(
    factory: Feature.FeatureFactory,
    countryConfiguration: AssistantTextCountryConfig
) : Feature by factory.createCountryFeature(
    "feature_assistant_text_v2", countryConfiguration
) {
    /**
     * The constructor is internal, so only code in this module can build one.
     */
    class AssistantTextCountryConfig internal constructor(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {
        override val team: Team
            get() = Team.TEAMX

        /**
         * Every country getter reads one of these two constants, so enabling or disabling a
         * country means pointing its getter at the other one.
         */
        private val enabledForCountries = true
        private val disabledForOtherCountries = false

        override val uk: Boolean get() = enabledForCountries
        override val ie: Boolean get() = disabledForOtherCountries
        override val de: Boolean get() = enabledForCountries
        override val nl: Boolean get() = enabledForCountries

        override val ch: Boolean get() = disabledForOtherCountries
        override val lu: Boolean get() = disabledForOtherCountries
        override val at: Boolean get() = disabledForOtherCountries
        override val be: Boolean get() = disabledForOtherCountries
        override val bg: Boolean get() = disabledForOtherCountries
        override val ca: Boolean get() = disabledForOtherCountries
        override val dk: Boolean get() = disabledForOtherCountries
        override val es: Boolean get() = disabledForOtherCountries
        override val it: Boolean get() = disabledForOtherCountries
        override val pl: Boolean get() = disabledForOtherCountries
        override val sk: Boolean get() = disabledForOtherCountries
    }

    /**
     * This must be called from a coroutine, and the answer comes entirely from
     * isFeatureEnabledSafe on the delegate.
     */
    suspend fun isAssistantTextEnabled(): Boolean = isFeatureEnabledSafe()

    companion object
}
