/*
 * Turns an age verification result into at most one structured log entry sent through kirk.
 * logCloseMode picks the path from the result type. A cancellation is logged only when its reason
 * is a redirect URL error, a finished result logs whether the user was verified, and an error logs
 * nothing. Both log builders fill a LogAttributes map with the same Module and log-type keys,
 * differing only in message and payload.
 */
package app.ageverification2

import com.privomex.age.verification.ui.AgeVerificationResult
import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

class AgeVerificationLogger(private val kirk: Kirk) {

    fun logCloseMode(closeMode: AgeVerificationResult, logType: LogLevel = LogLevel.INFO) {
        when (closeMode) {
            is AgeVerificationResult.Cancelled -> {
                handleCancellation(closeMode.cancellationReason, logType)
            }

            is AgeVerificationResult.Finished -> {
                logCodeExchange(closeMode.isVerified, logType)
            }

            is AgeVerificationResult.Error -> Unit
        }
    }

    private fun handleCancellation(
        cancellationReason: AgeVerificationResult.Cancelled.CancellationReason,
        logType: LogLevel
    ) {
        // Only RedirectUrlError produces a log entry; every other cancellation reason is ignored.
        when (cancellationReason) {
            is AgeVerificationResult.Cancelled.CancellationReason.RedirectUrlError -> {
                logRedirectFailure(cancellationReason.url, logType)
            }

            else -> {
                /* do nothing */
            }
        }
    }

    private fun logRedirectFailure(url: String, logType: LogLevel) {
        kirk.log(
            LogAttributes().apply {
                attributes.put("Module", "AgeVerification")
                attributes.put("Message", "mitIdFailedToRedirect")
                attributes.put("Url", url)
                // The level given to logCloseMode is stored as an attribute value under
                // je_logtype, and defaults to INFO.
                attributes.put("je_logtype", logType)
            }
        )
    }

    private fun logCodeExchange(isUserVerified: Boolean, logType: LogLevel) {
        kirk.log(
            LogAttributes().apply {
                attributes.put("Module", "AgeVerification")
                attributes.put("Message", "mitIdSuccessfulCodeExchange")
                attributes.put("IsUserVerified", isUserVerified)
                attributes.put("je_logtype", logType)
            }
        )
    }

    companion object
}
