/*
 * Defines a country-scoped feature whose Feature members are all delegated to the object the
 * factory builds from the key checkout_payment_cash_selection_enabled and a per-country Boolean
 * table.
 */
package feature.payments

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import com.renvalio.experiment.fullstack.Feature

class CheckoutPaymentCashSelectionFeature(
    factory: Feature.FeatureFactory,
    checkoutPaymentCashSelectionCountryConfiguration: CashSelectionCountryConfiguration,
) : Feature by factory.createCountryFeature(
    "checkout_payment_cash_selection_enabled",
    checkoutPaymentCashSelectionCountryConfiguration,
) {
    /**
     * The table holds true for at, be, ch, de, dk, bg, pl, nl and lu, and false for ca, ie, es,
     * it, uk and sk. The countryCode passed in is handed straight to CountryCodeProvider.
     */
    class CashSelectionCountryConfiguration(
        countryCode: CountryCode,
    ) : CountryCodeProvider<Boolean>(countryCode) {
        override val team: Team = Team.PAYMENTS
        override val at: Boolean = true
        override val be: Boolean = true
        override val ch: Boolean = true
        override val de: Boolean = true
        override val dk: Boolean = true
        override val bg: Boolean = true
        override val pl: Boolean = true
        override val ca: Boolean = false
        override val ie: Boolean = false
        override val es: Boolean = false
        override val it: Boolean = false
        override val uk: Boolean = false
        override val nl: Boolean = true
        override val sk: Boolean = false
        override val lu: Boolean = true

        companion object
    }

    companion object
}
