/*
 * Builds a mark-as-read request for a single message, identified by messageId and tagged with a
 * caller-supplied uniqueId, against the channel's mark-as-read endpoint.
 */
package channel.request

import app.api.request.ApiRequest3
import app.commandtype.MessageEventType
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.addIfNotEmpty
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.toRequestBody
import com.sendbird.android.auth.internal.utils.urlEncode
import endpoint.ApiEndpoint
import app.api.DedupKey
import okhttp3.RequestBody

class MarkMessageStatusRequest(
    override val currentUserId: String?,
    private val uniqueId: String,
    private val channelUrl: String,
    private val messageId: Long
) : ApiRequest3 {

    private val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MARKASREAD.publicUrl(), channelUrl.urlEncode())
    val queued: Boolean = true

    override fun getUrl(): String = url
    /**
     * Both dedup keys share uniqueId and differ only in event type, SYEV and READ.
     */
    override val eventTypes: Set<DedupKey> = setOf(
        DedupKey(uniqueId, MessageEventType.SYEV),
        DedupKey(uniqueId, MessageEventType.READ))

    override fun toRequestBody(): RequestBody {
        val json = JsonObject()
        json.addProperty("message_id", messageId)
        json.addIfNotNull("user_id", currentUserId)
        // is_excluded is always true. unique_id goes through addIfNotEmpty, so it depends on the
        // content of uniqueId, while user_id depends only on whether currentUserId is null.
        json.addProperty("is_excluded", true)
        json.addIfNotEmpty("unique_id", uniqueId)
        return json.toRequestBody()
    }
}
