/*
 * Declares a Feature under the key "location_use_address_book_coordinates" whose members all come,
 * by delegation, from what FeatureFactory.createCountryFeature builds from that key and a
 * per-country Boolean table. The table is a CountryCodeProvider subclass built with a CountryCode,
 * owned by the LOCATION_SERVICES team, and true for ten of its fifteen countries.
 */
package app.location.config

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory

class LocationUseAddressBookCoordinatesFeature(
    factory: FeatureFactory,
    locationUseAddressBookCoordinatesCountryConfiguration: AddressBookCoordinatesConfiguration
) : Feature by factory.createCountryFeature(
    "location_use_address_book_coordinates",
    locationUseAddressBookCoordinatesCountryConfiguration
) {
    companion object

    /**
     * Among the countries overridden here, only ca, es, ie, it and uk are false; team sits between
     * the country values but is not one of them.
     */
    class AddressBookCoordinatesConfiguration(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {
        override val at: Boolean = true
        override val be: Boolean = true
        override val bg: Boolean = true
        override val ca: Boolean = false
        override val ch: Boolean = true
        override val de: Boolean = true
        override val dk: Boolean = true
        override val es: Boolean = false
        override val team: Team = Team.LOCATION_SERVICES
        override val ie: Boolean = false
        override val it: Boolean = false
        override val lu: Boolean = true
        override val nl: Boolean = true
        override val pl: Boolean = true
        override val sk: Boolean = true
        override val uk: Boolean = false
    }
}
