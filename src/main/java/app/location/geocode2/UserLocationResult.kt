package app.location.geocode2

import com.renvalio.location.api.model.domain.RecentSearch
import app.geocoding.GeoLocation
import app.geocoding.GeocodingResponse
import errors.GeocodingError

/**
 * Outcome of locating the user and resolving an address. User-initiated failures keep the cause,
 * while background failures keep at most the location.
 */
sealed class UserLocationResult {

    data class ReverseGeocodingSuccess(
        val geocodingResponse: GeocodingResponse,
        val userLocation: GeoLocation,
    ) : UserLocationResult()

    /**
     * Returned when a nearby saved address matches, so no reverse geocoding takes place.
     */
    data class ReverseGeocodingNearbySavedAddressSuccess(
        val closestAddress: RecentSearch,
        val formattedAddress: String,
        val isPinned: Boolean,
    ) : UserLocationResult()

    // Error caused by user initiated request
    data class ReverseGeocodingError(
        val geocodingError: GeocodingError,
        val userLocation: GeoLocation,
    ) : UserLocationResult()

    // Error caused by background request
    data class BackgroundReverseGeocodingError(
        val userLocation: GeoLocation,
    ) : UserLocationResult()

    // Error caused by background request
    data object BackgroundGetUserLocationError : UserLocationResult()

    // Error caused by user initiated request
    data class GetUserLocationError(
        val throwable: Throwable,
    ) : UserLocationResult()
}
