/*
 * Declares a country-gated Feature under the key location_sign_in_to_add_your_address. Every
 * Feature member is delegated to the object that factory.createCountryFeature builds from that key
 * and the nested configuration. The configuration answers false for uk and ca and true for the
 * other listed countries.
 */
package location.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import com.renvalio.experiment.fullstack.Feature

/**
 * The key string, not the class name, is what the factory receives, so renaming the class leaves
 * the key unchanged.
 */
class LocationSignInToAddYourAddressFeature(
    factory: Feature.FeatureFactory,
    locationSignInToAddYourAddressCountryConfiguration: LocationSignInToAddYourAddressFeature.LocationSignInToAddYourAddressCountryConfiguration
) : Feature by factory.createCountryFeature(
    "location_sign_in_to_add_your_address",
    locationSignInToAddYourAddressCountryConfiguration
) {
    companion object

    class LocationSignInToAddYourAddressCountryConfiguration(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {
        /**
         * The two values sit in named constants, so flipping one changes every country that reads
         * it.
         */
        private val disabledForCaUk = false
        private val enabled = true

        /**
         * uk and ca share the false constant; all other overrides read enabled.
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
         * The owning team is fixed and does not depend on the country.
         */
        override val team: Team
            get() = Team.LOCATION_SERVICES
    }
}
