// Stand-in for the chat SDK's public message-create params base (the SDK is not served; the project's
// message kinds, send commands and requests name its kinds): what a new message of any kind is sent with.
package com.sendbird.android.params

import app.messageform.AppleCriticalAlertOptions
import app.messageform.MentionType
import app.messageform.NotificationMode
import com.sendbird.android.message.MessageMetaArray

abstract class BaseMessageCreateParams {
    var data: String? = null
    var customType: String? = null
    var mentionType: MentionType = MentionType.USERS
    var mentionedUserIds: List<String>? = null
    var pushNotificationDeliveryOption: NotificationMode = NotificationMode.DEFAULT
    var metaArrays: List<MessageMetaArray>? = null
    var appleCriticalAlertOptions: AppleCriticalAlertOptions? = null

    /** The message this one replies to; 0 for none. */
    var parentMessageId: Long = 0L

    /** Whether a reply is also shown in the channel. */
    var replyToChannel: Boolean = false
    var isPinnedMessage: Boolean = false
    var pollId: Long? = null
}
