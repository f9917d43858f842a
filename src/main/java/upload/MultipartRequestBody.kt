package upload

import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * A multipart form (each header set with its part, in order) whose writing reports its progress to
 * [progressHandler] under [requestId].
 */
internal class MultipartRequestBody(
    headers: List<Headers>,
    parts: List<RequestBody>,
    private val requestId: String?,
    private val progressHandler: ProgressHandler?,
) : RequestBody() {
    private val body: MultipartBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
        headers.zip(parts).forEach { (h, part) -> addPart(h, part) }
    }.build()

    override fun contentType(): MediaType = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val handler = progressHandler ?: return body.writeTo(sink)
        val total = contentLength()
        var written = 0L
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                handler.onProgress(requestId, byteCount.toInt(), written.toInt(), total.toInt())
            }
        }.buffer()
        body.writeTo(counting)
        counting.flush()
    }
}
