/*
 * Reverse geocodes a coordinate through the repository, sends failures to two analytics trackers,
 * and hands the repository result back to the caller.
 */
package app.location.geocode2

import app.geocoding.GeoLocation
import app.geocoding.GeocodingResponse
import app.location.geocode.GeolocationRepository
import errors.GeocodingError
import tracking.LocationErrorEvent
import tracking.LocationEventTracker
import tracking.LocationSnowplowTracker
import result.Result as Result2
import result.mapLeft

class ReverseGeocodeAddressUseCase internal constructor(
    private val geolocationRepository: GeolocationRepository,
    private val locationEventTracker: LocationEventTracker,
    private val locationSnowplowTracker: LocationSnowplowTracker,
) {

    suspend fun reverseGeocode(latLng: GeoLocation): Result2<GeocodingError, GeocodingResponse> {
        // Only the failure side reaches onGeocodeError; successful lookups are not tracked.
        return geolocationRepository.getBestGuessReverseGeocodedAddress(latLng)
            .mapLeft(::onGeocodeError)
    }

    private fun onGeocodeError(error: GeocodingError) {
        locationEventTracker.trackError()
        // Every failure is counted by the event tracker. Only GeocodingError.Unknown also sends
        // REVERSE_GEOCODING_FAILED to the second tracker.
        if (error == GeocodingError.Unknown) {
            locationSnowplowTracker.trackError(LocationErrorEvent.REVERSE_GEOCODING_FAILED)
        }
    }
}
