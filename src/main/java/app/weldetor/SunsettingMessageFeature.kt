/*
 * Implements Feature by delegating to the object that factory.createCountryFeature builds at
 * construction from a string key and a CountryFlagsConfiguration. The caller must build that
 * configuration for a country code first. It enables UK alone.
 */
package app.weldetor

import com.renvalio.experiment.fullstack.Feature
import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * Is used to call [Feature.FeatureFactory.createCountryFeature]
 */
class SunsettingMessageFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: CountryFlagsConfiguration
) : Feature by factory.createCountryFeature(
    "weldetor_sunsetting_message_enabled",
    countryConfiguration,
)  {
    class CountryFlagsConfiguration(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {
        override val at: Boolean = false
        override val be: Boolean = false
        override val bg: Boolean = false
        override val ca: Boolean = false
        override val ch: Boolean = false
        override val de: Boolean = false
        override val dk: Boolean = false
        override val es: Boolean = false
        override val ie: Boolean = false
        override val it: Boolean = false
        override val lu: Boolean = false
        override val nl: Boolean = false
        override val pl: Boolean = false
        override val sk: Boolean = false
        /**
         * UK is the only country set to true, and every other entry in this table is false.
         */
        override val uk: Boolean = true
    }

    companion object
}
