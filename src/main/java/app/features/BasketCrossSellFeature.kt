/*
 * Declares a country-gated feature keyed by "basket_show_branded_cross_sell_on_top". The class
 * builds its own Boolean per-country configuration from the given country code and passes it with
 * the key to factory.createCountryFeature. Every Feature member is then delegated to the returned
 * object through Kotlin's by clause. As configured here, only de, nl and uk are true.
 */
package app.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.experiment.fullstack.Feature

/**
 * Unlike its sibling features, this constructor takes a raw CountryCode rather than a ready
 * configuration, so callers cannot substitute a different per-country table.
 */
class BasketCrossSellFeature(
    factory: Feature.FeatureFactory,
    countryCode: CountryCode,
) : Feature by factory.createCountryFeature(
    "basket_show_branded_cross_sell_on_top",
    BasketCrossSellCountryConfiguration(countryCode),
) {

    companion object

    class BasketCrossSellCountryConfiguration(
        countryCode: CountryCode,
    ) : CountryCodeProvider<Boolean>(countryCode) {
        /**
         * These backing flags are read by the overrides below: de, nl and uk (declared as val) are
         * true, and every other country is false.
         */
        private var atEnabled = false
        private var beEnabled = false
        private var bgEnabled = false
        private var caEnabled = false
        private var chEnabled = false
        private val deEnabled = true
        private var dkEnabled = false
        private var esEnabled = false
        private var ieEnabled = false
        private var itEnabled = false
        private var luEnabled = false
        private val nlEnabled = true
        private var plEnabled = false
        private var skEnabled = false
        private val ukEnabled = true

        override val at: Boolean
            get() = atEnabled
        override val be: Boolean
            get() = beEnabled
        override val bg: Boolean
            get() = bgEnabled
        override val ca: Boolean
            get() = caEnabled
        override val ch: Boolean
            get() = chEnabled
        override val de: Boolean
            get() = deEnabled
        override val dk: Boolean
            get() = dkEnabled
        override val es: Boolean
            get() = esEnabled
        override val ie: Boolean
            get() = ieEnabled
        override val it: Boolean
            get() = itEnabled
        override val lu: Boolean
            get() = luEnabled
        override val nl: Boolean
            get() = nlEnabled
        override val pl: Boolean
            get() = plEnabled
        override val sk: Boolean
            get() = skEnabled
        override val uk: Boolean
            get() = ukEnabled

        private companion object
    }
}
