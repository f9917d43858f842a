/*
 * Declares the force-native-polling payments flag. The class sends every Feature call to a
 * delegate that the factory builds once, at construction, from featureId and a per-country Boolean
 * table. That table is true for ch, nl and uk and false for the other twelve listed countries.
 */
package feature.payments

import com.renvalio.experiment.fullstack.Feature
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

/**
 * Every Feature member is delegated to the object the factory builds from featureId and this
 * country configuration.
 */
public class ForceNativePollingFeature(
    factory: Feature.FeatureFactory,
    checkoutPaymentCashSelectionCountryConfiguration: ForceNativePollingCountryConfiguration,
) : Feature by factory.createCountryFeature(featureId, checkoutPaymentCashSelectionCountryConfiguration) {

    /**
     * Holds one Boolean for each listed country code, and passes the country code it receives
     * straight to the CountryCodeProvider base.
     */
    public class ForceNativePollingCountryConfiguration(
        countryCode: CountryCode,
    ) : CountryCodeProvider<Boolean>(countryCode) {
        /**
         * Tags the table with Team.PAYMENTS, as every configuration in this package does.
         */
        override val team: Team = Team.PAYMENTS

        override val at: Boolean = false
        override val be: Boolean = false
        override val bg: Boolean = false
        override val ca: Boolean = false
        override val ch: Boolean = true
        override val de: Boolean = false
        override val dk: Boolean = false
        override val es: Boolean = false
        override val ie: Boolean = false
        override val it: Boolean = false
        override val lu: Boolean = false
        override val nl: Boolean = true
        override val pl: Boolean = false
        override val sk: Boolean = false
        override val uk: Boolean = true

        public companion object
    }

    public companion object {
        private const val featureId = "payments_force_native_polling_enabled"
    }
}
