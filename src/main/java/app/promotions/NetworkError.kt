/*
 * Sealed set of network failure kinds, so a when over them can be exhaustive.
 */
package app.promotions

sealed class NetworkError {
    data object ConnectionError : NetworkError()
    /**
     * Holds the HTTP status code and the raw error body text.
     */
    data class HttpError(val code: Int, val errorBody: String) : NetworkError()
    data object UnknownError : NetworkError()
}
