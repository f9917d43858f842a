package app.location.geocode2

import app.geocoding.GeoLocation
import app.geocoding.GeocodingResponse
import app.location.geocode.GeolocationRepository
import errors.GeocodingError
import result.Result as Result2

// The failure tracking (LocationEventTracker.trackError, the Snowplow tracker's
// REVERSE_GEOCODING_FAILED event) is left out: those trackers and LocationErrorEvent are declared
// nowhere, and nothing says what they send.
class ReverseGeocodeAddressUseCase internal constructor(
    private val geolocationRepository: GeolocationRepository,
) {

    suspend fun reverseGeocode(latLng: GeoLocation): Result2<GeocodingError, GeocodingResponse> {
        return geolocationRepository.getBestGuessReverseGeocodedAddress(latLng)
    }
}
