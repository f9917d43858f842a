// Stand-in for the chat SDK's public info of an uploaded file (the SDK is not served; the tree's
// upload result handler names it): no member is called yet.
package com.sendbird.android.message

class UploadableFileInfo
