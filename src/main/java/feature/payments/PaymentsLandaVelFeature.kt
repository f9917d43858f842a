/*
 * Declares the LandaVel payments flag. Each Feature member goes to the delegate that the factory
 * creates from featureId and a per-country Boolean table, which is true for de, nl and uk.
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
public class PaymentsLandaVelFeature(
    factory: Feature.FeatureFactory,
    paymentsLandaVelConfiguration: LandaVelCountryConfiguration,
) : Feature by factory.createCountryFeature(featureId, paymentsLandaVelConfiguration) {

    /**
     * Passes its country code to the CountryCodeProvider base and supplies one Boolean for each of
     * the fifteen listed country codes.
     */
    public class LandaVelCountryConfiguration(
        countryCode: CountryCode,
    ) : CountryCodeProvider<Boolean>(countryCode) {
        override val team: Team = Team.PAYMENTS

        override val at: Boolean = false
        override val be: Boolean = false
        override val bg: Boolean = false
        override val ca: Boolean = false
        override val ch: Boolean = false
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

        public companion object
    }

    public companion object {
        /**
         * This constant is private to the companion, yet the class header's delegation call can
         * still read it when it runs at construction.
         */
        private const val featureId = "payments_jet_plus_credits_enabled"
    }
}
