package result

/**
 * Outcome of a call to the benefits service: the decoded body or the [ApiError] that stopped it.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>()

    data class Error(val error: ApiError) : ApiResult<Nothing>()
}
