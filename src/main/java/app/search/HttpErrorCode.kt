package app.search

/** HTTP status code of a failed search call. */
data class HttpErrorCode(val value: Int)
