package app.message.request

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.p_2
import com.sendbird.android.auth.internal.utils.q_2
import com.sendbird.android.auth.internal.utils.y_2
import app.messageform.FeedbackRating
import endpoint.ApiEndpoint
import network.ChannelRequest
import okhttp3.RequestBody

internal class MessageFeedbackRequest(
    channelUrl: String,
    messageId: Long,
    private val feedbackRating: FeedbackRating,
    private val feedbackComment: String?,
): ChannelRequest {
    /**
     * Feedback only has a group channel endpoint, so no open-channel form is built.
     */
    override val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_FEEDBACKS.publicUrl(),
        y_2.e(channelUrl),
        messageId
    )

    /**
     * This request overrides auth as not required.
     */
    override val isAuthRequired: Boolean = false

    override fun toRequestBody(): RequestBody = p_2.k(JsonObject().apply {
        // The rating is always sent; only the comment may be null.
        addProperty("rating", feedbackRating.value)
        q_2.c(this, "comment", feedbackComment)
    })
}
