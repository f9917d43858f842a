package app.logging3

/**
 * Implements every CrashLogger call as an empty body, so the inherited log, logException and
 * logNonFatal aliases also record nothing.
 */
object NoOpCrashLogger : CrashLogger {
    override fun setCountryCode(simpleCountryCode: String) {
        // Empty
    }

    override fun setCustomKey(
        key: CrashLogger.CrashLogKey,
        value: Any?,
    ) {
        // Empty
    }

    override fun logBreadcrumb(
        tag: String?,
        content: String?,
    ) {
        // Empty
    }

    override fun logHandledException(
        exception: Throwable,
        logToKirk: Boolean,
    ) {
        // Empty
    }

    override fun setUserId(id: String) = Unit
}
