/*
 * Reports each uploaded file by requestId and index, with its UploadableFileInfo or an exception,
 * both nullable.
 */
package app.chat.handlers

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.message.UploadableFileInfo

interface FileUploadResultHandler {
    fun onFileUploaded(
        requestId: String, index: Int,
        uploadableFileInfo: UploadableFileInfo?, e: SendbirdException?
    )
}
