package app.geocoding

/**
 * The geocoding API rejected the request; [code] is the HTTP status it answered with.
 */
data class ApiFailure(val code: Int) : Throwable()
