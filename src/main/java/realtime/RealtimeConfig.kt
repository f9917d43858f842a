package realtime

import assistant.AssistantSerializers
import kotlinx.serialization.json.Json

/** The realtime call's wire settings: its websocket base and the Json of its events and commands. */
object RealtimeConfig {
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        serializersModule = AssistantSerializers.module
    }

    /** The websocket form of [host]: http(s) becomes ws(s); a ws(s) host stays; no trailing slash. */
    fun websocketBase(host: String): String =
        host.trimEnd('/').replaceFirst(Regex("^http"), "ws")

    fun json(): Json = json
}
