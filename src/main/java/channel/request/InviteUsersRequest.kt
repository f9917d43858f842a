package channel.request

import api.ChannelRequest
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.c
import com.sendbird.android.auth.internal.utils.e
import com.sendbird.android.auth.internal.utils.k
import endpoint.ApiEndpoint
import okhttp3.RequestBody

/**
 * The given userIds are sent as they are to the channel's invite endpoint. The current user's id
 * is not added.
 */
class InviteUsersRequest(
    private val channelUrl: String,
    private val userIds: List<String>
) : ChannelRequest {

    override val url: String =
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_INVITE.publicUrl(), channelUrl.e())
    override val queued: Boolean = false

    override val body: RequestBody
        get() {
            val json = JsonObject()
            json.add("user_ids", userIds.c())
            return json.k()
        }
}
