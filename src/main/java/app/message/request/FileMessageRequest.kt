package app.message.request

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.p_2
import com.sendbird.android.auth.internal.utils.q_2
import com.sendbird.android.auth.internal.utils.y_2
import com.sendbird.android.channel.s0_2
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.message.MessageMetaArray
import app.messageform.AppleCriticalAlertOptions
import app.messageform.MentionType
import app.messageform.NotificationMode
import endpoint.ApiEndpoint
import network.ChannelRequest
import okhttp3.RequestBody

internal class FileMessageRequest(
    private val isOpenChannel: Boolean,
    val requestId: String,
    val parentMessageId: Long,
    private val channelUrl: String,
    private val message: String?,
    private val fileUrl: String,
    private val fileName: String?,
    val fileSize: Int,
    private val fileType: String?,
    private val customType: String?,
    private val data: String?,
    private val thumbnails: JsonArray?,
    val requireAuth: Boolean,
    private val mentionType: MentionType?,
    private val mentionedUserIds: List<String>?,
    val pushNotificationDeliveryOption: NotificationMode?,
    private val metaArrays: List<MessageMetaArray>?,
    private val appleCriticalAlertOptions: AppleCriticalAlertOptions?,
    val replyToChannel: Boolean,
    val isPinnedMessage: Boolean,
    private val uploadableFileUrlInfoList: List<UploadableFileUrlInfo>,
    private val pollId: Long?,
    override val currentUserId: String?,
) : ChannelRequest {
    /**
     * Open channels and group channels post to different message endpoints; isOpenChannel alone
     * picks which one.
     */
    override val url = String.format(if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES.publicUrl() else ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES.publicUrl(), y_2.e(channelUrl))

    /**
     * The body is rebuilt on every call, so each call reflects the current field values.
     */
    override fun toRequestBody(): RequestBody {
        val json = JsonObject().apply {
            addProperty("message_type", s0_2.FILE.value)
            q_2.c(this, "user_id", currentUserId)
            q_2.d(this, "req_id", requestId)
            // The condition is false for 0 and negative ids, so those do not count as a reply to a
            // parent.
            q_2.b(this, "parent_message_id", parentMessageId) { parentMessageId > 0 }
            q_2.c(this, "message", message)
            // The url is a non-null field added without a condition, so every file message carries
            // it.
            addProperty("url", fileUrl)
            q_2.c(this, "file_name", fileName)
            // A size of 0 or less fails the condition here.
            q_2.b(this, "file_size", fileSize) { fileSize > 0 }
            q_2.c(this, "file_type", fileType)
            q_2.c(this, "custom_type", customType)
            q_2.c(this, "data", data)
            q_2.c(this, "thumbnails", thumbnails)
            q_2.b(this, "require_auth", true) { requireAuth }
            q_2.c(this, "mention_type", mentionType?.value)
            // Mentioned ids go with the USERS mention type only. Any other type, or a null type,
            // leaves them out even when ids were given.
            if (mentionType == MentionType.USERS) {
                q_2.e(this, "mentioned_user_ids", mentionedUserIds)
            }
            // SUPPRESS is the only mode that yields the "suppress" option; every other mode fails
            // the condition.
            q_2.b(this, "push_option", "suppress") { pushNotificationDeliveryOption == NotificationMode.SUPPRESS }
            q_2.c(this, "sorted_metaarray", metaArrays?.map { it.e() })
            q_2.c(this, "apple_critical_alert_options", appleCriticalAlertOptions)
            q_2.b(this, "reply_to_channel", true) { replyToChannel }
            q_2.b(this, "pin_message", true) { isPinnedMessage }
            // Each call maps the upload list afresh, so an empty list still gives an empty mapped
            // list.
            q_2.e(this, "files", uploadableFileUrlInfoList.map { it.toJson() })
            q_2.c(this, "poll_id", pollId)
        }
        return p_2.k(json)
    }
}
