/*
 * Builds the request that invites users to a group channel, with the encoded channel URL in the
 * invite endpoint path and a JSON body holding only the user ids.
 */
package channel.request

import com.sendbird.android.auth.internal.utils.toRequestBody
import com.sendbird.android.auth.internal.utils.urlEncode
import com.sendbird.android.auth.internal.utils.toJsonArray
import app.api.request.ChannelRequest
import com.google.gson.JsonObject
import endpoint.ApiEndpoint
import okhttp3.RequestBody

class InviteUsersRequest(
    private val channelUrl: String,
    private val userIds: List<String>
) : ChannelRequest {

    private val url: String =
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_INVITE.publicUrl(), channelUrl.urlEncode())

    override fun getUrl(): String = url
    val queued: Boolean = false

    override fun toRequestBody(): RequestBody {
            val json = JsonObject()
            // user_ids is added unconditionally, so an empty list is sent as [].
            json.add("user_ids", userIds.toJsonArray())
            return json.toRequestBody()
        }
}
