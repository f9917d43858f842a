/*
 * Builds the JSON body for creating an open channel, posted to the public open-channels URL that
 * is resolved once at construction. Each optional argument goes through addIfNotNull under its
 * snake_case key, and the finished JsonObject is converted with toRequestBody.
 */
package app.openchannel.request

import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.toRequestBody
import app.api.request.ChannelRequest
import com.google.gson.JsonObject
import endpoint.ApiEndpoint
import okhttp3.RequestBody

internal class CreateOpenChannelJsonRequest(
    private val name: String?,
    private val channelUrl: String?,
    private val coverUrl: String?,
    private val data: String?,
    private val customType: String?,
    private val operatorUserIds: List<String>?,
    private val ephemeral: Boolean?
) : ChannelRequest {
    /**
     * This is a val initialised to false, so it stays false for the object's whole life.
     */
    val isSent: Boolean = false
    private val url: String =
        ApiEndpoint.OPENCHANNELS.publicUrl()

    override fun getUrl(): String = url

    override fun toRequestBody(): RequestBody {
        val obj = JsonObject()

        obj.apply {
            this.addIfNotNull("name", name)
            this.addIfNotNull("channel_url", channelUrl)
            this.addIfNotNull("cover_url", coverUrl)
            this.addIfNotNull("data", data)
            this.addIfNotNull("custom_type", customType)
            // The list itself is passed here, whereas the multipart request first passes it
            // through encodeAndJoin.
            this.addIfNotNull("operator_ids", operatorUserIds)
            // The safe call sends the flag as the string "true" or "false", and a null flag stays
            // null instead of becoming "null".
            this.addIfNotNull("is_ephemeral", ephemeral?.toString())
        }

        return obj.toRequestBody()
    }
}
