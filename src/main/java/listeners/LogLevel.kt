/*
 * Ranks log levels by order; NONE's Int.MAX_VALUE outranks every other level.
 */
package listeners

enum class LogLevel(internal val order: Int) {
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
    NONE(Int.MAX_VALUE)
}
