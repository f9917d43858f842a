/*
 * Sends a text message to an open or group channel, built from a UserMessageCreateParams object.
 * Both the URL and the JSON body are computed once, when the object is created, and each
 * toRequestBody call serializes that same stored object.
 */
package app.message.request

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.addIfNotEmpty
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.toRequestBody
import com.sendbird.android.auth.internal.utils.urlEncode
import com.sendbird.android.channel.MessageType
import com.sendbird.android.params.UserMessageCreateParams
import app.messageform.MentionType
import app.messageform.NotificationMode
import endpoint.ApiEndpoint
import app.api.request.ChannelRequest
import okhttp3.RequestBody

internal class UserMessageRequest(
    private val isOpenChannel: Boolean,
    private val channelUrl: String,
    private val requestId: String,
    val params: UserMessageCreateParams,
    override val currentUserId: String?,
) : ChannelRequest {
    private val url: String = String.format(if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES.publicUrl() else ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES.publicUrl(), channelUrl.urlEncode())

    override fun getUrl(): String = url

    /**
     * This runs after url is set, in declaration order; currentUserId is a constructor property,
     * so it is already available here.
     */
    private val body = JsonObject().apply {
        addProperty("message_type", MessageType.USER.value)
        addIfNotNull("user_id", currentUserId)
        addIfNotEmpty("req_id", requestId)
        // A parent id of zero or less is not sent.
        if (params.parentMessageId > 0) addProperty("parent_message_id", params.parentMessageId)
        // message is written unconditionally, unlike the optional fields after it.
        addProperty("message", params.message)
        addIfNotNull("data", params.data)
        addIfNotNull("custom_type", params.customType)
        addIfNotNull("mention_type", params.mentionType.value)
        addIfNotNull("mentioned_message_template", params.mentionedMessageTemplate)
        // Mentioned user ids go out only for MentionType.USERS.
        if (params.mentionType == MentionType.USERS) {
            addIfNotEmpty("mentioned_user_ids", params.mentionedUserIds)
        }
        // Only SUPPRESS yields a push_option key; other modes send none.
        if (params.pushNotificationDeliveryOption == NotificationMode.SUPPRESS) addProperty("push_option", "suppress")
        addIfNotNull("sorted_metaarray", params.metaArrays?.map { it.toJson() })
        addIfNotNull("translations", params.translationTargetLanguages)
        addIfNotNull("apple_critical_alert_options", params.appleCriticalAlertOptions?.toJson())
        // reply_to_channel and pin_message are written only when true; false leaves them out.
        if (params.replyToChannel) addProperty("reply_to_channel", true)
        addIfNotNull("poll_id", params.pollId)
        if (params.isPinnedMessage) addProperty("pin_message", true)
    }

    override fun toRequestBody(): RequestBody = body.toRequestBody()
}
