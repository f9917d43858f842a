// Stand-in for the chat SDK's public thumbnail size (the SDK is not served; the project's file
// upload request names it): the largest width and height of a thumbnail the server makes for an
// upload.
package com.sendbird.android.message

class ThumbnailSize(val maxWidth: Int, val maxHeight: Int)
