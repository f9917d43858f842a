package api.tracking

/**
 * The anonymous (client) token that BearerTokenInterceptor puts on requests with no user token.
 */
interface KongTokenProvider {
    /** The client token, fetched when none is stored or it is about to expire; null when none can be had. */
    fun getClientToken(): String?

    /** Drops the stored token, so the next [getClientToken] fetches a new one. */
    fun clear()
}
