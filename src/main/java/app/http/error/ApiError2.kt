/*
 * Closed set of API failures, where only HttpError and UnsupportedEndpointError carry data and the
 * others are singletons.
 */
package app.http.error

sealed class ApiError2 {
    object NetworkFailure : ApiError2()

    data class HttpError(
        val code: Int,
        val errorBody: String,
    ) : ApiError2()

    object UnknownFailure : ApiError2()

    data class UnsupportedEndpointError(
        val message: String,
    ) : ApiError2()
}
