package app.auth7

/**
 * Overrides of the session's token timing (GlobalAuthStateProvider): [forceRefresh] makes every
 * token request refresh; [isRefreshTokenExpired] treats the refresh token as expired.
 */
interface AuthOverrides {
    fun forceRefresh(): Boolean

    fun isRefreshTokenExpired(): Boolean
}
