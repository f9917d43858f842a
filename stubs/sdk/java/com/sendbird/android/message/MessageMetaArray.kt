// Stand-in for the chat SDK's message meta array (the SDK is not served): a key with its values, and the Gson
// adapter GsonHolder registers for it.
package com.sendbird.android.message

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** One meta array of a message: {"key": …, "value": [ … ]}. */
class MessageMetaArray(val key: String, val value: List<String> = emptyList()) {
    /** The meta array as a message request sends it. */
    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("key", key)
        add("value", JsonArray().apply { value.forEach { add(it) } })
    }

    class MessageMetaArrayAdapter : JsonSerializer<MessageMetaArray>, JsonDeserializer<MessageMetaArray> {
        override fun serialize(src: MessageMetaArray, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            src.toJson()

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): MessageMetaArray {
            val obj = json.asJsonObject
            return MessageMetaArray(
                obj.get("key")?.asString.orEmpty(),
                obj.getAsJsonArray("value")?.map { it.asString }.orEmpty(),
            )
        }
    }
}
