/*
 * Closed set of API failure kinds; only HttpError carries a status code and error details.
 */
package gifting

sealed interface ApiError2 {
    data class HttpError(val code: Int, val errorBody: List<ErrorDetails>) : ApiError2
    data object ConnectionError : ApiError2
    data object SerializationError : ApiError2
    data object UnknownError : ApiError2
}
