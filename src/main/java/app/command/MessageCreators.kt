package app.command

import app.commandbase.FallbackApiHandler
import app.message.request.FileMessageRequest
import app.message.request.UserMessageRequest
import app.messageform.FileMessage2
import app.messageform.MultipleFilesMessage
import app.messageform.UserMessage
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.internal.message.FileMessageSendData
import com.sendbird.android.internal.message.MultipleFilesMessageSendData
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import session.SessionState

/**
 * Creates a [FileMessageCommand] to be sent to server for the given file message send data and [FileMessageCreateParams].
 * This is used whenever a file is uploaded. Once it is uploaded, we create this command object to be sent to server.
 * Returns null when no file URL is available.
 */
internal fun createFileMessage(fileMessageSendData: FileMessageSendData, params: FileMessageCreateParams): FileMessageCommand? {
    val result = fileMessageSendData.uploadedFileInfo
    // The uploaded URL wins over params.fileUrl; if both are null, no command is created.
    val fileUrl = result.uploadableFileUrlInfo?.fileUrl ?: params.fileUrl
        ?: return null
    val channel: BaseChannel = fileMessageSendData.channel
    val fileMessage: FileMessage2 = fileMessageSendData.fileMessage
    // Without uploaded info, a single-entry list is built from the resolved fileUrl and the
    // pending message's auth flag, size, name and mime type.
    return FileMessageCommand(
        requestId = fileMessage.requestId,
        parentMessageId = fileMessage.parentMessageId,
        channelUrl = channel.url,
        message = params.message,
        data = params.data,
        customType = params.customType,
        mentionType = params.mentionType,
        mentionedUserIds = params.mentionedUserIds,
        pushNotificationDeliveryOption = params.pushNotificationDeliveryOption,
        metaArrays = params.metaArrays,
        appleCriticalAlertOptions = params.appleCriticalAlertOptions,
        replyToChannel = params.replyToChannel,
        isPinnedMessage = params.isPinnedMessage,
        manualFileSize = fileMessage.fileSize,
        uploadableFileUrlInfoList = listOf<UploadableFileUrlInfo>(
            result.uploadableFileUrlInfo
                ?: UploadableFileUrlInfo(
                    fileUrl,
                    null,
                    fileMessage.requireAuth,
                    fileMessage.fileSize,
                    fileMessage.name,
                    fileMessage.fileType
                )
        ),
        pollId = params.pollId
    )
}

/**
 * Creates a [FileMessageCommand] to be sent to server for the given [MultipleFilesMessageSendData] and [MultipleFilesMessageCreateParams].
 * This is used whenever multiple files are uploaded. Once they are uploaded, we create this command object to be sent to server.
 */
internal fun createMultipleFilesMessage(
    multipleFilesMessageSendData: MultipleFilesMessageSendData,
    params: MultipleFilesMessageCreateParams
): FileMessageCommand {
    val channel: BaseChannel = multipleFilesMessageSendData.channel
    val multipleFiles: MultipleFilesMessage = multipleFilesMessageSendData.multipleFilesMessage
    // Entries without uploadableFileUrlInfo are dropped without any error.
    val list = ArrayList<UploadableFileUrlInfo>()
    params.uploadableFileInfoList.forEach { info ->
        info.uploadableFileUrlInfo?.let { list.add(it) }
    }
    // list.first() throws NoSuchElementException if no entry was uploaded. The size comes from
    // that same first entry, so a -1 there stays -1 in toFileRequest.
    return FileMessageCommand(
        requestId = multipleFiles.requestId,
        parentMessageId = multipleFiles.parentMessageId,
        channelUrl = channel.url,
        message = null,
        data = params.data,
        customType = params.customType,
        mentionType = params.mentionType,
        mentionedUserIds = params.mentionedUserIds,
        pushNotificationDeliveryOption = params.pushNotificationDeliveryOption,
        metaArrays = params.metaArrays,
        appleCriticalAlertOptions = params.appleCriticalAlertOptions,
        replyToChannel = params.replyToChannel,
        isPinnedMessage = params.isPinnedMessage,
        manualFileSize = list.first().fileSize,
        uploadableFileUrlInfoList = list,
        pollId = params.pollId
    )
}

/**
 * Creates a [MessageSendCommand] to be sent to server for the given [params], and [pendingMessage].
 * This is used whenever a quick user message is sent. We create this command object to be sent
 * to server.
 */
internal fun createUserMessage(
    context: SessionState,
    channel: BaseChannel,
    pendingMessage: UserMessage,
    params: UserMessageCreateParams
): MessageSendCommand {
    // The lambda is only stored here; the API request runs later, when the handler is invoked.
    val fallbackApiHandler: FallbackApiHandler? = if (params.useFallbackApi) {
        FallbackApiHandler { sendUserMessageRequest(context, channel, pendingMessage, params) }
    } else null

    // silent is always false for messages created this way.
    return MessageSendCommand(
        requestId = pendingMessage.requestId,
        parentMessageId = params.parentMessageId,
        channelUrl = channel.url,
        message = params.message,
        data = params.data,
        customType = params.customType,
        mentionType = params.mentionType,
        mentionedMessageTemplate = params.mentionedMessageTemplate,
        mentionedUserIds = params.mentionedUserIds,
        pushNotificationDeliveryOption = params.pushNotificationDeliveryOption,
        metaArrays = params.metaArrays,
        targetLanguages = params.translationTargetLanguages,
        silent = false,
        appleCriticalAlertOptions = params.appleCriticalAlertOptions,
        pollId = params.pollId,
        replyToChannel = params.replyToChannel,
        isPinnedMessage = params.isPinnedMessage,
        fallbackApiHandler = fallbackApiHandler
    )
}

/**
 * Handles sending a user message request and getting back the response.
 */
private fun sendUserMessageRequest(
    context: SessionState,
    channel: BaseChannel,
    pendingMessage: UserMessage,
    params: UserMessageCreateParams
): UserMessageCommand {
    // The async request is awaited immediately with get(). Any failure while building or waiting
    // is wrapped in SendbirdException.
    val response = try {
        val request = UserMessageRequest(
            isOpenChannel = channel.channelType == ChannelType.OPEN,
            channelUrl = channel.url,
            requestId = pendingMessage.requestId,
            params = params,
            currentUserId = context.currentUser?.userId
        )
        context.commandRouter.sendRequestAsync(request, pendingMessage.requestId).get()
    } catch (e: Exception) {
        throw SendbirdException(e)
    }
    // For Response2.Failure, its e is thrown unchanged outside the try, so it is not wrapped in
    // SendbirdException.
    when (response) {
        is Response2.Success -> {
            // A successful response is wrapped in a MESG command.
            return UserMessageCommand(response.value.toString(), fromFallbackApi = true)
        }
        is Response2.Failure -> throw response.e
    }
}

/**
 * Sends the given [FileMessageRequest] as an API request and wraps the JSON response in a command.
 * If the request fails, an exception is thrown.
 */
internal fun sendRequest(context: SessionState, request: FileMessageRequest): FileMessageCommand2 {
    // Waits on get() right away; failures while waiting are wrapped in SendbirdException.
    val response = try {
        context.commandRouter.sendRequestAsync(request, request.requestId).get()
    } catch (e: Exception) { throw SendbirdException(e) }

    // For Response2.Failure, its e is rethrown as is, not wrapped.
    when (response) {
        is Response2.Success -> {
            return FileMessageCommand2(response.value.toString(), true)
        }
        is Response2.Failure -> throw response.e
    }
}
