/*
 * Maps a configured country code, or an external country value, to an integer country id. A
 * configured code is looked up through a CanonicalCountryIdMap created on each call. For external
 * countries, some route through that lookup with a fixed code and the rest return a
 * CanonicalCountryIds constant. No state is kept between calls.
 */
package country

import app.config2.CountryCode
import app.country.ids.CanonicalCountryIds
import app.country.mapping.CanonicalCountryIdMap
import app.country2.CountryApp

/**
 * Resolver class for transforming external country definitions into country ids.
 */
class CountryIdResolver {

    /**
     * A new CanonicalCountryIdMap is built on every call, and its value is the country id.
     */
    fun getCountryId(countryCode: CountryCode): Int {
        return CanonicalCountryIdMap(countryCode).get()
    }

    /**
     * Because this is a when expression without an else branch, every CountryApp value needs its
     * own branch.
     */
    fun getExternalCountryId(externalCountry: CountryApp): Int = when (externalCountry) {
        // Austria, Germany, Ireland, Italy, Spain and UnitedKingdom go through getCountryId, so
        // their ids follow the map for that fixed code.
        CountryApp.Austria -> getCountryId(CountryCode.AT)
        // All other countries return a fixed constant without touching the map.
        CountryApp.Belgium -> CanonicalCountryIds.canonical_be
        CountryApp.Bulgaria -> CanonicalCountryIds.canonical_bg
        CountryApp.Canada -> CanonicalCountryIds.canonical_ca
        CountryApp.Denmark -> CanonicalCountryIds.canonical_dk
        CountryApp.Germany -> getCountryId(CountryCode.DE)
        CountryApp.Ireland -> getCountryId(CountryCode.IE)
        CountryApp.Italy -> getCountryId(CountryCode.IT)
        CountryApp.Spain -> getCountryId(CountryCode.ES)
        CountryApp.UnitedKingdom -> getCountryId(CountryCode.UK)
        CountryApp.Netherlands -> CanonicalCountryIds.canonical_nl
        CountryApp.Poland -> CanonicalCountryIds.canonical_pl
        CountryApp.Luxembourg -> CanonicalCountryIds.canonical_lux
        CountryApp.Switzerland -> CanonicalCountryIds.canonical_ch
        CountryApp.Israel -> CanonicalCountryIds.canonical_il
        CountryApp.Slovakia -> CanonicalCountryIds.canonical_sk
    }
}
