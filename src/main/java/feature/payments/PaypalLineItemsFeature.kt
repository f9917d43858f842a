/*
 * Declares the PayPal line-items payments flag, which delegates every Feature member to the object
 * the factory builds from featureId and a per-country Boolean table. Six of the fifteen countries
 * are true: ca, es, ie, it, sk and uk. The remaining nine are false.
 */
package feature.payments

import com.renvalio.experiment.fullstack.Feature
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

/**
 * All Feature behaviour comes from the factory-built delegate, keyed by featureId and this
 * per-country configuration.
 */
public class PaypalLineItemsFeature(
    factory: Feature.FeatureFactory,
    paymentsPaypalLineItemsCountryConfiguration: PaypalLineItemsCountryConfiguration,
) : Feature by factory.createCountryFeature(featureId, paymentsPaypalLineItemsCountryConfiguration) {

    /**
     * Only the country code is a constructor argument. The team and every country value are fixed
     * in code, so changing a country's value means editing these overrides.
     */
    public class PaypalLineItemsCountryConfiguration(
        countryCode: CountryCode,
    ) : CountryCodeProvider<Boolean>(countryCode) {
        override val team: Team = Team.PAYMENTS

        override val at: Boolean = false
        override val be: Boolean = false
        override val bg: Boolean = false
        override val ca: Boolean = true
        override val ch: Boolean = false
        override val de: Boolean = false
        override val dk: Boolean = false
        override val es: Boolean = true
        override val ie: Boolean = true
        override val it: Boolean = true
        override val lu: Boolean = false
        override val nl: Boolean = false
        override val pl: Boolean = false
        override val sk: Boolean = true
        override val uk: Boolean = true

        public companion object
    }

    public companion object {
        private const val featureId = "payments_paypal_line_items_enabled"
    }
}
