/*
 * Builds a Feature whose calls all go to a country feature that the factory makes from a string
 * key and a per-country Boolean table. The nested config receives a CountryCode and gives one
 * Boolean for each listed country code.
 */
package app.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.experiment.fullstack.Feature

class MenuItemCustomisationRecommendationsFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: RecommendationsCountryConfig
) : Feature by factory.createCountryFeature(
    "menu_item_customisation_recommendations_enabled",
    countryConfiguration
) {

    class RecommendationsCountryConfig(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
        /**
         * All fifteen country overrides are true, so none of these codes is switched off.
         */
        override val at = true
        override val be = true
        override val bg = true
        override val ca = true
        override val ch = true
        override val de = true
        override val dk = true
        override val es = true
        override val ie = true
        override val it = true
        override val lu = true
        override val nl = true
        override val pl = true
        override val sk = true
        override val uk = true

        companion object
    }

    companion object
}
