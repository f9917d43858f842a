package channel.request

import api.UpdateRequest
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.c
import com.sendbird.android.auth.internal.utils.e
import com.sendbird.android.auth.internal.utils.k
import endpoint.ApiEndpoint
import okhttp3.RequestBody

/**
 * messageIds defaults to empty, which still produces a request for the channel.
 */
class MarkMessagesAsReadRequest(
    private val channelUrl: String,
    override val currentUserId: String?,
    private val messageIds: List<Long> = emptyList()
) : UpdateRequest {

    override val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MARKASREAD.publicUrl(), channelUrl.e())
    /**
     * Marked as queued, unlike the invite, create and update requests.
     */
    override val queued: Boolean = true

    override val body: RequestBody
        get() {
            val json = JsonObject()
            json.c("user_id", currentUserId)
            json.e("message_ids", messageIds)
            return json.k()
        }
}
