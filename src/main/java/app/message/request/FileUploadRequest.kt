/*
 * Uploads a local file as multipart form data to the storage endpoint, whose path holds no
 * channel. The channel URL travels instead as the form field channel_url. The request id and the
 * optional progress handler are handed to the multipart builder.
 */
package app.message.request

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.message.ThumbnailSize
import chat.errors.createMultipartBody
import app.api.ClientType
import upload.ProgressHandler
import endpoint.ApiEndpoint
import app.api.request.FileRequest
import okhttp3.RequestBody
import java.io.File

internal class FileUploadRequest(
    override val requestId: String,
    private val file: File,
    val fileName: String?,
    val mimeType: String?,
    private val thumbnailSizes: List<ThumbnailSize>?,
    private val channelUrl: String,
    private val progressHandler: ProgressHandler?,
) : FileRequest {
    private val url: String =
        ApiEndpoint.STORAGE_FILE.publicUrl()

    override fun getUrl(): String = url

    override fun getOkHttpType(): ClientType = ClientType.LONG

    @Throws(SendbirdException::class)
    override fun toRequestBody(): RequestBody {
        // Thumbnail sizes become (maxWidth, maxHeight) pairs, and a null list stays null. Building
        // the body can throw SendbirdException, as declared above.
        return file.createMultipartBody(
            mutableMapOf<String, String>().apply { put("channel_url", channelUrl) },
            "file",
            thumbnailSizes?.map { Pair(it.maxWidth, it.maxHeight) },
            requestId,
            progressHandler
        )
    }

    override fun isSessionKeyRequired(): Boolean = false
}
