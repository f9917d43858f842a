package menu.repository

/**
 * Holds the reason why an API call failed.
 */
sealed class ApiError2 {

    object NetworkError : ApiError2()

    /**
     * Keeps only the status code, unlike LoyaltyError.HttpError, which also keeps the body.
     */
    data class HttpError(val code: Int) : ApiError2()

    object UnexpectedError : ApiError2()
}
