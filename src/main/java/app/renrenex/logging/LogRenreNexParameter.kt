/*
 * Pairs a RenreNex event with an optional message; the log level defaults to INFO.
 */
package app.renrenex.logging

import logging.LogLevel

data class LogRenreNexParameter(
    val event: RenreNexEvent,
    val message: String? = null,
    val logType: LogLevel = LogLevel.INFO
)
