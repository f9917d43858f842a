/*
 * Builds a multipart request that updates a group channel and uploads a new cover image in the
 * same call, on the same endpoint as UpdateChannelRequest. Each setting becomes a string form
 * field passed through putIfNotNull, and the map goes to createMultipartBody with the file under
 * cover_file. Unlike the JSON update, it writes no cover_url field and returns ClientType.LONG for
 * its HTTP client type.
 */
package channel.request

import com.sendbird.android.auth.internal.utils.putIfNotNull
import com.sendbird.android.auth.internal.utils.encodeAndJoin
import com.sendbird.android.auth.internal.utils.urlEncode
import app.api.request.ApiRequest3
import com.sendbird.android.exception.SendbirdException
import endpoint.ApiEndpoint
import java.io.File
import chat.errors.createMultipartBody
import app.api.ClientType
import okhttp3.RequestBody

class UpdateChannelWithFileRequest(
    private val channelUrl: String,
    private val isPublic: Boolean?,
    private val isDistinct: Boolean?,
    private val isDiscoverable: Boolean?,
    private val name: String?,
    private val coverFile: File,
    private val data: String?,
    private val customType: String?,
    private val accessCode: String?,
    private val messageSurvivalSeconds: Int?,
    private val operatorUserIds: List<String>?
) : ApiRequest3 {

    private val url: String =
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL.publicUrl(), channelUrl.urlEncode())

    override fun getUrl(): String = url
    val queued: Boolean = false
    override fun getOkHttpType(): ClientType = ClientType.LONG

    @Throws(SendbirdException::class)
    override fun toRequestBody(): RequestBody {
            // Booleans and Ints are turned into text. For example, isPublic = false gives "false"
            // and messageSurvivalSeconds = 3600 gives "3600".
            val paramsMap: MutableMap<String, String> = HashMap()
            paramsMap.putIfNotNull("is_public", isPublic?.toString())
            paramsMap.putIfNotNull("is_distinct", isDistinct?.toString())
            paramsMap.putIfNotNull("is_discoverable", isDiscoverable?.toString())
            paramsMap.putIfNotNull("name", name)
            paramsMap.putIfNotNull("data", data)
            paramsMap.putIfNotNull("custom_type", customType)
            paramsMap.putIfNotNull("access_code", accessCode)
            paramsMap.putIfNotNull("message_survival_seconds", messageSurvivalSeconds?.toString())
            // operatorUserIds is joined into one string by encodeAndJoin, and a null list passes
            // null to putIfNotNull.
            paramsMap.putIfNotNull("operator_ids", operatorUserIds?.encodeAndJoin())

            return coverFile.createMultipartBody(paramsMap, "cover_file")
        }
}
