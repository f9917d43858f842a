package app.notifications2

import app.logging5.Logger2 as Logger
import app.logging5.loggers

/**
 * Each call registers another logger with LogHub; nothing here removes one.
 */
object LoggerRegistry {
    fun addLogger(logger: Logger) {
        loggers.add(logger)
    }
}
