/*
 * Gets the device location, prefers a nearby saved address, and otherwise reverse geocodes the
 * coordinates into a UserLocationResult. invoke drives the flow. A location failure is tracked and
 * mapped to an error result. A nearby saved-address match returns before any geocoding call.
 * Otherwise reverseGeocodeAddress handles the rest. At each failure point, userInitiated chooses
 * between the detailed and background result variants, and it also decides whether the address
 * source is tracked.
 */
package app.location.geocode2

import app.analytics.location.AddressSource
import app.location.config.LocationUseDisplayLinesFeature
import app.geocoding.GeoLocation
import app.location2.LocationStaleException
import app.location2.LocationTimeoutException
import app.location2.NotAvailableException
import result.Result as Result2
import tracking.LocationErrorEvent
import tracking.LocationSnowplowTracker
import app.location.usecase.GetUserLocationUseCase

class GetUserLocationAndReverseGeocodeUseCase internal constructor(
    private val getUserLocationUseCase: GetUserLocationUseCase,
    private val reverseGeocodeAddressUseCase: ReverseGeocodeAddressUseCase,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature,
    private val getClosestNearbySavedAddressSuggestionUseCase: GetClosestNearbySavedAddressSuggestionUseCase,
) {

    /**
     * Runs location lookup, then saved-address matching, then reverse geocoding, stopping at the
     * first step that produces a result.
     */
    suspend fun invoke(userInitiated: Boolean): UserLocationResult {
        val userLocationResult = getUserLocationUseCase.invoke()
        if (userLocationResult is Result2.Error) {
            val error = userLocationResult.value
            // The error is tracked whether or not the user started the request; only the returned
            // variant depends on userInitiated.
            reportLocationError(error)

            return if (userInitiated) {
                UserLocationResult.GetUserLocationError(error)
            } else {
                // The background variant carries no throwable, so callers cannot tell which
                // location failure occurred.
                UserLocationResult.BackgroundGetUserLocationError
            }
        }

        // Reached only when the result is not an Error, so it is read as a Success.
        val userLocation = (userLocationResult as Result2.Success).value

        val nearbySavedAddressSuggestion =
            getClosestNearbySavedAddressSuggestionUseCase.findClosestNearbySuggestion(userLocation)
        // A nearby saved address takes priority, so reverse geocoding is skipped whenever one is
        // found.
        if (nearbySavedAddressSuggestion != GetClosestNearbySavedAddressSuggestionUseCase.SuggestionResult.NoneFound) {
            nearbySavedAddressSuggestion as GetClosestNearbySavedAddressSuggestionUseCase.SuggestionResult.NearbyAddress

            return UserLocationResult.ReverseGeocodingNearbySavedAddressSuccess(
                closestAddress = nearbySavedAddressSuggestion.closestAddress,
                formattedAddress = nearbySavedAddressSuggestion.formattedAddress,
                isPinned = nearbySavedAddressSuggestion.isPinned
            )
        }

        return reverseGeocodeAddress(userLocation, userInitiated)
    }

    /**
     * Only user-initiated requests keep the GeocodingError, and only successful user-initiated
     * requests record an address source.
     */
    private suspend fun reverseGeocodeAddress(
        userLocation: GeoLocation,
        userInitiated: Boolean,
    ): UserLocationResult {
        val reverseGeocodingResult = reverseGeocodeAddressUseCase.reverseGeocode(userLocation)
        if (reverseGeocodingResult is Result2.Error) {
            return if (userInitiated) {
                UserLocationResult.ReverseGeocodingError(reverseGeocodingResult.value, userLocation)
            } else {
                UserLocationResult.BackgroundReverseGeocodingError(userLocation)
            }
        }

        val geocodingResponse = (reverseGeocodingResult as Result2.Success).value
        // Background successes return early, without reading the feature flag or tracking
        // anything.
        if (!userInitiated) {
            return UserLocationResult.ReverseGeocodingSuccess(geocodingResponse, userLocation)
        }

        // The flag only chooses the tracked source label, GOOGLE_V2 when on and GOOGLE when off;
        // the returned result is the same either way.
        val featureFlagEnabled = locationUseDisplayLinesFeature.isFeatureEnabledSafe()
        val addressSource = if (featureFlagEnabled) {
            AddressSource.GOOGLE_V2
        } else {
            AddressSource.GOOGLE
        }

        locationSnowplowTracker.trackAddressSource(addressSource)
        return UserLocationResult.ReverseGeocodingSuccess(geocodingResponse, userLocation)
    }

    /**
     * Only these three exception types are tracked; any other throwable falls through the when and
     * records nothing.
     */
    private fun reportLocationError(error: Throwable) {
        when (error) {
            is LocationStaleException -> locationSnowplowTracker.trackLocationError(
                LocationErrorEvent.LOCATION_STALE_OR_LOW_ACCURACY,
            )

            is NotAvailableException -> locationSnowplowTracker.trackLocationError(
                LocationErrorEvent.LOCATION_UNAVAILABLE,
            )

            is LocationTimeoutException -> locationSnowplowTracker.trackLocationError(
                LocationErrorEvent.LOCATION_TIMEOUT,
            )
        }
    }
}
