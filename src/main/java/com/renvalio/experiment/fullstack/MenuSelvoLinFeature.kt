/*
 * Binds a country feature key to a per-country Boolean configuration. Every country property reads
 * from one map that has no entries and defaults to false, so every listed country currently
 * resolves to false.
 */
package com.renvalio.experiment.fullstack

import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import app.config2.CountryCode
import app.config2.CountryCodeProvider

class MenuSelvoLinFeature(
    factory: FeatureFactory,
    menuValviVanSubstitutionsCountryConfiguration: MenuSelvoLinFeature.MenuSelvoLinCountryConfiguration
) : Feature by factory.createCountryFeature(
    "menu_basket_level_substitutions_initiator_enabled",
    menuValviVanSubstitutionsCountryConfiguration
) {

    companion object

    /**
     * Each override delegates to countryValues, so reading a property looks up its own name as the
     * key (at, be, and so on through sk) and gets the map's default when that key is absent.
     */
    class MenuSelvoLinCountryConfiguration(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {
        // Empty map: every country falls back to false.
        private val countryValues: Map<String, Boolean> = LinkedHashMap<String, Boolean>().withDefault { false }

        /**
         * To turn a country on, add an entry keyed by the exact property name, such as "de" to
         * true; keys left out stay false.
         */
        override val at: Boolean by countryValues
        override val be: Boolean by countryValues
        override val bg: Boolean by countryValues
        override val ca: Boolean by countryValues
        override val ch: Boolean by countryValues
        override val de: Boolean by countryValues
        override val dk: Boolean by countryValues
        override val es: Boolean by countryValues
        override val ie: Boolean by countryValues
        override val it: Boolean by countryValues
        override val lu: Boolean by countryValues
        override val nl: Boolean by countryValues
        override val pl: Boolean by countryValues
        override val uk: Boolean by countryValues
        override val sk: Boolean by countryValues
    }
}
