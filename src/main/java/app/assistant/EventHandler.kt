package app.assistant

import android.util.Log
import app.assistant.Logger2 as Logger
import kotlin.math.min

/**
 * Log sink that splits the message and stack trace of each event into chunks of at most
 * [maxChunkBytes] UTF-8 bytes, breaking at code point boundaries where possible.
 * Only [Logger.LogLevel.ASSERT] chunks are written to `android.util.Log`.
 */
class EventHandler(
    override val minLevel: Logger.LogLevel = Logger.LogLevel.DEBUG,
    private val maxChunkBytes: Int = 3900,
) : Logger.LogSink {
    // Steps back over UTF-8 continuation bytes so a chunk does not end inside a code point.
    private fun findUtf8Boundary(arr: ByteArray, start: Int, hardEnd: Int): Int {
        var end = hardEnd
        // A byte matching 10xxxxxx (masked with 0xC0 it equals 0x80) is a UTF-8 continuation byte.
        while (end > start && (arr[end - 1].toInt() and 0xC0) == 0x80) end--

        if (end == start) {
            return min(start + maxChunkBytes, arr.size)
        }

        return end
    }

    override fun isLoggable(level: Logger.LogLevel, tag: String?): Boolean = super.isLoggable(level, tag)
    override fun write(event: Logger.Event) {
        val s2 = event.throwable?.let { throwable ->
            "\n${throwable.stackTraceToString()}"
        } ?: ""

        val s3 = event.message + s2
        // Kotlin encodes as UTF-8 by default, which matches the boundary check.
        val bs = s3.toByteArray()
        var i = 0

        while (i < bs.size) {
            val c1 = findUtf8Boundary(bs, i, min(i + maxChunkBytes, bs.size))
            val s1 = String(bs.copyOfRange(i, c1))
            when (event.level) {
                // Levels other than ASSERT only evaluate the tag and write nothing.
                Logger.LogLevel.VERBOSE -> event.tag
                Logger.LogLevel.DEBUG -> event.tag
                Logger.LogLevel.INFO -> event.tag
                Logger.LogLevel.WARN -> event.tag
                Logger.LogLevel.ERROR -> event.tag
                Logger.LogLevel.ASSERT -> Log.wtf(event.tag, s1)
            }
            // The next chunk starts where this one ended. For example, 5000 bytes give 0..3900 (or
            // an earlier boundary), then the rest.
            i = c1
        }
    }
}
