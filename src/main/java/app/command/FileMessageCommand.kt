package app.command

import app.command.base.FallbackApiHandler
import app.message.request.FileMessageRequest
import app.message.type.MessageEventType
import app.messageform.AppleCriticalAlertOptions
import app.messageform.MentionType
import app.messageform.NotificationMode
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.q_2
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.message.MessageMetaArray

/**
 * Carries one or more uploaded files. The first entry of uploadableFileUrlInfoList fills the
 * top-level url, name, type and size fields, and the whole list goes under "files".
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
    override var fallbackApi: FallbackApiHandler? = null

    /**
     * first() throws NoSuchElementException when uploadableFileUrlInfoList is empty, so callers
     * must supply at least one entry.
     */
    fun toFileRequest(isOpenChannel: Boolean, currentUserId: String?): FileMessageRequest {
        val uploadableFileUrlInfo: UploadableFileUrlInfo = uploadableFileUrlInfoList.first()

        // The file size can be -1; in that case the manually given size is used.
        val fileSize = if (uploadableFileUrlInfo.fileSize == -1) manualFileSize else uploadableFileUrlInfo.fileSize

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
            appData = data,
            thumbnailInfoList = uploadableFileUrlInfo.thumbnails,
            requireAuth = uploadableFileUrlInfo.requireAuth,
            mentionType = mentionType,
            mentionedUserIds = mentionedUserIds,
            pushOption = pushOption,
            metaArrays = metaArrays,
            appleCriticalAlertOptions = appleCriticalAlertOptions,
            replyToChannel = replyToChannel,
            pinnedMessage = pinnedMessage,
            uploadableFileUrlInfoList = uploadableFileUrlInfoList,
            pollId = pollId,
            currentUserId = currentUserId
        )
    }

    override fun toJson(): JsonObject {
        // Shared message fields come first, then the file fields are added to the same object.
        val json = buildJson()
        val uploadableFileUrlInfo = uploadableFileUrlInfoList.first()

        q_2.c(json, "url", uploadableFileUrlInfo.fileUrl)
        q_2.c(json, "name", uploadableFileUrlInfo.fileName)
        q_2.c(json, "type", uploadableFileUrlInfo.fileType)
        // The raw size is written here, so -1 is sent as is; the manualFileSize substitution only
        // happens in toFileRequest.
        json.addProperty("size", uploadableFileUrlInfo.fileSize)
        q_2.c(json, "thumbnails", uploadableFileUrlInfo.thumbnails)
        q_2.b(json, "require_auth", uploadableFileUrlInfo.requireAuth) { uploadableFileUrlInfo.requireAuth }

        // The first entry appears twice, once flattened into the top-level fields above and once
        // inside "files".
        q_2.e(json, "files", uploadableFileUrlInfoList.map { it.toJson() })
        return json
    }
}
