/*
 * Declares the fulfillment-times redesign toggle as a country feature. The factory builds the
 * Feature from a key and a per-country Boolean table, and this class forwards all Feature calls to
 * the built object.
 */
package app.checkout.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import com.renvalio.experiment.fullstack.Feature

class FulfillmentTimesRedesignFeature(
    factory: Feature.FeatureFactory,
    fulfillmentTimesRedesignCountryConfiguration: FulfillmentTimesRedesignCountryConfiguration
) : Feature by factory.createCountryFeature(
    "checkout_fulfillment_times_redesign_enabled",
    fulfillmentTimesRedesignCountryConfiguration
) {

    /**
     * Every country override is true, so the table enables the redesign for each of these codes;
     * team marks checkout as the owner.
     */
    class FulfillmentTimesRedesignCountryConfiguration(
        countryCode: CountryCode
    ) :
        CountryCodeProvider<Boolean>(countryCode) {
        /**
         * Stored once at construction. The gift card table uses getters instead, which give the
         * same constant here.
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
        override val team: Team get() = Team.CHECKOUT
        private val default: Boolean = true
    }

    companion object
}
