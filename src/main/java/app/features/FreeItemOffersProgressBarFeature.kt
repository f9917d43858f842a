/*
 * Builds a country-gated feature: every Feature call is delegated to the object that
 * factory.createCountryFeature returns for this key string and per-country table. The nested
 * configuration takes a country code and overrides one Boolean per supported country. In this
 * table all fifteen countries are true except ca.
 */
package app.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory

/**
 * The constructor is internal, so only code in this module can build the feature from a factory
 * and a configuration.
 */
class FreeItemOffersProgressBarFeature internal constructor(
    factory: FeatureFactory,
    countryConfiguration: PerCountryFlagConfiguration,
) : Feature by factory.createCountryFeature(
    "menu_free_item_offers_progress_bar_enabled",
    countryConfiguration,
) {

    companion object

    class PerCountryFlagConfiguration(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {
        override val uk: Boolean = true
        override val ie: Boolean = true
        /**
         * This is the only false entry in this table.
         */
        override val ca: Boolean = false
        override val nl: Boolean = true
        override val be: Boolean = true
        override val ch: Boolean = true
        override val de: Boolean = true
        override val at: Boolean = true
        override val lu: Boolean = true
        override val pl: Boolean = true
        override val it: Boolean = true
        override val es: Boolean = true
        override val dk: Boolean = true
        override val bg: Boolean = true
        override val sk: Boolean = true

        private companion object
    }
}
