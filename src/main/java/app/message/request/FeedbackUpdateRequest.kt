package app.message.request

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.p_2
import com.sendbird.android.auth.internal.utils.q_2
import com.sendbird.android.auth.internal.utils.y_2
import app.messageform.FeedbackRating
import endpoint.ApiEndpoint
import network.UpdateRequest
import okhttp3.RequestBody

internal class FeedbackUpdateRequest(
    channelUrl: String,
    messageId: Long,
    feedbackId: Long,
    private val feedbackRating: FeedbackRating,
    private val feedbackComment: String?,
): UpdateRequest {
    /**
     * The path carries the feedback id as well as the message id, because this updates existing
     * feedback.
     */
    override val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_FEEDBACKS_FEEDBACKID.publicUrl(),
        y_2.e(channelUrl),
        messageId,
        feedbackId
    )

    override val isAuthRequired: Boolean = false

    /**
     * The body matches the one used to create feedback: a required rating and a nullable comment.
     */
    override fun toRequestBody(): RequestBody = p_2.k(JsonObject().apply {
        addProperty("rating", feedbackRating.value)
        q_2.c(this, "comment", feedbackComment)
    })
}
