// Stand-in for the chat SDK's public scheduled file-message create params (the SDK is not served; the
// tree's FileMessage2 names them): a file message to be sent later.
package com.sendbird.android.params

class ScheduledFileMessageCreateParams(var fileUrl: String? = null) {
    var fileName: String? = null
    var fileSize: Int? = null
    var mimeType: String? = null
}
