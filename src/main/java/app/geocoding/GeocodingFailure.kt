package app.geocoding

/**
 * A places/geocoding lookup failed; [errorMessage] is the service's message.
 */
data class GeocodingFailure(val errorMessage: String?) : Throwable()
