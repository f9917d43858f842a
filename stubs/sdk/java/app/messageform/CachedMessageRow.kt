// Stand-in for the chat SDK's rebuilding of a message from its cache row (the SDK is not served; the tree's
// cache DAOs call it on BaseMessage): the message as the row's serialized JSON and its own columns give it.
package app.messageform

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.user.Sender

/**
 * The message of a cache row: its serialized_data (the JSON that serializeExcluding wrote) with the
 * message and custom_type columns that the row keeps apart; null when the data is no message JSON.
 */
fun BaseMessage.Companion.fromCachedRow(serializedData: ByteArray?, message: String?, customType: String?): BaseMessage? {
    val json = try {
        JsonParser.parseString(String(serializedData ?: return null, Charsets.UTF_8)).asJsonObject
    } catch (e: RuntimeException) {
        return null
    }
    val text = message ?: json.stringOrNull("message").orEmpty()
    val senderId = json.stringOrNull("user_id")
    return object : BaseMessage() {
        override val message: String = text
        override val sender: Sender? = senderId?.let(::Sender)
        override val messageId: Long = json.longOrZero("message_id")
        override val requestId: String = json.stringOrNull("req_id").orEmpty()
        override val channelUrl: String = json.stringOrNull("channel_url").orEmpty()
        override val createdAt: Long = json.longOrZero("created_at")
        override val updatedAt: Long = json.longOrZero("updated_at")
        override val parentMessageId: Long = json.longOrZero("parent_message_id")
        override val isReplyToChannel: Boolean =
            runCatching { json.get("is_reply_to_channel")?.asBoolean }.getOrNull() ?: false
        override val channelType: ChannelType = ChannelType.fromValue(json.stringOrNull("channel_type").orEmpty())
        override val customType: String? = customType
        override val data: String = json.stringOrNull("data").orEmpty()
        override fun toJson(): JsonObject = super.toJson().also { out ->
            json.get("type")?.let { out.add("type", it) }
        }
    }
}

private fun JsonObject.stringOrNull(key: String): String? =
    runCatching { get(key)?.takeIf { it.isJsonPrimitive }?.asString }.getOrNull()

private fun JsonObject.longOrZero(key: String): Long =
    runCatching { get(key)?.takeIf { it.isJsonPrimitive }?.asLong }.getOrNull() ?: 0L
