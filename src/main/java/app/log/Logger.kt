/*
 * Declares a single logging contract that writes a tagged message at a level and returns an Int.
 */
package app.log

interface Logger {
    fun log(level: LogLevel, tag: String, msg: String): Int
}
