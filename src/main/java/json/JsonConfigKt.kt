/*
 * Shared kotlinx.serialization Json instance that ignores unknown keys and parses input in lenient
 * mode.
 */
package json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

internal val jsonConfig: Json = Json {
    configureJson(this)
}

private fun configureJson(builder: JsonBuilder) {
    builder.ignoreUnknownKeys = true
    builder.isLenient = true
}
