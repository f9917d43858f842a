/*
 * Log severities, each with the lowercase string written as log type.
 */
package logging

enum class LogLevel(val logType: String) {
    ERROR("error"),
    WARNING("warning"),
    INFO("info"),
    DEBUG("debug"),
    VERBOSE("verbose"),
}
