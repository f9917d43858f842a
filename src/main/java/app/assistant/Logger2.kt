package app.assistant

import java.util.concurrent.CopyOnWriteArrayList

/** Process-wide logger with pluggable listeners and thread-local context fields. */
@Suppress("MemberVisibilityCanBePrivate", "unused")
object Logger2 {

    /** Severity levels mirroring android.util.Log priorities. */
    enum class LogLevel(val pri: Int) { VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6), ASSERT(7) }

    data class Event(
        val level: LogLevel,
        val tag: String,
        val message: String,
        val throwable: Throwable?,
        val fields: Map<String, String>,
        val timeMs: Long,
    )

    interface LogSink {
        val minLevel: LogLevel get() = LogLevel.VERBOSE
        fun isLoggable(level: LogLevel, tag: String?): Boolean = true
        fun write(event: Event)
    }

    /**
     * Copy-on-write lets sinks be iterated while others are added or removed concurrently.
     */
    val listeners = CopyOnWriteArrayList<LogSink>()
    var level: LogLevel = LogLevel.DEBUG
        private set
    /**
     * Each thread gets its own map, so context fields never leak between threads.
     */
    val context: ThreadLocal<MutableMap<String, String>> = ThreadLocal.withInitial { mutableMapOf() }

    /** Returns the simple class name of the first caller outside AssistantConstants, or "App". */
    fun callerTag(): String {
        // A frame class like "a.b.Outer$Inner" yields "Outer"; an empty trace yields "App".
        val cls = Throwable().stackTrace
            .firstOrNull { it.className != AssistantConstants::class.java.name }
            ?.className?.substringAfterLast('.')?.substringBefore('$') ?: "App"
        return cls
    }

    /** Switch between DEBUG and INFO and rebuild the default sink for the chosen level. */
    fun setDebugMode(isDebug: Boolean) {
        level = if (isDebug) LogLevel.DEBUG else LogLevel.INFO
        // Clearing first leaves exactly one default sink; listeners added elsewhere are dropped.
        listeners.clear()
        listeners += AndroidLogWriter(level)
    }

    /** Attach a structured field for the current thread. */
    fun putContextField(key: String, value: String) {
        context.get()?.put(key, value)
    }
}
