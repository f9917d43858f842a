/*
 * Links the landing vertical flag key to a Boolean value for each country. The nested
 * configuration, created from a CountryCode, goes with the key into createCountryFeature, and the
 * returned object serves all Feature members. Fifteen country overrides each return one private
 * constant, and all fifteen constants are true. team is SERP here, while the other configurations
 * in this package use DYNAMIC_CAMPAIGNS.
 */
package app.serp.features

import com.renvalio.experiment.fullstack.Feature
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

/**
 * Every Feature member is forwarded to the object from createCountryFeature, built once per
 * instance. The key names the remote flag, so renaming it reads a different flag.
 */
class LandingVerticalFeature(
    factory: Feature.FeatureFactory,
    landingVerticalFeatureCountryConfiguration: LandingVerticalCountryConfiguration
) : Feature by factory.createCountryFeature(
    "feature_serp_landing_vertical_enabled",
    landingVerticalFeatureCountryConfiguration
) {

    companion object

    /**
     * The CountryCode argument is handed to CountryCodeProvider unchanged and is not used anywhere
     * else in this class.
     */
    class LandingVerticalCountryConfiguration(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {

        companion object

        /**
         * The values live in named constants rather than inside the getters, so a country's value
         * changes in one place without touching the override list.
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

        override val team = Team.SERP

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
         * Turning unitedKingdom to false would change uk alone, because each getter reads only its
         * own field and no field is shared between overrides.
         */
        override val uk: Boolean
            get() = unitedKingdom
    }
}
