package app.features

import com.renvalio.experiment.fullstack.Feature
import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * Branded Cross-Sell Quick Add Feature Flag
 *
 * Controls quick-add for items in the branded cross-sell.
 *
 * Feature Flag Details:
 * - System Name: basket_enable_quick_add_for_branded_cross_sell
 * - Type: Boolean
 * - Scope: Country-gated (specific markets)
 */
class BrandedCrossSellQuickAddFlag(
    factory: Feature.FeatureFactory,
    countryCode: CountryCode
) : Feature by factory.createCountryFeature(
    "basket_enable_quick_add_for_branded_cross_sell",
    QuickAddCountryConfig(countryCode = countryCode)
) {
    /**
     * Empty; it gives the class a Companion for extension members.
     */
    companion object

    /**
     * Country-specific enablement configuration: enabled for the Netherlands
     * and the United Kingdom, disabled elsewhere.
     */
    class QuickAddCountryConfig(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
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

        /**
         * Only nl and uk are true here. BrandedCrossSellCountryConfig enables those two and also
         * de, so quick-add is on in fewer markets than the cross-sell.
         */
        override val nl: Boolean = true

        override val pl: Boolean = false

        override val sk: Boolean = false

        override val uk: Boolean = true

        private companion object
    }
}
