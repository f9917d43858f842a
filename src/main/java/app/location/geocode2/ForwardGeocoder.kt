/*
 * Delegates search-location forward geocoding to the repository, always passing the country code
 * fixed at construction, so callers supply only the request.
 */
package app.location.geocode2

import app.config2.CountryCode
import app.geocoding.ForwardGeocodingRequest
import app.geocoding.GeocodingResponse
import app.location.geocode.GeolocationRepository
import errors.GeocodingError
import result.Result as Result2

/** Forward geocodes a search request for the configured country. */
class ForwardGeocoder constructor(
    private val geolocationRepository: GeolocationRepository,
    private val countryCode: CountryCode
) {

    /**
     * The repository's Result is returned unchanged, with no tracking or error mapping here.
     */
    suspend fun geocode(request: ForwardGeocodingRequest): Result2<GeocodingError, GeocodingResponse> {
        return geolocationRepository.retrieveBestGuessForwardGeocodedAddressForSearchLocation(request, countryCode)
    }
}
