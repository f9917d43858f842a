/*
 * Describes posting a file message, whose file is already referenced by URL, to an open or group
 * channel. The constructor picks the endpoint from isOpenChannel and encodes the channel URL into
 * it. toRequestBody then assembles a new JSON object on every call, writing required fields
 * directly and optional ones only when their guard holds.
 */
package app.message.request

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.addIfNotEmpty
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.toRequestBody
import com.sendbird.android.auth.internal.utils.urlEncode
import com.sendbird.android.channel.MessageType
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.message.MessageMetaArray
import app.messageform.AppleCriticalAlertOptions
import app.messageform.MentionType
import app.messageform.NotificationMode
import endpoint.ApiEndpoint
import app.api.request.ChannelRequest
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
     * Only the channel URL is substituted; isOpenChannel chooses between the open and group
     * channel message endpoints.
     */
    private val url = String.format(if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES.publicUrl() else ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES.publicUrl(), channelUrl.urlEncode())

    override fun getUrl(): String = url

    override fun toRequestBody(): RequestBody {
        val json = JsonObject().apply {
            addProperty("message_type", MessageType.FILE.value)
            addIfNotNull("user_id", currentUserId)
            addIfNotEmpty("req_id", requestId)
            // An id of zero or below counts as no parent, so the key is left out and no
            // parent_message_id is sent.
            if (parentMessageId > 0) addProperty("parent_message_id", parentMessageId)
            addIfNotNull("message", message)
            addProperty("url", fileUrl)
            addIfNotNull("file_name", fileName)
            // A size of 0 writes no file_size key, and so does any negative value.
            if (fileSize > 0) addProperty("file_size", fileSize)
            addIfNotNull("file_type", fileType)
            addIfNotNull("custom_type", customType)
            addIfNotNull("data", data)
            addIfNotNull("thumbnails", thumbnails)
            // The boolean flags in this body are written only when true; false produces no key
            // rather than a false value.
            if (requireAuth) addProperty("require_auth", true)
            addIfNotNull("mention_type", mentionType?.value)
            // The user id list is used only for MentionType.USERS; with any other mention type it
            // is not sent, even if it is non-null.
            if (mentionType == MentionType.USERS) {
                addIfNotEmpty("mentioned_user_ids", mentionedUserIds)
            }
            // Only SUPPRESS produces a push_option; every other NotificationMode, and null, sends
            // nothing.
            if (pushNotificationDeliveryOption == NotificationMode.SUPPRESS) addProperty("push_option", "suppress")
            // Each meta array is converted with its own toJson, in list order.
            addIfNotNull("sorted_metaarray", metaArrays?.map { it.toJson() })
            addIfNotNull("apple_critical_alert_options", appleCriticalAlertOptions?.toJson())
            if (replyToChannel) addProperty("reply_to_channel", true)
            if (isPinnedMessage) addProperty("pin_message", true)
            // Each uploadable file info entry is mapped to JSON in list order and added through
            // addIfNotEmpty, unlike the nullable fields above.
            addIfNotEmpty("files", uploadableFileUrlInfoList.map { it.toJson() })
            addIfNotNull("poll_id", pollId)
        }
        return json.toRequestBody()
    }
}
