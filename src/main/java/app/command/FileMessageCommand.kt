/*
 * Builds the FILE frame for an outgoing file or multi-file message on top of MessageCommand's
 * shared fields. The first UploadableFileUrlInfo in the list supplies the top-level url, name,
 * type, size and thumbnails, while the whole list is also serialized under files. toFileRequest
 * turns the same data into a FileMessageRequest for the API path, and getFallbackApiHandler
 * exposes whatever handler a caller stored in fallbackApi.
 */
package app.command

import app.commandbase.FallbackApiHandler
import app.message.request.FileMessageRequest
import app.commandtype.MessageEventType
import app.messageform.AppleCriticalAlertOptions
import app.messageform.MentionType
import app.messageform.NotificationMode
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.addIfNotEmpty
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.message.MessageMetaArray

/**
 * uploadableFileUrlInfoList must hold at least one entry, because both toFileRequest and toJson
 * call first(), which throws NoSuchElementException on an empty list.
 */
internal class FileMessageCommand(
    requestId: String?,
    parentMessageId: Long,
    channelUrl: String,
    message: String?,
    data: String?,
    customType: String?,
    mentionType: MentionType?,
    mentionedUserIds: List<String>?,
    pushNotificationDeliveryOption: NotificationMode?,
    metaArrays: List<MessageMetaArray>?,
    appleCriticalAlertOptions: AppleCriticalAlertOptions?,
    replyToChannel: Boolean,
    isPinnedMessage: Boolean,
    private val manualFileSize: Int,
    private val uploadableFileUrlInfoList: List<UploadableFileUrlInfo>,
    pollId: Long?
) : MessageCommand(
    commandType = MessageEventType.FILE,
    requestId = requestId,
    message = message,
    parentMessageId = parentMessageId,
    channelUrl = channelUrl,
    data = data,
    customType = customType,
    mentionType = mentionType,
    mentionedUserIds = mentionedUserIds,
    pushOption = pushNotificationDeliveryOption,
    metaArrays = metaArrays,
    appleCriticalAlertOptions = appleCriticalAlertOptions,
    replyToChannel = replyToChannel,
    pinnedMessage = isPinnedMessage,
    pollId = pollId
) {
    /**
     * Starts null and is set only from outside this class; while it stays null,
     * getFallbackApiHandler reports no fallback.
     */
    var fallbackApi: FallbackApiHandler? = null

    override fun getFallbackApiHandler(): FallbackApiHandler? = fallbackApi

    /**
     * Copies every shared field plus the first file's details into the request; isOpenChannel and
     * currentUserId come from the caller because the command does not hold them.
     */
    fun toFileRequest(isOpenChannel: Boolean, currentUserId: String?): FileMessageRequest {
        val uploadableFileUrlInfo: UploadableFileUrlInfo = uploadableFileUrlInfoList.first()

        // The file size can be -1; in that case the manually given size is used.
        val fileSize = if (uploadableFileUrlInfo.fileSize == -1) manualFileSize else uploadableFileUrlInfo.fileSize

        // For example, a first file with size -1 and manualFileSize 2048 gives fileSize 2048,
        // while a known size of 500 is passed through and manualFileSize is ignored.
        return FileMessageRequest(
            isOpenChannel = isOpenChannel,
            requestId = requestId,
            parentMessageId = parentMessageId,
            channelUrl = channelUrl,
            message = message,
            fileUrl = uploadableFileUrlInfo.fileUrl,
            fileName = uploadableFileUrlInfo.fileName,
            fileSize = fileSize,
            fileType = uploadableFileUrlInfo.fileType,
            customType = customType,
            data = data,
            thumbnails = uploadableFileUrlInfo.thumbnails,
            requireAuth = uploadableFileUrlInfo.requireAuth,
            mentionType = mentionType,
            mentionedUserIds = mentionedUserIds,
            pushNotificationDeliveryOption = pushOption,
            metaArrays = metaArrays,
            appleCriticalAlertOptions = appleCriticalAlertOptions,
            replyToChannel = replyToChannel,
            isPinnedMessage = pinnedMessage,
            uploadableFileUrlInfoList = uploadableFileUrlInfoList,
            pollId = pollId,
            currentUserId = currentUserId
        )
    }

    /**
     * Starts from buildJson's shared fields, then adds the first file's details as top-level keys.
     */
    override fun toJson(): JsonObject {
        val json = buildJson()
        val uploadableFileUrlInfo = uploadableFileUrlInfoList.first()

        json.addIfNotNull("url", uploadableFileUrlInfo.fileUrl)
        json.addIfNotNull("name", uploadableFileUrlInfo.fileName)
        json.addIfNotNull("type", uploadableFileUrlInfo.fileType)
        json.addProperty("size", uploadableFileUrlInfo.fileSize)
        json.addIfNotNull("thumbnails", uploadableFileUrlInfo.thumbnails)
        // require_auth is written only when true; false leaves the key out.
        if (uploadableFileUrlInfo.requireAuth) json.addProperty("require_auth", uploadableFileUrlInfo.requireAuth)

        // The full list, first entry included, is serialized here, so the first file's data
        // appears both at the top level and inside files.
        json.addIfNotEmpty("files", uploadableFileUrlInfoList.map { it.toJson() })
        return json
    }
}
