package app.messageform

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getIntOrDefault
import com.sendbird.android.auth.internal.utils.getStringOrDefault
import session.SessionState

/**
 * A thumbnail of a file message: the largest size asked for, the size made and its url (empty until
 * the server has made it). FileMessage2 reads one from each object of a message's "thumbnails" (or
 * a bare url), makes one per requested size for a message being sent, and writes each back with
 * [toJson] under the same keys.
 */
class FileThumbnail internal constructor(
    context: SessionState,
    val requireAuth: Boolean,
    val maxWidth: Int = 0,
    val maxHeight: Int = 0,
    val realWidth: Int = 0,
    val realHeight: Int = 0,
    val url: String = "",
) {
    internal constructor(context: SessionState, obj: JsonObject, requireAuth: Boolean) : this(
        context,
        requireAuth,
        maxWidth = obj.getIntOrDefault("width", 0),
        maxHeight = obj.getIntOrDefault("height", 0),
        realWidth = obj.getIntOrDefault("real_width", 0),
        realHeight = obj.getIntOrDefault("real_height", 0),
        url = obj.getStringOrDefault("url", ""),
    )

    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("width", maxWidth)
        addProperty("height", maxHeight)
        addProperty("real_width", realWidth)
        addProperty("real_height", realHeight)
        addProperty("url", url)
    }

    override fun toString(): String =
        "FileThumbnail(maxWidth=$maxWidth, maxHeight=$maxHeight, realWidth=$realWidth, realHeight=$realHeight, url='$url', requireAuth=$requireAuth)"
}
