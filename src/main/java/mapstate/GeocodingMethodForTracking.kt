package mapstate

import app.geocoding.GeocodingMethod
import location.mapvalidation.events.MapValidationPositionSource

/**
 * The position source reported for how the pin's point was found: a saved pin, a geocoded address
 * (forward geocoding or a new pin), the search location fallback; anything else is unknown.
 */
fun geocodingMethodForTracking(method: GeocodingMethod?): MapValidationPositionSource = when (method) {
    GeocodingMethod.SAVED_PIN -> MapValidationPositionSource.SAVED_PIN_LOCATION
    GeocodingMethod.FORWARD_GEOCODING,
    GeocodingMethod.NEW_PIN,
    -> MapValidationPositionSource.GOOGLE_GEOCODING
    GeocodingMethod.SEARCH_LOCATION_FALLBACK -> MapValidationPositionSource.SEARCH_LOCATION_FALLBACK
    GeocodingMethod.SAVED_ADDRESS_BOOK_COORDINATES,
    null,
    -> MapValidationPositionSource.UNKNOWN
}
