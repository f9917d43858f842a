/*
 * Reports token refresh events to a CrashLogger at two levels. Unusual or blocked refreshes are
 * wrapped in an Exception and sent as handled exceptions. An ordinary failure and a success only
 * leave breadcrumbs. Every message carries the same AuthStateProviderLogger prefix, in the
 * exception text or as the breadcrumb tag.
 */
package auth.logging

import app.auth.store.AuthRepository
import app.logging3.CrashLogger

internal class AuthStateLogger(private val crashLogger: CrashLogger) {
    fun logRefreshBlockedByEdge() {
        crashLogger.logHandledException(Exception("AuthStateProviderLogger: Refresh token request blocked by edge protection service (Cloudflare for now)"))
    }

    fun logConcurrentRefresh() {
        crashLogger.logHandledException(Exception("AuthStateProviderLogger: We are trying multiple refreshes at the same time"))
    }

    /**
     * The account is interpolated through its string form, so that text becomes part of the
     * reported exception message.
     */
    fun logEmptyTokenRefresh(account: AuthRepository.AccountInfo) {
        crashLogger.logHandledException(Exception("AuthStateProviderLogger: Trying to refresh the token with a empty token for account=[$account] which should result in session expiry / user logout"))
    }

    /**
     * A plain failure is only a breadcrumb; only the specific causes in the other methods are
     * raised to handled exceptions.
     */
    fun logRefreshFailed() {
        crashLogger.logBreadcrumb("AuthStateProviderLogger", "Refresh token request failed")
    }

    fun logRefreshSuccess() {
        crashLogger.logBreadcrumb("AuthStateProviderLogger", "Auth token successfully refreshed")
    }

    fun logTooManyConnections() {
        crashLogger.logHandledException(Exception("AuthStateProviderLogger: Refresh token request failed: too many connections"))
    }

    fun logUserForcedLogout() {
        crashLogger.logHandledException(Exception("AuthStateProviderLogger: Refresh token rejected - user forcefully logged out"))
    }
}
