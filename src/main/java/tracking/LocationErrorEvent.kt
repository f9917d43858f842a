package tracking

/**
 * The location errors that the location trackers report: address search and details failures,
 * geocoding failures and device location failures. Each value's name is the error type sent.
 */
enum class LocationErrorEvent {
    COUNTRY_NOT_SUPPORTED,
    SERVER,
    CONNECTION,
    ZERO_AUTOCOMPLETE_SUGGESTIONS,
    ADDRESS_DETAILS,
    SAVED_ADDRESS_NOT_GEOCODABLE,
    ADDRESS_TOO_VAGUE,
    REVERSE_GEOCODING_FAILED,
    LOCATION_STALE_OR_LOW_ACCURACY,
    LOCATION_UNAVAILABLE,
    LOCATION_TIMEOUT,
}
