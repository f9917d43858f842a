/*
 * Pairs the temporary-header flag key with per-country Boolean values. The nested configuration,
 * made from a CountryCode, is given with the key to createCountryFeature, whose returned object
 * answers all Feature calls. Each of the fifteen country overrides reads one private constant, and
 * every one of those constants is true. The constructor parameter keeps the name
 * multiCardBannersCountryConfiguration but takes MultiCardTmpHeaderCountryConfiguration.
 */
package app.serp.features

import com.renvalio.experiment.fullstack.Feature
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

/**
 * Feature is delegated to the object createCountryFeature returns, created once per instance. The
 * key must stay exactly as written to keep reading the same flag.
 */
class MultiCardTmpHeaderFeature(
    factory: Feature.FeatureFactory,
    multiCardBannersCountryConfiguration: MultiCardTmpHeaderCountryConfiguration
) : Feature by factory.createCountryFeature(
    "feature_serp_multi_card_sdui_tmp_header_enabled",
    multiCardBannersCountryConfiguration
) {

    companion object

    /**
     * countryCode passes directly to the CountryCodeProvider constructor, and no member of this
     * class refers to it.
     */
    class MultiCardTmpHeaderCountryConfiguration(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {

        companion object

        /**
         * Each country's value sits in its own constant, so editing one constant changes exactly
         * one override; all fifteen are true.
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
        /**
         * As with the other getters, uk reads its field on each access. Flipping unitedKingdom to
         * false, for instance, changes uk and leaves the fourteen other countries true.
         */
        override val uk: Boolean
            get() = unitedKingdom
    }
}
