package app.storage

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * A singleton object holding a shared JSON configuration for parsing.
 */
object JsonSerializer {
    /**
     * Created on first use and then shared by every caller.
     */
    private val json by lazy {
        Json {
            ignoreUnknownKeys = true
        }
    }

    /**
     * Parses a string into a JSON element.
     * @param value The JSON string to parse.
     * @return The parsed JSON element.
     */
    @JvmStatic
    fun parseJson(value: String): JsonElement {
        // Malformed input throws a SerializationException; there is no null result.
        return json.parseToJsonElement(value)
    }
}
