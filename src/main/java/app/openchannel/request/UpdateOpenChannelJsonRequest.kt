/*
 * Builds the JSON body for updating an existing open channel. The channel is identified by its
 * encoded URL in the request path, which is formatted once, so unlike the create request the body
 * has no channel_url or is_ephemeral key.
 */
package app.openchannel.request

import app.api.request.ApiRequest3
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.toRequestBody
import com.sendbird.android.auth.internal.utils.urlEncode
import endpoint.ApiEndpoint
import okhttp3.RequestBody

internal class UpdateOpenChannelJsonRequest(
    private val channelUrl: String,
    private val name: String?,
    private val coverUrl: String?,
    private val data: String?,
    private val customType: String?,
    private val operatorUserIds: List<String>?
) : ApiRequest3 {
    private val url: String = String.format(
        ApiEndpoint.OPENCHANNELS_CHANNELURL.publicUrl(), channelUrl.urlEncode()
    )

    override fun getUrl(): String = url

    val isSent: Boolean = false

    override fun toRequestBody(): RequestBody {
        val obj = JsonObject()

        obj.apply {
            addIfNotNull("name", name)
            addIfNotNull("cover_url", coverUrl)
            addIfNotNull("data", data)
            addIfNotNull("custom_type", customType)
            // The list is passed whole here, while the multipart variant joins it first with
            // encodeAndJoin.
            addIfNotNull("operator_ids", operatorUserIds)
        }

        return obj.toRequestBody()
    }
}
