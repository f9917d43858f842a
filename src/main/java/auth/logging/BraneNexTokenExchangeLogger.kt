/*
 * Records the outcome of a country-switch token exchange in two places: an attribute map sent to
 * kirk.log and a breadcrumb sent to the CrashLogger under the Authorization tag. Both public
 * methods fill the map through addExchangeFields, so error and success records share their module,
 * log type and tenant keys. They differ in status and message.
 */
package auth.logging

import app.logging3.CrashLogger
import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

internal class BraneNexTokenExchangeLogger(
    @Suppress("SpellCheckingInspection")
    private val kirk: Kirk,
    private val crashLogger: CrashLogger,
) {
    private fun missingAuthTokenMessage(countryCode: String) = "Country Switch Token Exchange Missing auth token error from tenant: $countryCode"

    /**
     * An extension on LogAttributes so it can be called inside apply. It sets the fields that
     * every exchange record carries, with status "Error" or "Success".
     */
    private fun LogAttributes.addExchangeFields(
        originTenant: String,
        status: String,
    ) {
        attributes["je_logtype"] = LogLevel.INFO.logType
        attributes["Module"] = "Authorization"
        attributes["Origin Tenant"] = originTenant
        attributes["BraneNexTokenExchangeStatus"] = status
    }

    private fun successMessage(countryCode: String) = "Country Switch Token Exchange Success from tenant: $countryCode"

    fun logExchangeError(originTenant: String) {
        val logAttributes =
            LogAttributes().apply {
                addExchangeFields(originTenant, "Error")
                attributes["Message"] = missingAuthTokenMessage(originTenant)
            }
        kirk.log(logAttributes)
        crashLogger.logBreadcrumb("Authorization", missingAuthTokenMessage(originTenant))
    }

    /**
     * The success map has no Message attribute; the success text reaches only the breadcrumb.
     */
    fun logExchangeSuccess(originTenant: String) {
        val logAttributes =
            LogAttributes().apply {
                addExchangeFields(originTenant, "Success")
            }
        kirk.log(logAttributes)
        crashLogger.logBreadcrumb("Authorization", successMessage(originTenant))
    }
}
