/*
 * Creates feedback on a group channel message by posting to the message's feedbacks endpoint. The
 * URL is fixed at construction, and each body call writes the rating value and routes the comment
 * through addIfNotNull.
 */
package app.message.request

import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.urlEncode
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.toRequestBody
import app.messageform.FeedbackRating
import endpoint.ApiEndpoint
import app.api.request.ChannelRequest
import okhttp3.RequestBody

internal class MessageFeedbackRequest(
    channelUrl: String,
    messageId: Long,
    private val feedbackRating: FeedbackRating,
    private val feedbackComment: String?,
): ChannelRequest {
    /**
     * The template is filled with the encoded channel URL and then the message id; unlike the
     * update request, no feedback id is part of the path.
     */
    private val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_FEEDBACKS.publicUrl(),
        channelUrl.urlEncode(),
        messageId
    )

    override fun getUrl(): String = url

    override fun isSessionKeyRequired(): Boolean = false

    override fun toRequestBody(): RequestBody = JsonObject().apply {
        addProperty("rating", feedbackRating.value)
        this.addIfNotNull("comment", feedbackComment)
    }.toRequestBody()
}
