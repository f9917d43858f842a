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

    /** Returns the simple class name of the first caller outside Logger2 and AssistantConstants, or "App". */
    fun callerTag(): String {
        // A frame class like "a.b.Outer$Inner" yields "Outer"; an empty trace yields "App".
        val cls = Throwable().stackTrace
            .firstOrNull { it.className != Logger2::class.java.name && it.className != AssistantConstants::class.java.name }
            ?.className?.substringAfterLast('.')?.substringBefore('$') ?: "App"
        return cls
    }

    /** Switch between DEBUG and INFO and rebuild the default sink for the chosen level. */
    fun setDebugMode(isDebug: Boolean) {
        level = if (isDebug) LogLevel.DEBUG else LogLevel.INFO
        // Clearing first leaves exactly one default sink; listeners added elsewhere are dropped.
        listeners.clear()
        listeners += EventHandler(level)
    }

    /** Attach a structured field for the current thread. */
    fun putContextField(key: String, value: String) {
        context.get()?.put(key, value)
    }

    /** Builds the event only when the level passes and some sink takes it. */
    fun log(level: LogLevel, tag: String, throwable: Throwable? = null, message: () -> String) {
        if (level.pri < this.level.pri) return
        val sinks = listeners.filter { level.pri >= it.minLevel.pri && it.isLoggable(level, tag) }
        if (sinks.isEmpty()) return
        val event = Event(
            level, tag, message(), throwable, context.get()?.toMap() ?: emptyMap(), System.currentTimeMillis()
        )
        sinks.forEach { it.write(event) }
    }

    fun debug(tag: String = callerTag(), message: () -> String) = log(LogLevel.DEBUG, tag, null, message)

    fun info(tag: String = callerTag(), message: () -> String) = log(LogLevel.INFO, tag, null, message)

    fun error(tag: String = callerTag(), throwable: Throwable? = null, message: () -> String) =
        log(LogLevel.ERROR, tag, throwable, message)

    fun d(tag: String = callerTag(), message: () -> String) = log(LogLevel.DEBUG, tag, null, message)

    fun d(tag: String, message: String) = log(LogLevel.DEBUG, tag) { message }

    fun d(message: String) = log(LogLevel.DEBUG, callerTag()) { message }

    fun w(tag: String = callerTag(), message: () -> String) = log(LogLevel.WARN, tag, null, message)

    fun e(tag: String, message: String, throwable: Throwable? = null) = log(LogLevel.ERROR, tag, throwable) { message }
}
