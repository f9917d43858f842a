/*
 * Declares the "menu_hide_offline_items_enabled" feature. An injected per-country Boolean
 * configuration and the key go to factory.createCountryFeature, and the resulting Feature backs
 * every member of this class via delegation. In the configuration below, each of the fifteen
 * countries maps to true, first through a private constant and then through the matching override
 * getter.
 */
package app.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.experiment.fullstack.Feature

class MenuHideOfflineItemsFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: HideOfflineItemsCountryConfiguration,
) : Feature by factory.createCountryFeature(
    "menu_hide_offline_items_enabled",
    countryConfiguration,
) {

    companion object

    class HideOfflineItemsCountryConfiguration(
        countryCode: CountryCode,
    ) : CountryCodeProvider<Boolean>(countryCode) {
        /**
         * There is one constant per country, so changing a single country's rollout means editing
         * only its line here, since each getter just returns its constant.
         */
        private val atEnabled = true
        private val beEnabled = true
        private val bgEnabled = true
        private val caEnabled = true
        private val chEnabled = true
        private val deEnabled = true
        private val dkEnabled = true
        private val esEnabled = true
        private val ieEnabled = true
        private val itEnabled = true
        private val luEnabled = true
        private val nlEnabled = true
        private val plEnabled = true
        private val skEnabled = true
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

        /**
         * This companion is private, so it cannot be referenced from outside this configuration
         * class.
         */
        private companion object
    }
}
