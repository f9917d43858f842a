/*
 * Builds a multipart update for an open channel that replaces its cover with an uploaded file.
 * Text fields go into a String map and are combined with coverFile by createMultipartBody under
 * "cover_file". The target URL embeds the encoded channel URL, and the channel URL is not sent as
 * a field.
 */
package app.openchannel.request

import com.sendbird.android.auth.internal.utils.putIfNotNull
import com.sendbird.android.auth.internal.utils.encodeAndJoin
import com.sendbird.android.auth.internal.utils.urlEncode
import app.api.request.ApiRequest3
import chat.errors.createMultipartBody
import com.sendbird.android.exception.SendbirdException
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import java.io.File

internal class UpdateOpenChannelMultipartRequest(
    private val channelUrl: String,
    private val name: String?,
    private val coverFile: File,
    private val data: String?,
    private val customType: String?,
    private val operatorUserIds: List<String>?
) : ApiRequest3 {
    val isSent: Boolean = false
    /**
     * The URL is formatted again on every call rather than cached, but all its inputs are vals, so
     * each call gives the same string.
     */
    override fun getUrl(): String =
        String.format(
            ApiEndpoint.OPENCHANNELS_CHANNELURL.publicUrl(), channelUrl.urlEncode()
        )

    @Throws(SendbirdException::class)
    override fun toRequestBody(): RequestBody {
        val params = HashMap<String, String>().also {
            it.putIfNotNull("name", name)
            it.putIfNotNull("data", data)
            it.putIfNotNull("custom_type", customType)
            // The nullable operator list becomes a single string through encodeAndJoin, because
            // the map only accepts String values.
            it.putIfNotNull("operator_ids", operatorUserIds.encodeAndJoin())
        }

        return coverFile.createMultipartBody(
            params,
            "cover_file"
        )
    }
}
