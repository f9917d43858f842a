/*
 * Models a file message that is built either from a server JSON object or, as a pending local
 * send, from FileMessageCreateParams. The JSON constructor reads file fields from a nested "file"
 * object when one exists, and otherwise from top-level keys. toJson writes them back under "file",
 * so copy can rebuild an instance from its own output. The name, fileUrl, fileSize and fileType
 * getters resolve create params first, then scheduled params, then the stored field, so a pending
 * message reports what the caller asked to send.
 */
package app.messageform

import app.channel.broadcast.ChannelManager
import app.serializer.GsonHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.commandbase.WsCommand
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.getBooleanOrDefault
import com.sendbird.android.auth.internal.utils.getBooleanOrNull
import com.sendbird.android.auth.internal.utils.getIntOrDefault
import com.sendbird.android.auth.internal.utils.getJsonArrayOrDefault
import com.sendbird.android.auth.internal.utils.getJsonObjectOrNull
import com.sendbird.android.auth.internal.utils.getStringOrDefault
import com.sendbird.android.auth.internal.utils.toJsonArray
import com.sendbird.android.channel.MessageType
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.ScheduledFileMessageCreateParams
import com.sendbird.android.user.Sender
import session.SessionState

class FileMessage2 : FileMessage {
    /**
     * Set by the params constructor or restored from a "params" key in JSON; while set, it
     * overrides the stored file fields and the message text.
     */
    var fileMessageCreateParams: FileMessageCreateParams? = null
    private val _fileUrl: String
    private val _requireAuth: Boolean
    private val _fileName: String
    private val _fileSize: Int
    private val _fileType: String
    private val _thumbnails: List<FileThumbnail>
    /**
     * Set only by the params constructor; when non-null it replaces _thumbnails in the thumbnails
     * getter.
     */
    private val _thumbnailSizes: List<FileThumbnail>?
    private var _message = ""

    internal constructor(context: SessionState, channelManager: ChannelManager, obj: JsonObject) : super(context, channelManager, obj, null) {
        val file: JsonObject? = obj.getJsonObjectOrNull("file")
        // When a "file" object exists, these lookups return their defaults instead of null, so the
        // top-level key is never read; only require_auth, read as nullable, can still fall back to
        // the top level. For example, a "file" object without "name" yields "File" even if the top
        // level has a name.
        _fileUrl = file?.let { file.getStringOrDefault("url", "") } ?: obj.getStringOrDefault("url", "")
        _requireAuth = file?.let { file.getBooleanOrNull("require_auth") } ?: obj.getBooleanOrDefault("require_auth", false)
        _fileName = file?.let { file.getStringOrDefault("name", "File") } ?: obj.getStringOrDefault("name", "File")
        _fileSize = file?.let { file.getIntOrDefault("size", 0) } ?: obj.getIntOrDefault("size", 0)
        _fileType = file?.let { file.getStringOrDefault("type", "") } ?: obj.getStringOrDefault("type", "")
        // Read with the shared Gson instance, so a message written by toJson keeps its create
        // params across copy.
        fileMessageCreateParams = obj.getJsonObjectOrNull("params")?.let { GsonHolder.gson.fromJson(it, FileMessageCreateParams::class.java) }
        // An object becomes a full thumbnail. A primitive becomes a URL-only thumbnail when
        // element.isString holds. Anything else is dropped.
        _thumbnails = obj.getJsonArrayOrDefault("thumbnails", JsonArray())
            .mapNotNull { element ->
                when (element) {
                    is JsonObject -> FileThumbnail(context, element, _requireAuth)
                    is JsonPrimitive -> if (element.isString) FileThumbnail(context, _requireAuth, url = element.asString) else null
                    else -> null
                }
            }
        _thumbnailSizes = null

        // This runs after the fields above are set because its default comes from name, which
        // depends on them; with no "message" key, the text becomes the file name, such as
        // "report.pdf".
        if (message.isEmpty()) {
            message = obj.getStringOrDefault("message", name)
        }
    }

