/*
 * Delegates every Feature member to a country feature the factory builds from the
 * orders_delivery_code key and a per-country Boolean table. In that table, each listed country
 * code answers true except ca, which answers false.
 */
package app.garrevik

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.experiment.fullstack.Feature

/**
 * The constructor arguments are used only to build the delegate, and the class keeps no state of
 * its own.
 */
class DeliveryCodeFeature(
    factory: Feature.FeatureFactory,
    ordersDeliveryCodeCountryConfiguration: DeliveryCodeCountryConfiguration
) : Feature by factory.createCountryFeature(
    ordersDeliveryCodeKey,
    ordersDeliveryCodeCountryConfiguration
)  {
    companion object {
        private const val ordersDeliveryCodeKey = "orders_delivery_code"
    }

    // default, can be overridden with countries
    class DeliveryCodeCountryConfiguration(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
        /**
         * Every override returns this value except ca, so changing it switches all fourteen other
         * codes at once.
         */
        private val enabledByDefault = true
        private val enabledInCanada = false

        override val at: Boolean
            get() = enabledByDefault
        override val be: Boolean
            get() = enabledByDefault
        /**
         * This is the only override that reads enabledInCanada, so ca is false while the rest are
         * true.
         */
        override val ca: Boolean
            get() = enabledInCanada
        override val ch: Boolean
            get() = enabledByDefault
        override val de: Boolean
            get() = enabledByDefault
        override val dk: Boolean
            get() = enabledByDefault
        override val es: Boolean
            get() = enabledByDefault
        override val ie: Boolean
            get() = enabledByDefault
        override val it: Boolean
            get() = enabledByDefault
        override val lu: Boolean
            get() = enabledByDefault
        override val nl: Boolean
            get() = enabledByDefault
        override val pl: Boolean
            get() = enabledByDefault
        override val uk: Boolean
            get() = enabledByDefault
        override val bg: Boolean
            get() = enabledByDefault
        override val sk: Boolean
            get() = enabledByDefault

    }
}
