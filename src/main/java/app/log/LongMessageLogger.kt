/*
 * Writes messages to the Android log, splitting text longer than 2000 characters into consecutive
 * slices and marking each slice after the first with a continuation counter.
 */
package app.log

import android.util.Log
import java.util.Locale

class LongMessageLogger : Logger {

    // Logs the message in chunks of at most MAX_CHAR_LENGTH chars and returns the sum of the Log results
    override fun log(
        level: LogLevel,
        tag: String,
        msg: String
    ): Int {
        var resultLength = 0
        var contCount = 0
        var i = 0
        // An empty message writes nothing and returns 0. A message of 4500 characters gives slices
        // of 2000, 2000 and 500, with contCount 0, 1 and 2.
        while (i < msg.length) {
            val len = MAX_CHAR_LENGTH.coerceAtMost(msg.length - i)
            resultLength += logChunk(level, tag, msg, i, len, contCount)
            i += len
            contCount++
        }
        return resultLength
    }

    companion object {
        private const val MAX_CHAR_LENGTH = 2000

        private fun logChunk(
            level: LogLevel,
            tag: String,
            message: String,
            start: Int,
            length: Int,
            contCount: Int
        ): Int {
            val sb = StringBuilder()
            if (contCount > 0) {
                // Locale.US keeps the counter digits ASCII, and the prefix is not counted toward
                // the 2000-character slice limit.
                sb.append(String.format(Locale.US, "Cont(%d) ", contCount))
            }
            sb.append(message.substring(start, start + length))

            // DEV and INTERNAL go to the debug priority, while NONE reaches the else branch, which
            // throws IllegalArgumentException.
            return when (level) {
                LogLevel.VERBOSE -> Log.v(tag, sb.toString())
                LogLevel.DEBUG, LogLevel.DEV, LogLevel.INTERNAL -> Log.d(tag, sb.toString())
                LogLevel.INFO -> Log.i(tag, sb.toString())
                LogLevel.WARN -> Log.w(tag, sb.toString())
                LogLevel.ERROR -> Log.e(tag, sb.toString())
                else -> throw IllegalArgumentException("unexpected level %s in print.".format(level))
            }
        }
    }
}
