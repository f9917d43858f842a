package chat.errors

import com.sendbird.android.auth.internal.utils.urlEncode
import com.sendbird.android.exception.SendbirdException
import app.log.Logger2
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import upload.MultipartRequestBody
import upload.ProgressHandler
import java.io.File
import java.io.IOException

/**
 * Returns a multipart [RequestBody] that carries [form], this file and the given thumbnail sizes.
 * @receiver The file to submit to the server
 * @param form A map of data to be sent to the server
 * @param fieldFilename The File field in the FormData
 */
@Throws(SendbirdException::class)
internal fun File.createMultipartBody(
    form: Map<String, String>,
    fieldFilename: String,
    thumbnailSizes: List<Pair<Int, Int>>? = listOf(),
    requestId: String? = null,
    progressHandler: ProgressHandler? = null
): RequestBody {
    val headers = mutableListOf<Headers>()
    val body = mutableListOf<RequestBody>()

    // A null argument always makes resolveMimeType probe the file through a URL connection, which
    // can throw SendbirdException.
    val mime = resolveMimeType(null)
    val plainTextMediaType = "text/plain".toMediaTypeOrNull()
    val binaryTypeMediaType = mime.toMediaTypeOrNull()

    // Add data to the body
    for ((key, value) in form) {
        // Each form entry becomes a text/plain part, in map iteration order.
        headers += headersOf("Content-Disposition", """form-data; name="$key"""")
        body += value.toRequestBody(plainTextMediaType)
    }

    Logger2.debug("File: $this")
    Logger2.debug("Mime: $mime")

    // Add file to the body
    headers += headersOf(
        "Content-Disposition", """form-data; name="$fieldFilename"; filename="${name.urlEncode()}"""",
        "Content-Transfer-Encoding", "binary"
    )
    // The file part reads from disk when the body is written, not here.
    body += asRequestBody(binaryTypeMediaType)

    // Parts are numbered from 1: a size (100, 80) at index 0 becomes part thumbnail1 with body
    // "100,80".
    thumbnailSizes?.forEachIndexed { index, (width, height) ->
        headers += headersOf("Content-Disposition", """form-data; name="thumbnail${index + 1}"""")
        body += "$width,$height".toRequestBody(plainTextMediaType)
    }

    return MultipartRequestBody(headers, body, requestId, progressHandler)
}

@Throws(SendbirdException::class)
internal fun File.resolveMimeType(mimeType: String?): String =
    try {
        var resolvedMimeType = mimeType.orEmpty()

        // A non-empty mimeType skips the probe entirely.
        if (resolvedMimeType.isEmpty()) {
            val connection = toURI().toURL().openConnection()
            resolvedMimeType = connection.contentType
            // Closing the stream releases the file handle opened by the content type lookup.
            connection.getInputStream().close()
        }

        resolvedMimeType
    } catch (e: IOException) {
        // I/O failures surface as SendbirdException with code 800220.
        throw SendbirdException(e, 800220)
    } catch (e: StringIndexOutOfBoundsException) {
        "application/octet-stream"
    }
