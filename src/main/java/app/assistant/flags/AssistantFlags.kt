package app.assistant.flags

import java.util.concurrent.ConcurrentHashMap

/**
 * Named flags the assistant records for the running app (e.g. that the user has used the chat),
 * held in memory for the process's lifetime.
 */
object AssistantFlags {

    private val flags = ConcurrentHashMap<String, String>()

    fun setFlag(name: String, value: String) {
        flags[name] = value
    }
}
