/*
 * Binds the title font scaling flag to a per-country Boolean table. The nested configuration is
 * built from a CountryCode and passed with the key to createCountryFeature, and the object that
 * call returns answers every Feature call. Each of the fifteen country overrides reads one private
 * constant, and every constant here is true. To change a country's value, edit its constant, since
 * the overrides only map names to fields.
 */
package app.serp.features

import com.renvalio.experiment.fullstack.Feature
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

/**
 * Feature members delegate to the object from createCountryFeature, made once at construction.
 * The key names the title font scaling flag, and altering it changes which flag is read.
 */
class FontScalingFeature(
    factory: Feature.FeatureFactory,
    fontScalingCountryConfiguration: FontScalingCountryConfiguration
) : Feature by factory.createCountryFeature(
    "feature_serp_multi_card_title_font_scaling_enabled",
    fontScalingCountryConfiguration
) {

    companion object

    /**
     * countryCode goes straight to the CountryCodeProvider constructor, and nothing in this class
     * reads it.
     */
    class FontScalingCountryConfiguration(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {

        companion object

        /**
         * Each constant is named after the country whose two-letter override returns it, so a
         * country is switched by editing a single line here.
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

        /**
         * team holds one value for the whole configuration rather than one per country.
         */
        override val team = Team.DYNAMIC_CAMPAIGNS

        /**
         * Each getter reads its field on every access. Setting austria to false, for example,
         * makes at return false while the other fourteen overrides stay true.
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
