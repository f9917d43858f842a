/*
 * Sends an update to an existing feedback entry on a group channel message. The URL is fixed at
 * construction, while each toRequestBody call builds a new JSON body holding the rating value and
 * the comment.
 */
package app.message.request

import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.urlEncode
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.toRequestBody
import app.messageform.FeedbackRating
import endpoint.ApiEndpoint
import app.api.request.ApiRequest3
import okhttp3.RequestBody

internal class FeedbackUpdateRequest(
    channelUrl: String,
    messageId: Long,
    feedbackId: Long,
    private val feedbackRating: FeedbackRating,
    private val feedbackComment: String?,
): ApiRequest3 {
    /**
     * The template is filled in the order encoded channel URL, message id, feedback id; for
     * example, ids 42 and 7 land in the second and third slots.
     */
    private val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_FEEDBACKS_FEEDBACKID.publicUrl(),
        channelUrl.urlEncode(),
        messageId,
        feedbackId
    )

    override fun getUrl(): String = url

    override fun isSessionKeyRequired(): Boolean = false

    override fun toRequestBody(): RequestBody = JsonObject().apply {
        addProperty("rating", feedbackRating.value)
        this.addIfNotNull("comment", feedbackComment)
    }.toRequestBody()
}
