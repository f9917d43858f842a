/*
 * Builds the request for the current user to leave a group channel, sending the user id as JSON to
 * the leave endpoint.
 */
package channel.request

import com.sendbird.android.auth.internal.utils.toRequestBody
import com.sendbird.android.auth.internal.utils.urlEncode
import app.api.request.ApiRequest3
import com.google.gson.JsonObject
import endpoint.ApiEndpoint
import okhttp3.RequestBody

class LeaveChannelRequest(
    private val channelUrl: String,
    private val shouldRemoveOperatorStatus: Boolean,
    override val currentUserId: String?
) : ApiRequest3 {

    private val url: String =
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_LEAVE.publicUrl(), channelUrl.urlEncode())

    override fun getUrl(): String = url

    override fun toRequestBody(): RequestBody {
            val json = JsonObject()
            // Gson's addProperty stores JsonNull for a null String, so a null currentUserId is
            // sent as user_id: null rather than omitted.
            json.addProperty("user_id", currentUserId)
            // The flag is written only when true; false leaves the key out.
            if (shouldRemoveOperatorStatus) json.addProperty("should_remove_operator_status", true)
            return json.toRequestBody()
        }
}
