/*
 * Builds the JSON body for changing a group channel's settings, addressed by its encoded URL on
 * the same endpoint as GetChannelRequest's public form. Every field is nullable and each one is
 * handed to addIfNotNull, so no key is written unconditionally. The cover is given as a URL here,
 * while UpdateChannelWithFileRequest takes an uploaded file.
 */
package channel.request

import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.toRequestBody
import com.sendbird.android.auth.internal.utils.urlEncode
import app.api.request.ApiRequest3
import com.google.gson.JsonObject
import endpoint.ApiEndpoint
import okhttp3.RequestBody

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
) : ApiRequest3 {

    private val url: String =
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL.publicUrl(), channelUrl.urlEncode())

    override fun getUrl(): String = url
    val queued: Boolean = false

    override fun toRequestBody(): RequestBody {
            val json = JsonObject()
            json.addIfNotNull("is_public", isPublic)
            json.addIfNotNull("is_distinct", isDistinct)
            json.addIfNotNull("is_discoverable", isDiscoverable)
            json.addIfNotNull("name", name)
            json.addIfNotNull("cover_url", coverUrl)
            json.addIfNotNull("data", data)
            json.addIfNotNull("custom_type", customType)
            json.addIfNotNull("access_code", accessCode)
            json.addIfNotNull("message_survival_seconds", messageSurvivalSeconds)
            // operator_ids goes into the JSON as a list here, while UpdateChannelWithFileRequest
            // joins it into one string with encodeAndJoin.
            json.addIfNotNull("operator_ids", operatorUserIds)
            return json.toRequestBody()
        }
}
