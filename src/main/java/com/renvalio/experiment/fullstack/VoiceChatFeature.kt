/*
 * Defines the voice chat feature flag. All Feature behaviour is delegated to the object that
 * factory.createCountryFeature builds from key feature_assistant_voice_chat and a nested
 * per-country Boolean config. That config returns true for uk, de and nl and false for every other
 * listed country, the same split as the assistant text flag.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

/**
 * FEATURE FLAG
 *
 * NAME: Voice Chat
 *
 * Voice Chat feature flag.
 */
class VoiceChatFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: VoiceChatCountryConfig
) : Feature by factory.createCountryFeature(
    "feature_assistant_voice_chat", countryConfiguration
) {
    /**
     * The constructor is internal, so only this module can build the config, and team is
     * Team.TEAMX on every read.
     */
    class VoiceChatCountryConfig internal constructor(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {
        override val team: Team
            get() = Team.TEAMX

        /**
         * Every country getter reads one of these two constants, so changing a country means
         * switching which constant it returns.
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

    companion object
}
