// Stand-in for the chat SDK's public info of a file to upload (the SDK is not served; the
// project's upload result handler and message creators name it): once uploaded, where the file
// now is.
package com.sendbird.android.message

import com.sendbird.android.internal.message.UploadableFileUrlInfo

class UploadableFileInfo {
    /** The uploaded file's url info; null until the upload is done. */
    var uploadableFileUrlInfo: UploadableFileUrlInfo? = null
}
