/*
 * Names why a geolocation attempt failed; each string equals its constant's name and is what
 * logGeolocation writes under ErrorType.
 */
package app.location.analytics

enum class GeolocationErrorType(val geolocationErrorType: String) {
    EXCEPTION("EXCEPTION"),
    NULL_LOCATION("NULL_LOCATION"),
    TIMEOUT("TIMEOUT"),
    INACCURATE("INACCURATE"),
    STALE("STALE"),
    INACCURATE_AND_STALE("INACCURATE_AND_STALE"),
    LOCATION_DISABLED("LOCATION_DISABLED")
}
