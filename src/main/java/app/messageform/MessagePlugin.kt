package app.messageform

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.asJsonObjectOrNull
import com.sendbird.android.auth.internal.utils.getJsonObjectOrNull
import com.sendbird.android.auth.internal.utils.getStringOrDefault

/**
 * A plugin entry of a user message ("plugins"): its type, its vendor and the plugin's own detail
 * object, kept as given. UserMessage reads each entry with [fromJson] and writes it back with
 * [toJson].
 */
class MessagePlugin(
    val type: String,
    val vendor: String,
    val detail: JsonObject?,
) {
    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("type", type)
        addProperty("vendor", vendor)
        addIfNotNull("detail", detail)
    }

    override fun toString(): String = "MessagePlugin(type='$type', vendor='$vendor', detail=$detail)"

    companion object {
        /** An entry that is not an object reads as a plugin with empty type and vendor. */
        fun fromJson(element: JsonElement): MessagePlugin {
            val obj = element.asJsonObjectOrNull() ?: JsonObject()
            return MessagePlugin(
                obj.getStringOrDefault("type", ""),
                obj.getStringOrDefault("vendor", ""),
                obj.getJsonObjectOrNull("detail"),
            )
        }
    }
}
