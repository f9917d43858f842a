package app.openchannel.request

import api.UpdateRequest
import chat.errors.MultipartRequestBuilder
import com.sendbird.android.auth.internal.utils.i_2
import com.sendbird.android.auth.internal.utils.y_2
import com.sendbird.android.exception.SendbirdException
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import java.io.File

/**
 * Updates an existing channel named by channelUrl in the path. The body therefore carries no
 * channel_url and no is_ephemeral.
 */
internal class UpdateOpenChannelMultipartRequest(
    private val channelUrl: String,
    private val name: String?,
    private val coverFile: File,
    private val data: String?,
    private val customType: String?,
    private val operatorUserIds: List<String>?
) : UpdateRequest {
    override val isSent: Boolean = false
    /**
     * This is a getter, so the URL is rebuilt from channelUrl on every access.
     */
    override val url: String
        get() = String.format(
            ApiEndpoint.OPENCHANNELS_CHANNELURL.publicUrl(), y_2.e(channelUrl)
        )

    @Throws(SendbirdException::class)
    override fun body(): RequestBody {
        val params = HashMap<String, String>().also {
            i_2.c(it, "name", name)
            i_2.c(it, "data", data)
            i_2.c(it, "custom_type", customType)
            i_2.c(it, "operator_ids", y_2.f(operatorUserIds))
        }

        // Uses the same "cover_file" part name as the create request.
        return MultipartRequestBuilder.createMultipartBody(
            coverFile,
            params,
            "cover_file"
        )
    }
}
