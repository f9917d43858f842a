package age.verification

/**
 * Sealed, so a when over these errors is exhaustive. The repository reports only
 * RedirectUrlFetchFailureError, ConsentFailureError or CodeExchangeFailedError; the other cases
 * come from AgeVerificationErrorMapper.
 */
sealed interface AgeVerificationError {
    /**
     * Error that indicates an unsupported operation. [message] can be used to pass on any relevant information.
     */
    data class UnsupportedEndpointError(private val message: String) : AgeVerificationError

    /**
     * Error that indicates a connection failure.
     */
    data object ConnectionError : AgeVerificationError

    /**
     * Error that indicates the consent request has failed
     */
    data object ConsentFailureError : AgeVerificationError

    /**
     * Error that indicates an HTTP error has occurred.
     */
    data class HttpError(private val code: Int, private val errorBody: String) : AgeVerificationError

    /**
     * Error that indicates the Age Verification redirect URL fetch failed.
     */
    data object RedirectUrlFetchFailureError : AgeVerificationError

    /**
     * Error that indicates the Age Verification exchange code provided failed
     */
    data object CodeExchangeFailedError : AgeVerificationError

    /**
     * Unknown error
     */
    data object UnknownError : AgeVerificationError
}
