package authorization.result

/**
 * The outcome of exchanging the token of the country the user switched from for one of this
 * country (BraneNexTokenExchangeUseCase).
 */
sealed interface TokenExchangeResult {
    /** No switch was pending (or its origin named no country). */
    data object NotExecuted : TokenExchangeResult

    /** A switch was pending but no token was stored to exchange. */
    data object NoAuthToken : TokenExchangeResult

    data object Success : TokenExchangeResult

    /** The exchange failed and the user was logged out. */
    data object ApiError : TokenExchangeResult
}
