package com.sendbird.android.internal.message

import app.messageform.FileMessage2
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.message.UploadableFileInfo

/**
 * The send data of a file message whose file is uploaded: its channel, the pending message and the
 * upload's info (where the file now is). Written from its caller: the message creators build the
 * file message frame from a(), b() and e().
 */
internal class f_2(
    private val channel: BaseChannel,
    private val fileMessage: FileMessage2,
    private val uploadedFileInfo: UploadableFileInfo,
) {
    fun a(): BaseChannel = channel

    fun b(): FileMessage2 = fileMessage

    fun e(): UploadableFileInfo = uploadedFileInfo
}
