/*
 * Sealed base holding the fields shared by outgoing message frames, such as channel, mentions,
 * push option and meta arrays. buildJson turns them into the common part of the payload, and
 * subclasses like FileMessageCommand call it from toJson and then add their own keys. The request
 * id is taken from the caller when given, otherwise generated, and stays fixed for the object's
 * life.
 */
package app.command

import app.commandbase.WsCommand
import app.commandtype.MessageEventType
import app.messageform.AppleCriticalAlertOptions
import app.messageform.MentionType
import app.messageform.NotificationMode
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.addIfNotEmpty
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.toJsonArray
import com.sendbird.android.message.MessageMetaArray

/**
 * Command for outgoing messages.
 */
internal sealed class MessageCommand(
    commandType: MessageEventType,
    requestId: String?,
    val message: String?,
    val parentMessageId: Long,
    val channelUrl: String,
    val data: String?,
    val customType: String?,
    val mentionType: MentionType?,
    val mentionedUserIds: List<String>?,
    val pushOption: NotificationMode?,
    val metaArrays: List<MessageMetaArray>?,
    val appleCriticalAlertOptions: AppleCriticalAlertOptions?,
    val replyToChannel: Boolean,
    val pinnedMessage: Boolean,
    val pollId: Long?,
) : WsCommand(commandType) {
    // The frame's req_id is the message's own request id, so the server's answer finds the pending message.
    override val requestId: String = requestId ?: nextRequestId()

    /**
     * Returns a fresh object on each call, so a subclass can add its own keys without affecting
     * later calls.
     */
    fun buildJson(): JsonObject {
        val json = JsonObject()
        // A parent id of 0 or below means the message is not a reply, and the key is omitted.
        if (parentMessageId > 0) json.addProperty("parent_message_id", parentMessageId)
        json.addIfNotNull("message", message)
        json.addProperty("channel_url", channelUrl)
        // data and custom_type are always present; Gson's addProperty writes a JSON null when the
        // value is null.
        json.addProperty("data", data)
        json.addProperty("custom_type", customType)
        json.addIfNotNull("mention_type", mentionType?.value)
        // Mentioned user ids are sent only for the USERS mention type; with any other type the
        // list is ignored even if it is set.
        if (mentionType == MentionType.USERS) {
            json.addIfNotEmpty("mentioned_user_ids", mentionedUserIds)
        }
        if (!metaArrays.isNullOrEmpty()) {
            json.add("metaarray", metaArrays.map { it.toJson() }.toJsonArray())
        }
        // Only SUPPRESS is written; any other mode, or null, leaves push_option out.
        if (pushOption == NotificationMode.SUPPRESS) json.addProperty("push_option", "suppress")
        if (!metaArrays.isNullOrEmpty()) {
            json.add("metaarray", metaArrays.map { it.toJson() }.toJsonArray())
        }
        if (appleCriticalAlertOptions != null) {
            json.add("apple_critical_alert_options", appleCriticalAlertOptions.toJson())
        }
        // Both flags are written only when true.
        if (replyToChannel) json.addProperty("reply_to_channel", replyToChannel)
        if (pinnedMessage) json.addProperty("pin_message", pinnedMessage)
        json.addIfNotNull("poll_id", pollId)
        return json
    }
}
