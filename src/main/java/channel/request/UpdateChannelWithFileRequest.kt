package channel.request

import api.UpdateRequest
import com.sendbird.android.auth.internal.utils.e
import com.sendbird.android.auth.internal.utils.f
import com.sendbird.android.auth.internal.utils.i_2
import com.sendbird.android.exception.SendbirdException
import endpoint.ApiEndpoint
import java.io.File
import chat.errors.MultipartRequestBuilder
import app.api.ClientType
import okhttp3.RequestBody

/**
 * Updates a channel as a multipart request with coverFile as the "cover_file" part. Apart from
 * channelUrl and coverFile, every field may be null. Non-string values are turned into strings
 * with toString.
 */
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
) : UpdateRequest {

    override val url: String =
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL.publicUrl(), channelUrl.e())
    override val queued: Boolean = false
    /**
     * Of these requests, only this one sets payloadType, using ClientType.LONG.
     */
    override val payloadType: ClientType = ClientType.LONG

    override val body: RequestBody
        @Throws(SendbirdException::class)
        get() {
            // A HashMap gives no fixed order for the form fields.
            val paramsMap: MutableMap<String, Any?> = HashMap()
            i_2.c(paramsMap, "is_public", isPublic?.toString())
            i_2.c(paramsMap, "is_distinct", isDistinct?.toString())
            i_2.c(paramsMap, "is_discoverable", isDiscoverable?.toString())
            i_2.c(paramsMap, "name", name)
            i_2.c(paramsMap, "data", data)
            i_2.c(paramsMap, "custom_type", customType)
            i_2.c(paramsMap, "access_code", accessCode)
            i_2.c(paramsMap, "message_survival_seconds", messageSurvivalSeconds?.toString())
            // operator_ids is encoded with f(), the same way the create-with-file request encodes
            // it.
            i_2.c(paramsMap, "operator_ids", operatorUserIds?.f())

            return MultipartRequestBuilder.createMultipartBody(
                coverFile, paramsMap, "cover_file")
        }
}
