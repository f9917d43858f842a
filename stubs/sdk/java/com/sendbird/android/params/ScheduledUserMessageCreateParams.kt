// Stand-in for the chat SDK's public scheduled user-message create params (the SDK is not served; the
// tree's UserMessage names them): a text message to be sent later.
package com.sendbird.android.params

class ScheduledUserMessageCreateParams(var message: String = "") {
    var translationTargetLanguages: List<String>? = null
}
