/*
 * Adds total byte progress to the sent-message callback it inherits.
 */
package app.chat.handlers

interface FileSendProgressHandler : MessageSendHandler {
    fun onTotalProgressUpdated(bytesSent: Int, totalBytesSent: Int, totalBytesToSend: Int)
}
