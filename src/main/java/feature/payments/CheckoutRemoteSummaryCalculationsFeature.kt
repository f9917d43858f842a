/*
 * Defines a second country-scoped feature, keyed checkout_remote_summary_calculations. It
 * delegates every Feature member to whatever the factory returns for that key and its per-country
 * Boolean configuration.
 */
package feature.payments

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import com.renvalio.experiment.fullstack.Feature

class CheckoutRemoteSummaryCalculationsFeature(
    factory: Feature.FeatureFactory,
    checkoutRemoteSummaryCalculationsCountryConfiguration: RemoteSummaryCountryConfiguration,
) : Feature by factory.createCountryFeature(
    "checkout_remote_summary_calculations",
    checkoutRemoteSummaryCalculationsCountryConfiguration,
) {

    /**
     * Only ch, de, bg, uk and nl are true here, and the other ten countries are false. This
     * differs from the cash-selection table: at, for example, is false here but true there.
     */
    class RemoteSummaryCountryConfiguration(
        countryCode: CountryCode,
    ) : CountryCodeProvider<Boolean>(countryCode) {
        override val team: Team = Team.PAYMENTS
        override val at: Boolean = false
        override val be: Boolean = false
        override val ch: Boolean = true
        override val de: Boolean = true
        override val dk: Boolean = false
        override val bg: Boolean = true
        override val pl: Boolean = false
        override val ca: Boolean = false
        override val ie: Boolean = false
        override val es: Boolean = false
        override val it: Boolean = false
        override val uk: Boolean = true
        override val nl: Boolean = true
        override val sk: Boolean = false
        override val lu: Boolean = false

        companion object
    }

    companion object
}
