package app.message.request

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.p_2
import com.sendbird.android.auth.internal.utils.q_2
import com.sendbird.android.auth.internal.utils.y_2
import com.sendbird.android.channel.s0_2
import com.sendbird.android.params.UserMessageCreateParams
import app.messageform.MentionType
import app.messageform.NotificationMode
import endpoint.ApiEndpoint
import network.ChannelRequest
import okhttp3.RequestBody

internal class UserMessageRequest(
    private val isOpenChannel: Boolean,
    private val channelUrl: String,
    private val requestId: String,
    val params: UserMessageCreateParams,
    override val currentUserId: String?,
) : ChannelRequest {
    /**
     * The endpoint is chosen the same way as for file messages: open or group channel by
     * isOpenChannel.
     */
    override val url: String = String.format(if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES.publicUrl() else ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES.publicUrl(), y_2.e(channelUrl))

    /**
     * Built once at construction, not per call, so every toRequestBody call serializes this same
     * object.
     */
    private val body = JsonObject().apply {
        addProperty("message_type", s0_2.USER.value)
        q_2.c(this, "user_id", currentUserId)
        q_2.d(this, "req_id", requestId)
        q_2.b(this, "parent_message_id", params.parentMessageId) { params.parentMessageId > 0 }
        // The message text is added without a condition, unlike most fields here.
        addProperty("message", params.message)
        q_2.c(this, "data", params.data)
        q_2.c(this, "custom_type", params.customType)
        q_2.c(this, "mention_type", params.mentionType.value)
        q_2.c(this, "mentioned_message_template", params.mentionedMessageTemplate)
        // Mentioned ids are handed over only for the USERS mention type; other types drop them.
        if (params.mentionType == MentionType.USERS) {
            q_2.e(this, "mentioned_user_ids", params.mentionedUserIds)
        }
        q_2.b(this, "push_option", "suppress") { params.pushNotificationDeliveryOption == NotificationMode.SUPPRESS }
        q_2.c(this, "sorted_metaarray", params.metaArrays?.map { it.e() })
        q_2.c(this, "translations", params.translationTargetLanguages)
        q_2.c(this, "apple_critical_alert_options", params.appleCriticalAlertOptions)
        q_2.b(this, "reply_to_channel", true) { params.replyToChannel }
        q_2.c(this, "poll_id", params.pollId)
        q_2.b(this, "pin_message", true) { params.isPinnedMessage }
    }

    override fun toRequestBody(): RequestBody = p_2.k(body)
}
