package app.command

import app.command.base.WsCommand
import app.message.type.MessageEventType
import app.messageform.AppleCriticalAlertOptions
import app.messageform.MentionType
import app.messageform.NotificationMode
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.o_2
import com.sendbird.android.auth.internal.utils.q_2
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
) : WsCommand(commandType, requestId) {
    /**
     * Fields shared by all outgoing message commands; subclasses such as FileMessageCommand add
     * their own fields to this object.
     */
    fun buildJson(): JsonObject {
        val json = JsonObject()
        q_2.b(json, "parent_message_id", parentMessageId) { parentMessageId > 0 }
        q_2.c(json, "message", message)
        // channel_url is always written, since a message cannot be routed without it.
        json.addProperty("channel_url", channelUrl)
        // Gson writes a null String as JSON null, so "data" and "custom_type" are always present,
        // even when unset.
        json.addProperty("data", data)
        json.addProperty("custom_type", customType)
        q_2.c(json, "mention_type", mentionType?.value)
        // Mentioned user ids are only considered for the USERS mention type; other types never
        // carry them.
        if (mentionType == MentionType.USERS) {
            q_2.e(json, "mentioned_user_ids", mentionedUserIds)
        }
        // A null or empty list adds no "metaarray" key at all.
        if (!metaArrays.isNullOrEmpty()) {
            json.add("metaarray", o_2.c(metaArrays.map { it.e() }))
        }
        q_2.b(json, "push_option", "suppress") { pushOption == NotificationMode.SUPPRESS }
        if (!metaArrays.isNullOrEmpty()) {
            json.add("metaarray", o_2.c(metaArrays.map { it.e() }))
        }
        // The key is left out entirely when no critical alert options are given.
        if (appleCriticalAlertOptions != null) {
            json.add("apple_critical_alert_options", appleCriticalAlertOptions.toJson())
        }
        q_2.b(json, "reply_to_channel", replyToChannel) { replyToChannel }
        q_2.b(json, "pin_message", pinnedMessage) { pinnedMessage }
        q_2.c(json, "poll_id", pollId)
        return json
    }
}
