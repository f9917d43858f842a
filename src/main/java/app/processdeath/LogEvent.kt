/*
 * Closed set of events: an ignored marker, a breadcrumb message, a handled exception, or a
 * crash-log key with its message.
 */
package app.processdeath

import app.logging3.CrashLogger

sealed class LogEvent {
    object Ignored : LogEvent()
    data class Breadcrumb(
        val message: String,
    ) : LogEvent()
    data class HandledException(
        val exception: Exception,
    ) : LogEvent()
    data class CustomKey(
        val key: CrashLogger.CrashLogKey,
        val message: String,
    ) : LogEvent()
}
