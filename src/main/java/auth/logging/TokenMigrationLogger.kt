/*
 * Logs authorization events: legacy session migration, social login, guest conversion and logout.
 * Public migration methods fix a user type label, "Legacy guest user" or "Legacy native user", and
 * pass it to private builders that fill a LogAttributes map for kirk.log. The start, success and
 * failure builders also leave a CrashLogger breadcrumb under the Authorization tag. Missing-data,
 * social login, guest conversion and logout records go to kirk.log only.
 */
package auth.logging

import authorization.repository.AccountEvent
import com.renvalio.kirk.Kirk
import app.logging3.CrashLogger
import logging.LogAttributes
import logging.LogLevel
import app.auth7.SocialLoginType as SocialProvider

public class TokenMigrationLogger(
    private val kirk: Kirk,
    private val crashLogger: CrashLogger,
) {
    /**
     * Builds the logout text for a failed country-switch exchange, naming the country code carried
     * by the event.
     */
    private fun braneNexFailureMessage(countryCode: String) = "Country Switch Token exchange failed from $countryCode"

    /**
     * Social login failures are logged at WARNING; every other record in this class uses INFO.
     */
    private fun logSocialLoginFailure(
        provider: SocialProvider,
        errorMessage: String,
    ) {
        val logAttributes =
            LogAttributes().apply {
                attributes["Module"] = "Authorization"
                attributes["Message"] = "Failed to login with social"
                attributes["je_logtype"] = LogLevel.WARNING.logType
                attributes["Provider"] = provider.value
                attributes["Error"] = errorMessage
            }
        kirk.log(logAttributes)
    }

    /**
     * Shared by the Failed and Error variants. Failed passes the fixed reason "Invalid Request"
     * and Error passes the caller's message. Both end up under the Error key with
     * TokenMigrationStatus Fail, and the reason is repeated in the breadcrumb.
     */
    private fun logMigrationFailure(
        userType: String,
        failReason: String,
    ) {
        val logAttributes =
            LogAttributes().apply {
                attributes["je_logtype"] = LogLevel.INFO.logType
                attributes["Module"] = "Authorization"
                attributes["TokenMigrationType"] = userType
                attributes["TokenMigrationStatus"] = "Fail"
                attributes["Error"] = failReason
            }
        kirk.log(logAttributes)
        crashLogger.logBreadcrumb("Authorization", "$userType Token migration failure due to $failReason")
    }

    /**
     * The legacy grant type is optional and is added as LegacyGrantType only when non-null. Only
     * the native start method supplies it, so guest start records never have that key.
     */
    private fun logMigrationStarted(
        userType: String,
        legacyTakeawayOriginalGrantType: String? = null,
    ) {
        val logAttributes =
            LogAttributes().apply {
                attributes["je_logtype"] = LogLevel.INFO.logType
                attributes["Module"] = "Authorization"
                attributes["TokenMigrationType"] = userType
                attributes["Message"] = "Session migration has started"
                legacyTakeawayOriginalGrantType?.let { attributes["LegacyGrantType"] = it }
            }
        kirk.log(logAttributes)
        crashLogger.logBreadcrumb("Authorization", "$userType Session migration has started")
    }

    /**
     * Sets TokenMigrationStatus to Success but no Message attribute, so the readable text exists
     * only in the breadcrumb.
     */
    private fun logMigrationSuccess(userType: String) {
        val logAttributes =
            LogAttributes().apply {
                attributes["je_logtype"] = LogLevel.INFO.logType
                attributes["Module"] = "Authorization"
                attributes["TokenMigrationType"] = userType
                attributes["TokenMigrationStatus"] = "Success"
            }
        kirk.log(logAttributes)
        crashLogger.logBreadcrumb("Authorization", "$userType Token migration success")
    }

    /**
     * The list is stored through List.toString(), for example a two-item list becomes "[a, b]" and
     * an empty list gives "[]". No TokenMigrationStatus is set, so these records count neither as
     * Success nor as Fail.
     */
    private fun logMissingDataMigration(
        userType: String,
        missingDataList: List<String>,
    ) {
        val logAttributes =
            LogAttributes().apply {
                attributes["je_logtype"] = LogLevel.INFO.logType
                attributes["Module"] = "Authorization"
                attributes["TokenMigrationType"] = userType
                attributes["Message"] = "Session migration not executed due to missing data"
                attributes["Error"] = missingDataList.toString()
            }
        kirk.log(logAttributes)
    }

    /**
     * A generic INFO record, used by callers and by logLogout.
     */
    fun logAuthInfo(message: String) {
        val logAttributes =
            LogAttributes().apply {
                attributes["Module"] = "Authorization"
                attributes["Message"] = message
                attributes["je_logtype"] = LogLevel.INFO.logType
            }
        kirk.log(logAttributes)
    }

    fun logFacebookLoginFailure(errorMessage: String) {
        logSocialLoginFailure(SocialProvider.Facebook, errorMessage)
    }

    /**
     * The success counterpart to the social login failures, logged at INFO and without an Error
     * key.
     */
    fun logGoogleIdTokenRetrieved() {
        val logAttributes =
            LogAttributes().apply {
                attributes["Module"] = "Authorization"
                attributes["Message"] = "Google ID Token retrieved successfully"
                attributes["je_logtype"] = LogLevel.INFO.logType
                attributes["Provider"] = SocialProvider.Google
            }
        kirk.log(logAttributes)
    }

    fun logGoogleLoginFailure(errorMessage: String) {
        logSocialLoginFailure(SocialProvider.Google, errorMessage)
    }

    fun logGuestConversionSuccess() {
        val logAttributes =
            LogAttributes().apply {
                attributes["Module"] = "Authorization"
                attributes["Message"] = "Guest to account conversion successful"
                attributes["je_logtype"] = LogLevel.INFO.logType
            }
        kirk.log(logAttributes)
    }

    /**
     * The when has no else branch, so it must cover every AccountEvent case. A new event type
     * needs a new branch here. The failed-exchange case is matched by type so its countryCode can
     * be read. For example, RefreshTokenExpired produces "Logout reason: Refresh token expired".
     */
    fun logLogout(logoutReason: AccountEvent) {
        val logMessage =
            when (logoutReason) {
                AccountEvent.BraneNex -> "Country switch"
                AccountEvent.PasswordChanged -> "Password changed"
                AccountEvent.RefreshTokenExpired -> "Refresh token expired"
                AccountEvent.UserInitiated -> "User initiated"
                AccountEvent.AccountDeleted -> "Account deleted"
                is AccountEvent.BraneNexTokenExchangeFailed -> braneNexFailureMessage(logoutReason.countryCode)
            }
        logAuthInfo("Logout reason: $logMessage")
    }

    public fun logLegacyGuestMissingData(missingDataList: List<String>) {
        logMissingDataMigration("Legacy guest user", missingDataList)
    }

    public fun logLegacyNativeMissingData(missingDataList: List<String>) {
        logMissingDataMigration("Legacy native user", missingDataList)
    }

    public fun logLegacyGuestMigrationStarted() {
        logMigrationStarted("Legacy guest user")
    }

    public fun logLegacyNativeMigrationStarted(legacyTakeawayOriginalGrantType: String) {
        logMigrationStarted("Legacy native user", legacyTakeawayOriginalGrantType)
    }

    public fun logLegacyGuestMigrationFailed() {
        logMigrationFailure("Legacy guest user", "Invalid Request")
    }

    public fun logLegacyNativeMigrationFailed() {
        logMigrationFailure("Legacy native user", "Invalid Request")
    }

    public fun logLegacyGuestMigrationSuccess() {
        logMigrationSuccess("Legacy guest user")
    }

    public fun logLegacyNativeMigrationSuccess() {
        logMigrationSuccess("Legacy native user")
    }

    public fun logLegacyGuestMigrationError(errorMessage: String) {
        logMigrationFailure("Legacy guest user", errorMessage)
    }

    public fun logLegacyNativeMigrationError(errorMessage: String) {
        logMigrationFailure("Legacy native user", errorMessage)
    }
}
