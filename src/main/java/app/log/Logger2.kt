package app.log

/**
 * The chat SDK's internal logger. Messages below the level (WARN, the default of the SDK's
 * InitParams.logLevel) are dropped; the others go to Logcat through LongMessageLogger, which splits
 * long messages into chunks.
 */
object Logger2 {
    private const val TAG = "ChatSdk"

    internal var level: LogLevel = LogLevel.WARN
    private val logger: Logger = LongMessageLogger()

    fun d(msg: String) = log(LogLevel.DEBUG, msg)

    fun i(msg: String) = log(LogLevel.INFO, msg)

    fun warn(msg: String) = log(LogLevel.WARN, msg)

    fun error(msg: String) = log(LogLevel.ERROR, msg)

    fun error(throwable: Throwable) = log(LogLevel.ERROR, throwable.stackTraceToString())

    fun error(msg: String, throwable: Throwable) = error("$msg\n${throwable.stackTraceToString()}")

    fun debug(msg: String) = d(msg)

    fun verbose(msg: String) = log(LogLevel.VERBOSE, msg)

    fun info(msg: String) = i(msg)

    fun warning(msg: String) = warn(msg)

    fun log(msg: String) = d(msg)

    fun logTrace(msg: String) = log(LogLevel.VERBOSE, msg)

    fun logException(throwable: Throwable) = error(throwable)

    // The category's calls: the category is written in front of the message.
    fun i(category: LogCategory, msg: String) = i("[$category] $msg")

    fun info(category: LogCategory, msg: String) = i(category, msg)

    fun dev(msg: String) = log(LogLevel.DEV, msg)

    fun dev(category: LogCategory, msg: String) = log(LogLevel.DEV, "[$category] $msg")

    fun verbose(category: LogCategory, msg: String) = log(LogLevel.VERBOSE, "[$category] $msg")

    fun log(category: LogCategory, msg: String) = d("[$category] $msg")

    // One event told at several levels: each message is logged at its own level.
    fun log(category: LogCategory, vararg messages: Pair<LogLevel, String>) =
        messages.forEach { (msgLevel, msg) -> log(msgLevel, "[$category] $msg") }

    fun logTagged(category: LogCategory, msg: String) = log(category, msg)

    private fun log(msgLevel: LogLevel, msg: String) {
        if (msgLevel.order >= level.order) logger.log(msgLevel, TAG, msg)
    }
}
