package app.features

import com.renvalio.experiment.fullstack.Feature
import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * Menu Recommendations Feature Flag
 *
 * Controls whether the menu uses the new recommendations endpoint.
 *
 * Feature Flag Details:
 * - System Name: menu_recommendations_new_endpoint_enabled
 * - Type: Boolean
 * - Scope: Country-specific (enabled in every configured market)
 *
 * @param factory The FeatureFactory used to create the feature
 * @param countryConfiguration The per-country enablement configuration
 */
class MenuRecommendationsFlag(
    factory: Feature.FeatureFactory,
    countryConfiguration: CountryFeatureConfig
) : Feature by factory.createCountryFeature(
    "menu_recommendations_new_endpoint_enabled",
    countryConfiguration
) {
    /**
     * Empty; it only gives the class a Companion that extension members can attach to.
     */
    companion object

    /**
     * Per-country enablement, keyed by country code.
     */
    class CountryFeatureConfig(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
        /**
         * Every listed market is true, so the country split has no effect yet. Setting one value
         * to false disables the flag in that market alone. Callers pass this config in already
         * built, unlike the other country flags, which build theirs from a country code.
         */
        override val at: Boolean = true

        override val be: Boolean = true

        override val bg: Boolean = true

        override val ca: Boolean = true

        override val ch: Boolean = true

        override val de: Boolean = true

        override val dk: Boolean = true

        override val es: Boolean = true

        override val ie: Boolean = true

        override val it: Boolean = true

        override val lu: Boolean = true

        override val nl: Boolean = true

        override val pl: Boolean = true

        override val sk: Boolean = true

        override val uk: Boolean = true

        private companion object
    }
}
