/*
 * Declares a country-scoped feature under a fixed key. The factory builds it from a per-country
 * Boolean configuration, and every Feature member is delegated to the result. The configuration
 * gives true for ie, ch, dk, nl, de, es, it, at, be, lu, sk, pl and bg, and false for uk and ca.
 */
package location.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import com.renvalio.experiment.fullstack.Feature

internal class AddressManualEntryFeature(
    factory: Feature.FeatureFactory,
    locationAddYourAddressManuallyCountryConfiguration: AddressManualEntryCountryConfiguration,
) : Feature by factory.createCountryFeature(
    FEATURE_KEY,
    locationAddYourAddressManuallyCountryConfiguration,
) {
    class AddressManualEntryCountryConfiguration(
        countryCode: CountryCode,
    ) : CountryCodeProvider<Boolean>(countryCode) {
        override val team: Team get() = Team.LOCATION_SERVICES

        private val enabled = true
        /**
         * Stays false in the shown code. The uk and ca getters read it on each access, so changing
         * it would flip both countries together.
         */
        private var disabledCountry = false

        override val ie: Boolean get() = enabled
        override val ch: Boolean get() = enabled
        override val uk: Boolean get() = disabledCountry
        override val ca: Boolean get() = disabledCountry

        override val dk: Boolean get() = enabled
        override val nl: Boolean get() = enabled
        override val de: Boolean get() = enabled
        override val es: Boolean get() = enabled
        override val it: Boolean get() = enabled
        override val at: Boolean get() = enabled
        override val be: Boolean get() = enabled
        override val lu: Boolean get() = enabled
        override val sk: Boolean get() = enabled
        override val pl: Boolean get() = enabled
        override val bg: Boolean get() = enabled
    }

    companion object {
        private const val FEATURE_KEY = "location_add_your_address_manually"
    }
}
