/*
 * Defines log severities ranked by a numeric order and converts them to and from the external
 * level type.
 */
package app.log

import chat.manager.ExternalLogLevel

enum class LogLevel(val order: Int) {
    /**
     * NONE uses Int.MAX_VALUE, so it ranks above every other level.
     */
    INTERNAL(0), DEV(1), VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6), NONE(Int.MAX_VALUE);

    companion object {
        fun fromExternalLevel(level: ExternalLogLevel): LogLevel = when (level) {
            ExternalLogLevel.VERBOSE -> VERBOSE
            ExternalLogLevel.DEBUG -> DEBUG
            ExternalLogLevel.INFO -> INFO
            ExternalLogLevel.WARN -> WARN
            ExternalLogLevel.ERROR -> ERROR
            ExternalLogLevel.NONE -> NONE
        }
    }

    fun toExternalLevel(): ExternalLogLevel = when (this) {
        // This mapping loses detail: INTERNAL and DEV both become VERBOSE, and fromExternalLevel
        // never returns them, so DEV comes back as VERBOSE.
        VERBOSE,
        DEV,
        INTERNAL -> ExternalLogLevel.VERBOSE
        DEBUG -> ExternalLogLevel.DEBUG
        INFO -> ExternalLogLevel.INFO
        WARN -> ExternalLogLevel.WARN
        ERROR -> ExternalLogLevel.ERROR
        NONE -> ExternalLogLevel.NONE
    }
}
