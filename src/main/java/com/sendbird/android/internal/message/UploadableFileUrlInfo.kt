package com.sendbird.android.internal.message

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * A file that is already uploaded, as a file message sends it: its url, thumbnails, whether the url
 * needs the session's auth, its size, name and type. Written from its callers: the message
 * creators and `FileMessage2` build it in this order, `FileMessageCommand` reads its fields and both
 * the command and `FileMessageRequest` send each file of a message under "files" as [toJson].
 */
class UploadableFileUrlInfo(
    val fileUrl: String,
    val thumbnails: JsonArray?,
    val requireAuth: Boolean,
    val fileSize: Int,
    val fileName: String?,
    val fileType: String?,
) {
    /** One entry of a message's "files": the keys the command's own file fields use. */
    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("url", fileUrl)
        fileName?.let { addProperty("name", it) }
        fileType?.let { addProperty("type", it) }
        addProperty("size", fileSize)
        thumbnails?.let { add("thumbnails", it) }
        if (requireAuth) addProperty("require_auth", true)
    }
}
