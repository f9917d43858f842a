/*
 * Adds per-request byte progress, keyed by a nullable reqId, to the sent-message callback.
 */
package app.chat.handlers

interface FileUploadProgressHandler : MessageSendHandler {
    fun onFileProgressUpdated(
        reqId: String?,
        bytesSent: Int,
        totalBytesSent: Int,
        totalBytesToSend: Int
    )
}
