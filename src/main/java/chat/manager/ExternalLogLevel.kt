package chat.manager

/**
 * The chat SDK's public log levels; app.log.LogLevel maps to and from them (its finer DEV and
 * INTERNAL levels come out as VERBOSE).
 */
enum class ExternalLogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    NONE,
}
