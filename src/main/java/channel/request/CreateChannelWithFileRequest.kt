package channel.request

import api.ChannelRequest
import app.channel.query2.GroupChannelCreateParams
import com.sendbird.android.auth.internal.utils.b
import com.sendbird.android.auth.internal.utils.f
import com.sendbird.android.auth.internal.utils.i_2
import com.sendbird.android.exception.SendbirdException
import endpoint.ApiEndpoint
import java.io.File
import chat.errors.MultipartRequestBuilder
import okhttp3.RequestBody
import app.cache4.UserIds

/**
 * Creates a group channel as a multipart request. coverFile is sent as the "cover_file" part, and
 * the other settings become form fields. Booleans and numbers are turned into strings with
 * toString, and a null setting stays null instead of becoming the text "null".
 */
class CreateChannelWithFileRequest(
    private val params: GroupChannelCreateParams,
    private val coverFile: File,
    override val currentUserId: String?,
    private val includeCurrentUser: Boolean = true
) : ChannelRequest {

    override val url: String = ApiEndpoint.GROUPCHANNELS.publicUrl()

    override val body: RequestBody
        @Throws(SendbirdException::class)
        get() {
            val paramsMap: MutableMap<String, Any?> = HashMap()
            // If includeCurrentUser is true, the member list goes through
            // UserIds.withCurrentUserId. Otherwise a null list becomes empty. Either way userIds
            // is a non-null list, so user_ids is always written.
            val userIds = params.membersPair.b { it.n() }.let {
                if (includeCurrentUser) UserIds.withCurrentUserId(it)
                else it ?: emptyList()
            }.toList()
            // Unlike userIds, operatorIds can stay null.
            val operatorIds = params.operatorsPair.b(null) { it.n() }?.toList()

            // Falls back to a plain comma-separated list when the encoded form is null
            paramsMap["user_ids"] = userIds.f() ?: userIds.joinToString(",")
            i_2.c(paramsMap, "operator_ids", operatorIds?.f())
            i_2.c(paramsMap, "is_super", params.superChannel?.toString())
            i_2.c(paramsMap, "is_broadcast", params.broadcast?.toString())
            i_2.c(paramsMap, "is_exclusive", params.exclusive?.toString())
            i_2.c(paramsMap, "is_public", params.publicChannel?.toString())
            i_2.c(paramsMap, "is_ephemeral", params.ephemeral?.toString())
            i_2.c(paramsMap, "is_distinct", params.distinct?.toString())
            i_2.c(paramsMap, "is_discoverable", params.discoverable?.toString())
            i_2.c(paramsMap, "channel_url", params.channelUrl)
            i_2.c(paramsMap, "name", params.name)
            i_2.c(paramsMap, "data", params.data)
            i_2.c(paramsMap, "custom_type", params.customType)
            i_2.c(paramsMap, "access_code", params.accessCode)
            i_2.c(paramsMap, "strict", params.strict?.toString())
            i_2.c(paramsMap, "message_survival_seconds", params.messageSurvivalSeconds?.toString())

            // "cover_file" is the part name the file is sent under. It must match the key the JSON
            // variant replaces with cover_url.
            return MultipartRequestBuilder.createMultipartBody(
                coverFile, paramsMap, "cover_file")
        }
}
