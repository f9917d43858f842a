package com.sendbird.android.internal.message

import app.messageform.MultipleFilesMessage
import com.sendbird.android.channel.BaseChannel

/**
 * The send data of a multiple-files message whose files are uploaded: its channel and the pending
 * message (the uploads' infos are in its create params). Written from its caller: the message
 * creators build the frame from channel and multipleFilesMessage.
 */
internal class MultipleFilesMessageSendData(
    val channel: BaseChannel,
    val multipleFilesMessage: MultipleFilesMessage,
)
