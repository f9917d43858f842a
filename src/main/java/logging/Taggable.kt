package logging

/**
 * Something that names the log tag its messages are written under.
 */
interface Taggable {
    fun tag(): String
}

fun Taggable.logDebug(message: () -> String) = AnalyticsLogger.logDebug(this, message)

fun Taggable.logError(throwable: Throwable, message: () -> String) = AnalyticsLogger.logError(this, throwable, message)
