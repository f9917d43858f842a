/*
 * Gives one entry point for adding a logger to LogHub's shared loggers collection.
 */
package app.notifications2

import app.logging5.LogHub
import app.logging5.Logger2 as Logger

object LoggerRegistry {
    fun addLogger(logger: Logger) {
        LogHub.loggers.add(logger)
    }
}
