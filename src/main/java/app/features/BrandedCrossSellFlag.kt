package app.features

import com.renvalio.experiment.fullstack.Feature
import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * Branded Cross-Sell Feature Flag
 *
 * Controls the new branded cross-sell in the basket.
 *
 * Feature Flag Details:
 * - System Name: basket_enable_new_branded_cross_sell
 * - Type: Boolean
 * - Scope: Country-specific (defaults: NL, UK, DE)
 */
class BrandedCrossSellFlag(
    factory: Feature.FeatureFactory,
    countryCode: CountryCode
) : Feature by factory.createCountryFeature(
    "basket_enable_new_branded_cross_sell",
    BrandedCrossSellCountryConfig(countryCode = countryCode)
) {
    /**
     * Empty; it gives the class a Companion for extension members.
     */
    companion object

    /**
     * Country-specific enablement configuration
     *
     * - Netherlands: Enabled
     * - United Kingdom: Enabled
     * - Germany: Enabled
     * - All other markets: Disabled
     */
    class BrandedCrossSellCountryConfig(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
        /**
         * Only de, nl and uk are true. Changing the enabled markets means editing these values and
         * the list in the class comment above.
         */
        override val at: Boolean = false

        override val be: Boolean = false

        override val bg: Boolean = false

        override val ca: Boolean = false

        override val ch: Boolean = false

        /**
         * de is true here but false in QuickAddCountryConfig, so Germany gets the cross-sell
         * without quick-add.
         */
        override val de: Boolean = true

        override val dk: Boolean = false

        override val es: Boolean = false

        override val ie: Boolean = false

        override val it: Boolean = false

        override val lu: Boolean = false

        override val nl: Boolean = true

        override val pl: Boolean = false

        override val sk: Boolean = false

        override val uk: Boolean = true

        private companion object
    }
}
