package app.auth7

/**
 * Only this object can change these flags, and nothing shown assigns them, so both read false.
 */
object FeatureFlags : AuthOverrides {
    var isFirstFlag: Boolean = false
        private set
    var isSecondFlag: Boolean = false
        private set

    override fun forceRefresh(): Boolean = isFirstFlag

    override fun isRefreshTokenExpired(): Boolean = isSecondFlag
}
