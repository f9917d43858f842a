/*
 * Sends log records about integrity token warm-up and token generation to kirk.log. Public methods
 * pick a provider and a fixed message, then delegate to one of two private builders. Errors go out
 * at WARNING with status Error plus the error text and code. Successes go out at INFO with status
 * Success. The Google provider covers warm-up and generation, the Huawei provider only generation.
 * logInfo and logWarmUpNeeded build their maps directly.
 */
package auth.logging

import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

internal class IntegrityTokenProviderLogger(@Suppress("SpellCheckingInspection") private val kirk: Kirk) {
    private fun logProviderError(
        provider: IntegrityTokenProvider,
        message: String,
        errorMessage: String?,
        errorCode: String?,
    ) {
        val logAttributes =
            LogAttributes().apply {
                attributes["Module"] = "Authorization"
                attributes["Message"] = message
                attributes["je_logtype"] = LogLevel.WARNING.logType
                attributes["Provider"] = provider.value
                // Calling toString() on a null String? yields the text "null", so a missing error
                // message or code still fills its key instead of being left out.
                attributes["Error"] = errorMessage.toString()
                attributes["Error code"] = errorCode.toString()
                attributes["IntegrityTokenProviderStatus"] = "Error"
            }
        kirk.log(logAttributes)
    }

    private fun logProviderSuccess(
        provider: IntegrityTokenProvider,
        message: String,
    ) {
        val logAttributes =
            LogAttributes().apply {
                attributes["Module"] = "Authorization"
                attributes["Message"] = message
                attributes["je_logtype"] = LogLevel.INFO.logType
                attributes["Provider"] = provider.value
                attributes["IntegrityTokenProviderStatus"] = "Success"
            }
        kirk.log(logAttributes)
    }

    /**
     * A free-form INFO record with no Provider or status key.
     */
    fun logInfo(message: String) {
        val logAttributes =
            LogAttributes().apply {
                attributes["Module"] = "Authorization"
                attributes["Message"] = message
                attributes["je_logtype"] = LogLevel.INFO.logType
            }
        kirk.log(logAttributes)
    }

    fun logTokenGenerationError(
        errorMessage: String?,
        errorCode: String?,
    ) {
        logProviderError(
            IntegrityTokenProvider.Google,
            "Integrity token provider: token generation",
            errorMessage,
            errorCode,
        )
    }

    fun logTokenGenerationSuccess() {
        logProviderSuccess(IntegrityTokenProvider.Google, "Integrity token provider: token generation")
    }

    /**
     * Marks that warm-up had to run right before generation. It carries the Google provider but no
     * IntegrityTokenProviderStatus key, so it is neither a success nor an error record.
     */
    fun logWarmUpNeeded() {
        val logAttributes =
            LogAttributes().apply {
                attributes["Module"] = "Authorization"
                attributes["Message"] = "Integrity token provider: needed to warm up just before token generation"
                attributes["je_logtype"] = LogLevel.INFO.logType
                attributes["Provider"] = IntegrityTokenProvider.Google.value
            }
        kirk.log(logAttributes)
    }

    fun logWarmUpError(
        errorMessage: String?,
        errorCode: String?,
    ) {
        logProviderError(IntegrityTokenProvider.Google, "Integrity token provider: warm up", errorMessage, errorCode)
    }

    fun logWarmUpSuccess() {
        logProviderSuccess(IntegrityTokenProvider.Google, "Integrity token provider: warm up")
    }

    /**
     * Uses the same message text as the Google generation error; only the Provider attribute tells
     * the two apart.
     */
    fun logHuaweiTokenGenerationError(
        errorMessage: String?,
        errorCode: String?,
    ) {
        logProviderError(
            IntegrityTokenProvider.Huawei,
            "Integrity token provider: token generation",
            errorMessage,
            errorCode,
        )
    }

    fun logHuaweiTokenGenerationSuccess() {
        logProviderSuccess(IntegrityTokenProvider.Huawei, "Integrity token provider: token generation")
    }
}
