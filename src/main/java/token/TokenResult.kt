package token

/**
 * What GetAuthenticationTokenUseCase answers: the current session's access token (null when the
 * session holds none), or that no user is signed in.
 */
sealed interface TokenResult {
    data class Token(val value: String?) : TokenResult

    data object NotAuthenticated : TokenResult
}
