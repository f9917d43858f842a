// Stand-in for the chat SDK's public file-message create params (the SDK is not served; the
// project's FileMessage2 and send commands name them): a file given by its url, with its name, size
// and type.
package com.sendbird.android.params

import com.sendbird.android.message.ThumbnailSize

class FileMessageCreateParams(var fileUrl: String? = null) : BaseMessageCreateParams() {
    var message: String? = null
    var fileName: String? = null
    var fileSize: Int? = null
    var mimeType: String? = null
    var thumbnailSizes: List<ThumbnailSize>? = null
}
