/*
 * Builds a mark-as-read request for a channel, sending the current user's id and a list of message
 * ids as JSON to the same endpoint as MarkMessageStatusRequest.
 */
package channel.request

import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.toRequestBody
import com.sendbird.android.auth.internal.utils.urlEncode
import app.api.request.ApiRequest3
import com.google.gson.JsonObject
import endpoint.ApiEndpoint
import okhttp3.RequestBody

class MarkMessagesAsReadRequest(
    private val channelUrl: String,
    override val currentUserId: String?,
    private val messageIds: List<Long> = emptyList()
) : ApiRequest3 {

    private val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MARKASREAD.publicUrl(), channelUrl.urlEncode())

    override fun getUrl(): String = url
    val queued: Boolean = true

    override fun toRequestBody(): RequestBody {
            val json = JsonObject()
            json.addIfNotNull("user_id", currentUserId)
            // messageIds is non-nullable and defaults to an empty list, so a value always reaches
            // addIfNotNull. With no ids given, that value is the empty list.
            json.addIfNotNull("message_ids", messageIds)
            return json.toRequestBody()
        }
}
