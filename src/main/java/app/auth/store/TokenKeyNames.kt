package app.auth.store

/**
 * Puts the per-country choice of token key names in one place, so callers get plain strings.
 */
class TokenKeyNames(
    private val authTokenKeyNameCountryConfig: AuthTokenKeyNameConfig,
    private val refreshTokenKeyNameCountryConfig: RefreshTokenKey
) {
    
    /**
     * Get the appropriate auth token key name for the current country
     */
    fun getAuthTokenKeyName(): String {
        return authTokenKeyNameCountryConfig.get()
    }
    
    /**
     * Get the appropriate refresh token key name for the current country
     */
    fun getRefreshTokenKeyName(): String {
        return refreshTokenKeyNameCountryConfig.get()
    }
}
