package channel.request

import api.MessageEventType
import api.UpdateRequest
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.c
import com.sendbird.android.auth.internal.utils.d
import com.sendbird.android.auth.internal.utils.e
import com.sendbird.android.auth.internal.utils.k
import endpoint.ApiEndpoint
import app.api.DedupKey
import okhttp3.RequestBody

/**
 * This uses the same mark-as-read endpoint as MarkMessagesAsReadRequest. It sends a single message
 * id and carries a unique id.
 */
class MarkMessageStatusRequest(
    override val currentUserId: String?,
    private val uniqueId: String,
    private val channelUrl: String,
    private val messageId: Long
) : UpdateRequest {

    override val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MARKASREAD.publicUrl(), channelUrl.e())
    override val queued: Boolean = true
    /**
     * One uniqueId yields two dedup keys, one for SYEV and one for READ.
     */
    override val eventTypes: Set<DedupKey> = setOf(
        DedupKey(uniqueId, MessageEventType.SYEV),
        DedupKey(uniqueId, MessageEventType.READ))

    override val body: RequestBody
        get() {
            val json = JsonObject()
            json.addProperty("message_id", messageId)
            json.c("user_id", currentUserId)
            // is_excluded is always true, and message_id is always sent.
            json.addProperty("is_excluded", true)
            json.d("unique_id", uniqueId)
            return json.k()
        }
}
