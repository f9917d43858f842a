package chat.manager

import app.auth2.AppInfo

/**
 * The session's token settings as SessionState reads them: whether a retry is pending, how many
 * token retries are allowed, when the token expires and whether it can be refreshed. The app info
 * the server sends names none of them, so they keep the defaults SessionState also uses without
 * one (30 retries, no expiry, not refreshable).
 */
internal class SessionInfo(config: AppInfo) {
    val isRetryPending: Boolean = false
    val retryLimit: Int = 30
    val expiryMillis: Long = Long.MAX_VALUE
    val isRefreshable: Boolean = false

    // A newer app info changes none of the values above.
    fun update(config: AppInfo) {}
}
