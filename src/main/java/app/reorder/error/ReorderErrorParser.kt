package app.reorder.error

import com.renvalio.reorder.api.model.ReorderError
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Never throws on bad input: any decode failure returns a default ReorderErrorGeneral.
 */
class ReorderErrorParser {
    // Error bodies carry more fields than ReorderErrorGeneral reads.
    private val serializer = Json { ignoreUnknownKeys = true }

    fun parseGeneralError(json: JsonElement?): ReorderError {
        return try {
            // A null or non-object json goes to the else branch, which decodes an empty object.
            val validJsonDecoded = if (json is JsonObject && json.containsKey("errorCode") && json["errorCode"].toString().isNotEmpty()) {
                serializer.decodeFromJsonElement(
                    deserializer = ReorderError.ReorderErrorGeneral.serializer(),
                    element = json,
                )
            } else {
                // Without an error code, decode the object as is, or an empty object when it is missing
                serializer.decodeFromJsonElement(
                    deserializer = ReorderError.ReorderErrorGeneral.serializer(),
                    element = json as? JsonObject ?: JsonObject(content = mapOf()),
                )
            }
            validJsonDecoded
        } catch (ex: SerializationException) {
            // Malformed or mismatched fields give the default error instead of an exception.
            ReorderError.ReorderErrorGeneral()
        }
        catch(ex: ClassCastException) {
            ReorderError.ReorderErrorGeneral()
        }
        catch (ex: RuntimeException) {
            // If for any reason serializer.decodeFromJsonElement throws a RuntimeException.
            ReorderError.ReorderErrorGeneral()
        }
    }
}
