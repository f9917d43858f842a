package app.openchannel.request

import api.ChannelRequest
import chat.errors.MultipartRequestBuilder
import com.sendbird.android.auth.internal.utils.i_2
import com.sendbird.android.auth.internal.utils.y_2
import com.sendbird.android.exception.SendbirdException
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import java.io.File

/**
 * Creates an open channel with an uploaded cover image. The JSON variant sends a cover URL instead
 * of a file.
 */
internal class CreateOpenChannelMultipartRequest(
    private val name: String?,
    private val channelUrl: String?,
    private val coverFile: File,
    private val data: String?,
    private val customType: String?,
    private val operatorUserIds: List<String>?,
    private val ephemeral: Boolean?
) : ChannelRequest {
    override val isSent: Boolean = false
    override val url: String = ApiEndpoint.OPENCHANNELS.publicUrl()

    @Throws(SendbirdException::class)
    override fun body(): RequestBody {
        val params = HashMap<String, String>().also {
            i_2.c(it, "name", name)
            i_2.c(it, "channel_url", channelUrl)
            i_2.c(it, "data", data)
            i_2.c(it, "custom_type", customType)
            i_2.c(it, "operator_ids", y_2.f(operatorUserIds))
            // Sent as the text "true" or "false"; a null ephemeral is passed through as null.
            i_2.c(it, "is_ephemeral", ephemeral?.toString())
        }

        // The cover image goes in the part named "cover_file", and the params map supplies the
        // other form fields.
        return MultipartRequestBuilder.createMultipartBody(
            coverFile,
            params,
            "cover_file"
        )
    }
}
