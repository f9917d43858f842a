/*
 * Exposes a country-gated feature as a Feature by delegating every Feature member to the object
 * that the factory builds from the string key and a per-country Boolean table constructed with the
 * given country code.
 */
package app.orders.rokt

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.experiment.fullstack.Feature

class RoktAdsBannerFeatures(
    factory: Feature.FeatureFactory,
    countryCode: CountryCode,
) : Feature by factory.createCountryFeature(
        "orders_rokt_ads_banner",
        CountryFeatureFlags(
            countryCode,
        ),
    ) {
    private companion object

    private class CountryFeatureFlags(
        countryCode: CountryCode,
    ) : CountryCodeProvider<Boolean>(countryCode) {
        /**
         * Each override gives the Boolean for one country code: be, de, dk, es, ie, nl and uk are
         * true, the rest false.
         */
        override val at = false
        override val be = true
        override val bg = false
        override val ca = false
        override val ch = false
        override val de = true
        override val dk = true
        override val es = true
        override val ie = true
        override val it = false
        override val lu = false
        override val nl = true
        override val pl = false
        override val sk = false
        override val uk = true

        private companion object
    }
}