    /**
     * Builds a pending message with a fresh request id and the current user as sender; the stored
     * file fields stay empty and require_auth stays false, so the getters read their values from
     * params.
     */
    internal constructor(context: SessionState, channelManager: ChannelManager, channel: com.sendbird.android.channel.BaseChannel, params: FileMessageCreateParams) : super(
        context, channelManager, channel,
        requestId = WsCommand.nextRequestId(),
        createdAt = System.currentTimeMillis(),
        sender = Sender.of(context.currentUser, channel.currentUserRole),
        status = SendingStatus.PENDING,
        url = null
    ) {
        this._fileUrl = ""
        this._requireAuth = false
        this._fileName = ""
        this._fileSize = 0
        this._fileType = ""
        _thumbnails = listOf()
        // Each requested size becomes a placeholder thumbnail that carries only a max width and
        // height; if params have no sizes, this stays null and thumbnails falls back to the empty
        // list.
        _thumbnailSizes = params.thumbnailSizes?.map { size ->
            FileThumbnail(
                context, this._requireAuth, maxWidth = size.maxWidth, maxHeight = size.maxHeight
            )
        }

        this.fileMessageCreateParams = params
    }

    private val scheduledParams: ScheduledFileMessageCreateParams? get() {
        return this.getScheduledMessage()?.scheduledParams as? ScheduledFileMessageCreateParams
    }

    override var message: String
        get() = fileMessageCreateParams?.message ?: _message
        protected set(value) {
            _message = value
        }

    /**
     * require_auth goes at the top level, while url, name, type, size and data go in a nested
     * "file" object, matching what the JSON constructor reads first.
     */
    override fun toJson(): JsonObject {
        return super.toJson().also {
            it.addProperty("type", MessageType.FILE.value)
            it.addProperty("require_auth", requireAuth)
            val file = JsonObject()
            file.addProperty("url", fileUrl)
            file.addProperty("name", name)
            file.addProperty("type", fileType)
            file.addProperty("size", fileSize)
            file.addProperty("data", data)
            it.add("file", file)
            it.add("thumbnails", thumbnails.map { thumb -> thumb.toJson() }.toJsonArray())
            it.addIfNotNull("params", fileMessageCreateParams?.let {params -> GsonHolder.gson.toJsonTree(params) })
        }
    }

     /**
      * Copies by serializing to JSON and parsing the result back, then adds the original
      * extraParams to the copy's.
      */
     fun copy(): FileMessage2 {
         val originalExt = this.extraParams
         val newCopy = FileMessage2(context, channelManager, toJson())
         newCopy.extraParams.putAll(originalExt)
         return newCopy
    }

    override val preview: String get() = displayMessage

    override val createParams: FileMessageCreateParams? get() {
        // Server-sourced messages report no create params, even when params were restored from
        // JSON.
        return if (this.messageSource.isFromServer) {
            null
        } else {
            fileMessageCreateParams
        }
    }

    /**
     * Precedence here and in the fileUrl, fileSize and fileType getters is create params, then
     * scheduled params, then the stored field. For example, params with a null fileName and a
     * scheduled name "a.png" yield "a.png".
     */
    val name: String get() = fileMessageCreateParams?.fileName
        ?: scheduledParams?.fileName
        ?: _fileName


    val fileUrl: String get() = fileMessageCreateParams?.fileUrl
        ?: scheduledParams?.fileUrl
        ?: _fileUrl

    /**
     * Unlike the other file getters, this never consults params, so it is always false for a
     * message built from params.
     */
    val requireAuth: Boolean get() = _requireAuth

    val fileSize: Int get() = fileMessageCreateParams?.fileSize
        ?: scheduledParams?.fileSize
        ?: _fileSize

    val thumbnails: List<FileThumbnail> get() = _thumbnailSizes ?: _thumbnails

    override fun toString(): String {
        return "${super.toString()}, FileMessage(requireAuth=$requireAuth, name='$name', size=$fileSize, type='$fileType', thumbnails=$thumbnails, fileMessageCreateParams=${fileMessageCreateParams})"
    }

    val fileType: String get() {
        return fileMessageCreateParams?.mimeType
            ?: scheduledParams?.mimeType
            ?: _fileType
    }


    val uploadableFile: UploadableFileUrlInfo? get() {
        // Null while there is no URL, as for a pending message whose params hold no file URL;
        // thumbnails are passed in their JSON form.
        return if (fileUrl.isNotEmpty()) {
            UploadableFileUrlInfo(
                fileUrl, thumbnails.map { it.toJson() }.toJsonArray(),
                requireAuth, fileSize, name, fileType
            )
        } else null
    }

    /**
     * Appends "?auth=" and the session key to fileUrl only when require_auth is set; otherwise the
     * plain URL is returned.
     */
    val authenticatedUrl: String get() = when (requireAuth) {
        true -> "$fileUrl?auth=${context.sessionKey}"
        false -> fileUrl
    }
}
