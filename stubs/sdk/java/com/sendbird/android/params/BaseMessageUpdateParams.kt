// Stand-in for the chat SDK's public message-update params (the SDK is not served; the project's
// update commands name them): the fields an edit of a message may change, null for those it leaves.
package com.sendbird.android.params

import app.messageform.MentionType

abstract class BaseMessageUpdateParams {
    var data: String? = null
    var customType: String? = null
    var mentionType: MentionType? = null
    var mentionedUserIds: List<String>? = null
}
