/*
 * Ranks logging verbosity by integer, from OFF at 0 to VERBOSE at 3.
 */
package diagnostics

enum class LogLevel(val level: Int) {
    OFF(level = 0), ERROR(level = 1), DEBUG(level = 2), VERBOSE(level = 3)
}
