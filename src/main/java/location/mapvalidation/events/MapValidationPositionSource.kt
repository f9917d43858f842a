/*
 * Where the pin position came from; toPositionSource maps every value, including UNKNOWN.
 */
package location.mapvalidation.events

enum class MapValidationPositionSource {
    SAVED_PIN_LOCATION,
    GOOGLE_GEOCODING,
    SEARCH_LOCATION_FALLBACK,
    UNKNOWN
}
