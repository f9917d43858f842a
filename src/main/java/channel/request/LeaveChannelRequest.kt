package channel.request

import api.UpdateRequest
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.b
import com.sendbird.android.auth.internal.utils.e
import com.sendbird.android.auth.internal.utils.k
import endpoint.ApiEndpoint
import okhttp3.RequestBody

class LeaveChannelRequest(
    private val channelUrl: String,
    private val shouldRemoveOperatorStatus: Boolean,
    override val currentUserId: String?
) : UpdateRequest {

    override val url: String =
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_LEAVE.publicUrl(), channelUrl.e())

    override val body: RequestBody
        get() {
            val json = JsonObject()
            // Gson's addProperty writes a JSON null when currentUserId is null, so the user_id key
            // is always present.
            json.addProperty("user_id", currentUserId)
            json.b("should_remove_operator_status", true) { shouldRemoveOperatorStatus }
            return json.k()
        }
}
