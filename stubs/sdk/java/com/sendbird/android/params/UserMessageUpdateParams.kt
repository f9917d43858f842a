// Stand-in for the chat SDK's public user-message update params (the SDK is not served; the
// project's UserMessageUpdateCommand names them): a text message's new text and mention template.
package com.sendbird.android.params

class UserMessageUpdateParams(var message: String? = null) : BaseMessageUpdateParams() {
    var mentionedMessageTemplate: String? = null
}
