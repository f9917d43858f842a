/*
 * Models the outcome of fetching an attachment as one of two cases, each keyed by file name,
 * message id and conversation id.
 */
package app.attachment

import java.io.File

sealed class AttachmentDownloadResult {

    data class DownloadAttachmentSuccess(
        val file: File,
        val fileName: String,
        val messageId: String,
        val conversationId: String,
    ) : AttachmentDownloadResult()

    /**
     * Carries no File, so only the name and ids identify the failure.
     */
    data class DownloadAttachmentFailed(
        val fileName: String,
        val messageId: String,
        val conversationId: String,
    ) : AttachmentDownloadResult()
}
