/*
 * Declares the Google Pay PAN-only payments flag by delegating every Feature member to the object
 * the factory builds from featureId and a per-country Boolean table. Of the fifteen countries
 * listed, sk is the only one set to true.
 */
package feature.payments

import com.renvalio.experiment.fullstack.Feature
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

/**
 * Every Feature member is delegated to the object the factory builds from featureId and this
 * country configuration, so the class adds no behaviour of its own.
 */
public class GooglePayPanOnlyFeature(
    factory: Feature.FeatureFactory,
    checkoutPaymentCashSelectionCountryConfiguration: GooglePayPanOnlyCountryConfiguration,
) : Feature by factory.createCountryFeature(featureId, checkoutPaymentCashSelectionCountryConfiguration) {

    /**
     * Hands the given country code to CountryCodeProvider unchanged; this class supplies only the
     * team and the fifteen per-country values.
     */
    public class GooglePayPanOnlyCountryConfiguration(
        countryCode: CountryCode,
    ) : CountryCodeProvider<Boolean>(countryCode) {
        override val team: Team = Team.PAYMENTS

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
        /**
         * This is the single true entry in the table; every other country is false.
         */
        override val sk: Boolean = true
        override val uk: Boolean = false

        public companion object
    }

    public companion object {
        private const val featureId = "payments_google_pay_pan_only_enabled"
    }
}
