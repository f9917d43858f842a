package app.message.request

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.message.ThumbnailSize
import chat.errors.MultipartRequestBuilder
import app.api.ClientType
import upload.ProgressHandler
import endpoint.ApiEndpoint
import util.PairFactory
import network.FileRequest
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
    override val url: String = ApiEndpoint.STORAGE_FILE.publicUrl()

    override val progressUnit: ClientType = ClientType.LONG

    /**
     * Declared for Java callers, because building the multipart body can throw.
     */
    @Throws(SendbirdException::class)
    override fun toRequestBody(): RequestBody {
        // The channel url goes as a form field beside the file part named "file".
        return MultipartRequestBuilder.createMultipartBody(
            file,
            mutableMapOf<String, String>().apply { put("channel_url", channelUrl) },
            "file",
            thumbnailSizes?.map { PairFactory.create(it.maxWidth, it.maxHeight) },
            requestId,
            progressHandler
        )
    }

    override val isAuthRequired: Boolean = false
}
