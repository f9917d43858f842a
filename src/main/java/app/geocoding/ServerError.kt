package app.geocoding

/**
 * The geocoding API failed on its side; [code] is the HTTP status it answered with.
 */
data class ServerError(val code: Int) : Throwable()
