package channel.request

import api.ChannelRequest
import app.channel.query2.GroupChannelCreateParams
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.b
import com.sendbird.android.auth.internal.utils.c
import com.sendbird.android.auth.internal.utils.k
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import app.cache4.UserIds

/**
 * This is the JSON form of channel creation. The cover is given as a URL here, not as an uploaded
 * file. Values keep their JSON types instead of being converted to strings.
 */
class CreateChannelRequest(
    private val params: GroupChannelCreateParams,
    private val coverUrl: String?,
    override val currentUserId: String?,
    private val includeCurrentUser: Boolean = true
) : ChannelRequest {

    override val url: String = ApiEndpoint.GROUPCHANNELS.publicUrl()

    override val body: RequestBody
        get() {
            val json = JsonObject()

            // The member handling must match CreateChannelWithFileRequest so both requests send
            // the same user_ids.
            val userIds = params.membersPair.b { it.n() }.let {
                if (includeCurrentUser) UserIds.withCurrentUserId(it)
                else it ?: emptyList()
            }.toList()
            val operatorIds = params.operatorsPair.b(null) { it.n() }?.toList()

            // user_ids is added directly, so it is present even when the list is empty.
            json.add("user_ids", userIds.c())
            json.c("operator_ids", operatorIds)
            json.c("is_super", params.superChannel)
            json.c("is_broadcast", params.broadcast)
            json.c("is_exclusive", params.exclusive)
            json.c("is_public", params.publicChannel)
            json.c("is_ephemeral", params.ephemeral)
            json.c("is_distinct", params.distinct)
            json.c("is_discoverable", params.discoverable)
            json.c("channel_url", params.channelUrl)
            json.c("name", params.name)
            json.c("cover_url", coverUrl)
            json.c("data", params.data)
            json.c("custom_type", params.customType)
            json.c("access_code", params.accessCode)
            json.c("strict", params.strict)
            json.c("message_survival_seconds", params.messageSurvivalSeconds)
            return json.k()
        }
}
