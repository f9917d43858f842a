package app.openchannel.request

import api.ChannelRequest
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.p_2
import com.sendbird.android.auth.internal.utils.q_2
import endpoint.ApiEndpoint
import okhttp3.RequestBody

/**
 * Takes the same fields as the multipart create request, but the cover is given as cover_url and
 * all fields go into one JSON object.
 */
internal class CreateOpenChannelJsonRequest(
    private val name: String?,
    private val channelUrl: String?,
    private val coverUrl: String?,
    private val data: String?,
    private val customType: String?,
    private val operatorUserIds: List<String>?,
    private val ephemeral: Boolean?
) : ChannelRequest {
    override val isSent: Boolean = false
    override val url: String = ApiEndpoint.OPENCHANNELS.publicUrl()

    override fun body(): RequestBody {
        val obj = JsonObject()

        obj.apply {
            q_2.c(this, "name", name)
            q_2.c(this, "channel_url", channelUrl)
            q_2.c(this, "cover_url", coverUrl)
            q_2.c(this, "data", data)
            q_2.c(this, "custom_type", customType)
            // The list itself is passed here, whereas the multipart request first passes it
            // through y_2.f.
            q_2.c(this, "operator_ids", operatorUserIds)
            q_2.c(this, "is_ephemeral", ephemeral?.toString())
        }

        return p_2.k(obj)
    }
}
