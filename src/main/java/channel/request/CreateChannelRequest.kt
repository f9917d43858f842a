/*
 * Builds the JSON body for creating a group channel from a GroupChannelCreateParams, with the
 * cover given as a URL string, aimed at the public group-channels endpoint. Member ids are
 * resolved first, optionally merged with the current user through UserIds. Every other setting is
 * then copied under its wire key, and only user_ids is added unconditionally.
 */
package channel.request

import com.sendbird.android.auth.internal.utils.toIdList
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.toRequestBody
import com.sendbird.android.auth.internal.utils.toJsonArray
import app.api.request.ChannelRequest
import app.channel.query2.GroupChannelCreateParams
import com.google.gson.JsonObject
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import app.cache4.UserIds

class CreateChannelRequest(
    private val params: GroupChannelCreateParams,
    private val coverUrl: String?,
    override val currentUserId: String?,
    private val includeCurrentUser: Boolean = true
) : ChannelRequest {

    private val url: String =
        ApiEndpoint.GROUPCHANNELS.publicUrl()

    override fun getUrl(): String = url

    override fun toRequestBody(): RequestBody {
            val json = JsonObject()

            // When includeCurrentUser is false, a null list from toIdList becomes an empty list,
            // so user_ids is sent as []. When it is true, the list goes to
            // UserIds.withCurrentUserId as it is, null included.
            val userIds = params.membersPair.toIdList { it.userId }.let {
                if (includeCurrentUser) UserIds.withCurrentUserId(it)
                else it ?: emptyList()
            }.toList()
            // operatorIds stays null when operatorsPair is null, which is why operator_ids goes
            // through addIfNotNull instead of add.
            val operatorIds = params.operatorsPair?.toIdList { it.userId }?.toList()

            json.add("user_ids", userIds.toJsonArray())
            json.addIfNotNull("operator_ids", operatorIds)
            json.addIfNotNull("is_super", params.superChannel)
            json.addIfNotNull("is_broadcast", params.broadcast)
            json.addIfNotNull("is_exclusive", params.exclusive)
            json.addIfNotNull("is_public", params.publicChannel)
            json.addIfNotNull("is_ephemeral", params.ephemeral)
            json.addIfNotNull("is_distinct", params.distinct)
            json.addIfNotNull("is_discoverable", params.discoverable)
            json.addIfNotNull("channel_url", params.channelUrl)
            json.addIfNotNull("name", params.name)
            // cover_url comes from the constructor argument, not from params.
            json.addIfNotNull("cover_url", coverUrl)
            json.addIfNotNull("data", params.data)
            json.addIfNotNull("custom_type", params.customType)
            json.addIfNotNull("access_code", params.accessCode)
            json.addIfNotNull("strict", params.strict)
            json.addIfNotNull("message_survival_seconds", params.messageSurvivalSeconds)
            return json.toRequestBody()
        }
}
