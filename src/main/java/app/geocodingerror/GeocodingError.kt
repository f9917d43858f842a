package app.geocodingerror

/**
 * Why a geocoding request failed, as the screens tell it (places.ThrowableMapper's toDisplayError
 * maps a request's throwable to one of these).
 */
sealed class GeocodingError {
    /** The service found no address (HTTP 404). */
    data object NotFound : GeocodingError()

    /** The service answered with an error; [message] is its message. */
    data class Api(val message: String?) : GeocodingError()

    /** The request did not reach the service. */
    data object Connection : GeocodingError()

    /** A delivery address could not be forward geocoded. */
    data object ForwardGeocodingFailure : GeocodingError()

    data object Unknown : GeocodingError()
}
