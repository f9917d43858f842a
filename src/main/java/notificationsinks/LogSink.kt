package notificationsinks

/**
 * Where the notifications module's log messages go, one function a level. Messages come as
 * lambdas, so a sink that drops a level never builds its strings.
 */
interface LogSink {
    fun sendDebug(tag: String, logMessage: () -> String)

    fun sendError(tag: String, logMessage: () -> String, error: Throwable?)

    fun sendWtf(tag: String, logMessage: () -> String, error: Throwable?)
}
