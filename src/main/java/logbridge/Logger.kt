package logbridge

/**
 * Log output handed to [ServiceFeeUiModel.setLogger]; errors may carry a null Throwable.
 */
interface Logger {
    fun logDebug(tag: String, message: String)

    fun logError(tag: String, message: String, error: Throwable?)
}
