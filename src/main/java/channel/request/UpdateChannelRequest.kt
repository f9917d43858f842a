package channel.request

import api.UpdateRequest
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.c
import com.sendbird.android.auth.internal.utils.e
import com.sendbird.android.auth.internal.utils.k
import endpoint.ApiEndpoint
import okhttp3.RequestBody

/**
 * The JSON form of the channel update. It has the same fields as UpdateChannelWithFileRequest,
 * except the cover is sent as coverUrl.
 */
class UpdateChannelRequest(
    private val channelUrl: String,
    private val isPublic: Boolean?,
    private val isDistinct: Boolean?,
    private val isDiscoverable: Boolean?,
    private val name: String?,
    private val coverUrl: String?,
    private val data: String?,
    private val customType: String?,
    private val accessCode: String?,
    private val messageSurvivalSeconds: Int?,
    private val operatorUserIds: List<String>?
) : UpdateRequest {

    override val url: String =
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL.publicUrl(), channelUrl.e())
    /**
     * Not queued, the same as the file variant.
     */
    override val queued: Boolean = false

    override val body: RequestBody
        get() {
            val json = JsonObject()
            json.c("is_public", isPublic)
            json.c("is_distinct", isDistinct)
            json.c("is_discoverable", isDiscoverable)
            json.c("name", name)
            json.c("cover_url", coverUrl)
            json.c("data", data)
            json.c("custom_type", customType)
            json.c("access_code", accessCode)
            json.c("message_survival_seconds", messageSurvivalSeconds)
            // The operator list is passed as a list here. The multipart variant encodes it with
            // f() first.
            json.c("operator_ids", operatorUserIds)
            return json.k()
        }
}
