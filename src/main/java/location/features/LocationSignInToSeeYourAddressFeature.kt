/*
 * Declares a country-gated Feature keyed location_sign_in_to_see_your_addresses, whose Feature
 * members are all forwarded to the factory-built country feature. The nested configuration returns
 * false for uk and ca and true everywhere else it lists. It also reports Team.LOCATION_SERVICES as
 * owner.
 */
package location.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import com.renvalio.experiment.fullstack.Feature

/**
 * The key passed to the factory ends in addresses, while the class name ends in Address; the key
 * string is what reaches createCountryFeature.
 */
class LocationSignInToSeeYourAddressFeature(
    factory: Feature.FeatureFactory,
    locationSignInToSeeYourAddressCountryConfiguration: LocationSignInToSeeYourAddressFeature.LocationSignInToSeeYourAddressCountryConfiguration
) : Feature by factory.createCountryFeature(
    "location_sign_in_to_see_your_addresses",
    locationSignInToSeeYourAddressCountryConfiguration
) {
    companion object

    class LocationSignInToSeeYourAddressCountryConfiguration(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {
        /**
         * Changing either constant changes every country that reads it.
         */
        private val disabledForCaUk = false
        private val enabled = true

        /**
         * Only uk and ca read the false constant.
         */
        override val uk: Boolean
            get() = disabledForCaUk
        override val ca: Boolean
            get() = disabledForCaUk
        override val ie: Boolean
            get() = enabled
        override val ch: Boolean
            get() = enabled
        override val dk: Boolean
            get() = enabled
        override val de: Boolean
            get() = enabled
        override val nl: Boolean
            get() = enabled
        override val be: Boolean
            get() = enabled
        override val lu: Boolean
            get() = enabled
        override val sk: Boolean
            get() = enabled
        override val at: Boolean
            get() = enabled
        override val pl: Boolean
            get() = enabled
        override val it: Boolean
            get() = enabled
        override val es: Boolean
            get() = enabled
        override val bg: Boolean
            get() = enabled
        /**
         * The owning team is the same for every country.
         */
        override val team: Team
            get() = Team.LOCATION_SERVICES
    }
}
