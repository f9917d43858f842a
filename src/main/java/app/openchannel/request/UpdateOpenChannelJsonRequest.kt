package app.openchannel.request

import api.UpdateRequest
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.p_2
import com.sendbird.android.auth.internal.utils.q_2
import com.sendbird.android.auth.internal.utils.y_2
import endpoint.ApiEndpoint
import okhttp3.RequestBody

/**
 * JSON counterpart of the multipart update. channelUrl goes into the path, and the cover is sent
 * as cover_url.
 */
internal class UpdateOpenChannelJsonRequest(
    private val channelUrl: String,
    private val name: String?,
    private val coverUrl: String?,
    private val data: String?,
    private val customType: String?,
    private val operatorUserIds: List<String>?
) : UpdateRequest {
    /**
     * Computed once at construction, unlike the multipart update, which rebuilds its URL in a
     * getter.
     */
    override val url: String = String.format(
        ApiEndpoint.OPENCHANNELS_CHANNELURL.publicUrl(), y_2.e(channelUrl)
    )

    override val isSent: Boolean = false

    override fun body(): RequestBody {
        val obj = JsonObject()

        obj.apply {
            q_2.c(this, "name", name)
            q_2.c(this, "cover_url", coverUrl)
            q_2.c(this, "data", data)
            q_2.c(this, "custom_type", customType)
            q_2.c(this, "operator_ids", operatorUserIds)
        }

        return p_2.k(obj)
    }
}
