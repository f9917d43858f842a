/*
 * Connects the multi-card SDUI flag key to a Boolean value for each of fifteen countries. A nested
 * configuration is built from a CountryCode and passed with the key to createCountryFeature. The
 * object that call returns then handles every Feature member. Each country override returns its
 * own private constant, all set to true, and the configuration reports DYNAMIC_CAMPAIGNS as its
 * single team.
 */
package app.serp.features

import com.renvalio.experiment.fullstack.Feature
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

/**
 * All Feature calls go to the object from createCountryFeature, built once at construction. The
 * key string is the flag identity, so changing it detaches this class from its flag.
 */
class MultiCardBannersFeature(
    factory: Feature.FeatureFactory,
    multiCardBannersCountryConfiguration: MultiCardBannersCountryConfiguration
) : Feature by factory.createCountryFeature(
    "feature_serp_multi_card_sdui_enabled",
    multiCardBannersCountryConfiguration
) {

    companion object

    /**
     * This class only forwards countryCode to the CountryCodeProvider superclass and never
     * inspects it itself.
     */
    class MultiCardBannersCountryConfiguration(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {

        companion object

        /**
         * One constant per country keeps the values apart from the override wiring below; all
         * fifteen currently hold true.
         */
        private val austria = true
        private val belgium = true
        private val bulgaria = true
        private val canada = true
        private val switzerland = true
        private val germany = true
        private val denmark = true
        private val spain = true
        private val ireland = true
        private val italy = true
        private val luxembourg = true
        private val netherlands = true
        private val poland = true
        private val slovakia = true
        private val unitedKingdom = true

        override val team = Team.DYNAMIC_CAMPAIGNS

        /**
         * Each getter returns its field on every read. If bulgaria were set to false, bg alone
         * would return false, and the remaining fourteen countries would still give true.
         */
        override val at: Boolean
            get() = austria
        override val be: Boolean
            get() = belgium
        override val bg: Boolean
            get() = bulgaria
        override val ca: Boolean
            get() = canada
        override val ch: Boolean
            get() = switzerland
        override val de: Boolean
            get() = germany
        override val dk: Boolean
            get() = denmark
        override val es: Boolean
            get() = spain
        override val ie: Boolean
            get() = ireland
        override val it: Boolean
            get() = italy
        override val lu: Boolean
            get() = luxembourg
        override val nl: Boolean
            get() = netherlands
        override val pl: Boolean
            get() = poland
        override val sk: Boolean
            get() = slovakia
        override val uk: Boolean
            get() = unitedKingdom
    }
}
