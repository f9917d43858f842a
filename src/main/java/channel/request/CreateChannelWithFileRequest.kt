/*
 * Builds a multipart request for creating a group channel when the cover is an uploaded file
 * rather than a URL. Member and operator ids are resolved the same way as in CreateChannelRequest.
 * Every setting is turned into a string form field, and the map is handed to createMultipartBody
 * with the file under the part name cover_file. No cover_url field is written.
 */
package channel.request

import com.sendbird.android.auth.internal.utils.toIdList
import com.sendbird.android.auth.internal.utils.putIfNotNull
import com.sendbird.android.auth.internal.utils.encodeAndJoin
import app.api.request.ChannelRequest
import app.channel.query2.GroupChannelCreateParams
import com.sendbird.android.exception.SendbirdException
import endpoint.ApiEndpoint
import java.io.File
import chat.errors.createMultipartBody
import okhttp3.RequestBody
import app.cache4.UserIds

class CreateChannelWithFileRequest(
    private val params: GroupChannelCreateParams,
    private val coverFile: File,
    override val currentUserId: String?,
    private val includeCurrentUser: Boolean = true
) : ChannelRequest {

    private val url: String =
        ApiEndpoint.GROUPCHANNELS.publicUrl()

    override fun getUrl(): String = url

    /**
     * No throw appears in this method itself, so a SendbirdException can only come from the
     * helpers it calls.
     */
    @Throws(SendbirdException::class)
    override fun toRequestBody(): RequestBody {
            // A form field holds only strings, so each Boolean and Int below is converted with
            // toString. For example, distinct = true becomes "true" and messageSurvivalSeconds =
            // 600 becomes "600".
            val paramsMap: MutableMap<String, String> = HashMap()
            val userIds = params.membersPair.toIdList { it.userId }.let {
                if (includeCurrentUser) UserIds.withCurrentUserId(it)
                else it ?: emptyList()
            }.toList()
            val operatorIds = params.operatorsPair?.toIdList { it.userId }?.toList()

            // Falls back to a plain comma-separated list when the encoded form is null
            paramsMap["user_ids"] = userIds.encodeAndJoin() ?: userIds.joinToString(",")
            // Operator ids use encodeAndJoin with no fallback, unlike user_ids, so a null result
            // is passed on to putIfNotNull.
            paramsMap.putIfNotNull("operator_ids", operatorIds?.encodeAndJoin())
            paramsMap.putIfNotNull("is_super", params.superChannel?.toString())
            paramsMap.putIfNotNull("is_broadcast", params.broadcast?.toString())
            paramsMap.putIfNotNull("is_exclusive", params.exclusive?.toString())
            paramsMap.putIfNotNull("is_public", params.publicChannel?.toString())
            paramsMap.putIfNotNull("is_ephemeral", params.ephemeral?.toString())
            paramsMap.putIfNotNull("is_distinct", params.distinct?.toString())
            paramsMap.putIfNotNull("is_discoverable", params.discoverable?.toString())
            paramsMap.putIfNotNull("channel_url", params.channelUrl)
            paramsMap.putIfNotNull("name", params.name)
            paramsMap.putIfNotNull("data", params.data)
            paramsMap.putIfNotNull("custom_type", params.customType)
            paramsMap.putIfNotNull("access_code", params.accessCode)
            paramsMap.putIfNotNull("strict", params.strict?.toString())
            paramsMap.putIfNotNull("message_survival_seconds", params.messageSurvivalSeconds?.toString())

            return coverFile.createMultipartBody(paramsMap, "cover_file")
        }
}
