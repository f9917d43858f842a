package app.geocoding

/**
 * The geocoding API answered with an error; [errorMessage] is its message.
 */
data class GeocodingApiError(val errorMessage: String?) : Throwable()
