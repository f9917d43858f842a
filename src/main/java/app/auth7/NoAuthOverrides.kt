/*
 * Auth overrides that never force a refresh or report refresh-token expiry.
 */
package app.auth7

object NoAuthOverrides : AuthOverrides {
    override fun forceRefresh(): Boolean = false

    override fun isRefreshTokenExpired(): Boolean = false
}
