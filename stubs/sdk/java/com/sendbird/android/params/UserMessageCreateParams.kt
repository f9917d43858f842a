// Stand-in for the chat SDK's public user-message create params (the SDK is not served; the
// project's UserMessage, send command and request name them): a text message's text and its send
// options.
package com.sendbird.android.params

class UserMessageCreateParams(var message: String = "") : BaseMessageCreateParams() {
    var mentionedMessageTemplate: String? = null
    var translationTargetLanguages: List<String>? = null

    /** Whether the message is sent by the API request when the socket cannot take it. */
    var useFallbackApi: Boolean = true
}
