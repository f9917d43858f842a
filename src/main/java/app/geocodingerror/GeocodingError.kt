package app.geocodingerror

/**
 * Why an address could not be geocoded, as shown to the user: no match (NotFound), the geocoding
 * API's own error (Api, with its message), no connection, a failed forward geocoding of a
 * delivery address, or anything else (Unknown).
 */
sealed class GeocodingError {
    data object NotFound : GeocodingError()

    data class Api(val message: String?) : GeocodingError()

    data object Connection : GeocodingError()

    data object ForwardGeocodingFailure : GeocodingError()

    data object Unknown : GeocodingError()
}
