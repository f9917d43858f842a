/*
 * Defines the top-up timer as a country-based Feature: the factory builds it from a per-country
 * Boolean configuration, and every Feature call is delegated to the result. The nested
 * configuration gives one enabled value for each overridden country, plus an owning team.
 */
package app.checkout.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import com.renvalio.experiment.fullstack.Feature

class TopUpTimerFeature(
    factory: Feature.FeatureFactory,
    checkoutTopUpTimerFeatureCountryConfiguration: TopUpTimerCountryConfiguration
) : Feature by factory.createCountryFeature(
    "top_up_timer",
    checkoutTopUpTimerFeatureCountryConfiguration
) {
    class TopUpTimerCountryConfiguration(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {
        /**
         * One shared false value keeps all fourteen countries except uk disabled, so changing it
         * flips every one of them at once.
         */
        private val baseEnabled = false
        private val defaultEnabled = true

        override val at = baseEnabled
        override val be = baseEnabled
        override val bg = baseEnabled
        override val ca = baseEnabled
        override val ch = baseEnabled
        override val de = baseEnabled
        override val dk = baseEnabled
        override val es = baseEnabled
        override val ie = baseEnabled
        override val it = baseEnabled
        override val lu = baseEnabled
        override val nl = baseEnabled
        override val pl = baseEnabled
        override val sk = baseEnabled

        /**
         * Only uk uses defaultEnabled, so it is the single overridden country where the timer is
         * on.
         */
        override val uk = defaultEnabled

        override val team = Team.GROCERY_RETAIL_GROWTH
    }

    companion object
}
