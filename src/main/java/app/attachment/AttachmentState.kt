/*
 * Tells whether an attachment's File is already stored or must still be downloaded.
 */
package app.attachment

import java.io.File

sealed class AttachmentState {

    data class AttachmentAvailableInStorage(val file: File) : AttachmentState()

    data object AttachmentToBeDownloaded : AttachmentState()
}
