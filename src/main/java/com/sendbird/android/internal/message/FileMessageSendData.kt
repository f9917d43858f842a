package com.sendbird.android.internal.message

import app.messageform.FileMessage2
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.message.UploadableFileInfo

/**
 * The send data of a file message whose file is uploaded: its channel, the pending message and the
 * upload's info (where the file now is). Written from its caller: the message creators build the
 * file message frame from channel, fileMessage and uploadedFileInfo.
 */
internal class FileMessageSendData(
    val channel: BaseChannel,
    val fileMessage: FileMessage2,
    val uploadedFileInfo: UploadableFileInfo,
)
