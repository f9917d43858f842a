package app.jsonparsing

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import result.Result
import result.error
import result.success

class RawJsonParser(private val json: Json) {

    /**
     * Parses `raw` into a [JsonElement], returning any failure as an error instead of throwing.
     */
    fun parse(raw: String): Result<Throwable, JsonElement> = try {
        success(json.parseToJsonElement(raw))
    } catch (e: Throwable) {
        error(e)
    }
}
