/*
 * Builds a multipart body for creating an open channel that carries an uploaded cover image. Text
 * fields are collected into a String map with putIfNotNull and handed to createMultipartBody
 * together with coverFile, under the part name "cover_file". Because the image travels as a file,
 * there is no cover_url field.
 */
package app.openchannel.request

import com.sendbird.android.auth.internal.utils.putIfNotNull
import com.sendbird.android.auth.internal.utils.encodeAndJoin
import app.api.request.ChannelRequest
import chat.errors.createMultipartBody
import com.sendbird.android.exception.SendbirdException
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import java.io.File

internal class CreateOpenChannelMultipartRequest(
    private val name: String?,
    private val channelUrl: String?,
    private val coverFile: File,
    private val data: String?,
    private val customType: String?,
    private val operatorUserIds: List<String>?,
    private val ephemeral: Boolean?
) : ChannelRequest {
    val isSent: Boolean = false
    private val url: String =
        ApiEndpoint.OPENCHANNELS.publicUrl()

    override fun getUrl(): String = url

    @Throws(SendbirdException::class)
    override fun toRequestBody(): RequestBody {
        val params = HashMap<String, String>().also {
            it.putIfNotNull("name", name)
            it.putIfNotNull("channel_url", channelUrl)
            it.putIfNotNull("data", data)
            it.putIfNotNull("custom_type", customType)
            // The map holds only Strings, so the operator list is flattened by encodeAndJoin into
            // one value, which can be called even when the list is null.
            it.putIfNotNull("operator_ids", operatorUserIds.encodeAndJoin())
            it.putIfNotNull("is_ephemeral", ephemeral?.toString())
        }

        return coverFile.createMultipartBody(
            params,
            "cover_file"
        )
    }
}
