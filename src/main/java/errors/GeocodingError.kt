package errors

/**
 * Why a geocoding lookup failed. Api keeps the service's message; Unknown covers every other
 * failure and also stands for "no usable result" where a lookup falls through to the next one.
 */
sealed class GeocodingError {
    data object NotFound : GeocodingError()
    data class Api(val message: String?) : GeocodingError()
    data object Connection : GeocodingError()
    data object ForwardGeocodingFailure : GeocodingError()
    data object Unknown : GeocodingError()
}
