// Stand-in for the chat SDK's public multiple-files message create params (the SDK is not served; the
// tree's send commands name them): the files of one message.
package com.sendbird.android.params

import com.sendbird.android.message.UploadableFileInfo

class MultipleFilesMessageCreateParams(val uploadableFileInfoList: List<UploadableFileInfo>) : BaseMessageCreateParams()
