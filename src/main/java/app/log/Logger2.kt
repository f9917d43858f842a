package app.log

/**
 * The chat SDK's internal logger. Messages below the level (WARN, the default of the SDK's
 * InitParams.logLevel) are dropped; the others go to Logcat through LongMessageLogger, which splits
 * long messages into chunks.
 */
object Logger2 {
    private const val TAG = "ChatSdk"

    private val level: LogLevel = LogLevel.WARN
    private val logger: Logger = LongMessageLogger()

    fun d(msg: String) = log(LogLevel.DEBUG, msg)

    fun i(msg: String) = log(LogLevel.INFO, msg)

    fun warn(msg: String) = log(LogLevel.WARN, msg)

    fun error(msg: String) = log(LogLevel.ERROR, msg)

    private fun log(msgLevel: LogLevel, msg: String) {
        if (msgLevel.order >= level.order) logger.log(msgLevel, TAG, msg)
    }
}
