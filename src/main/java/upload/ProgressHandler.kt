package upload

/**
 * Told, while a multipart upload is written, how far it has got: the bytes just written, the bytes
 * written so far and the body's total.
 */
fun interface ProgressHandler {
    fun onProgress(requestId: String?, bytesSent: Int, totalBytesSent: Int, totalBytesToSend: Int)
}
