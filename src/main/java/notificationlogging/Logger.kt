package notificationlogging

import notificationsinks.LogSink

/**
 * The notifications module's logger. It has no sink until the app sets one at start-up
 * (NotificationsLoggerInitializer); setting another replaces it.
 */
object Logger {

    @Volatile
    private var sink: LogSink? = null

    fun setSink(sink: LogSink) {
        this.sink = sink
    }
}
