/*
 * Builds the outgoing MESG frame for sending a user message. The base MessageCommand writes the
 * shared fields through buildJson, and toJson adds the translation targets, the silent flag and
 * the mention template. It also carries an optional FallbackApiHandler, which callers read through
 * getFallbackApiHandler.
 */
package app.command

import app.commandbase.FallbackApiHandler
import app.commandtype.MessageEventType
import app.messageform.AppleCriticalAlertOptions
import app.messageform.MentionType
import app.messageform.NotificationMode
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.addIfNotEmpty
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.message.MessageMetaArray

internal class MessageSendCommand(
    requestId: String?,
    parentMessageId: Long,
    channelUrl: String,
    message: String,
    data: String?,
    customType: String?,
    mentionType: MentionType?,
    private val mentionedMessageTemplate: String?,
    mentionedUserIds: List<String>?,
    pushNotificationDeliveryOption: NotificationMode?,
    metaArrays: List<MessageMetaArray>?,
    private val targetLanguages: List<String>?,
    private val silent: Boolean,
    appleCriticalAlertOptions: AppleCriticalAlertOptions?,
    pollId: Long?,
    replyToChannel: Boolean,
    isPinnedMessage: Boolean,
    private val fallbackApiHandler: FallbackApiHandler?,
) : MessageCommand(
    MessageEventType.MESG,
    requestId,
    message,
    parentMessageId,
    channelUrl,
    data,
    customType,
    mentionType,
    mentionedUserIds,
    pushNotificationDeliveryOption,
    metaArrays,
    appleCriticalAlertOptions,
    replyToChannel,
    isPinnedMessage,
    pollId,
) {
    /**
     * Returns the silent flag passed at construction, and toJson checks it to decide whether to
     * write the key.
     */
    fun isSilent(): Boolean = silent

    override fun toJson(): JsonObject =
        buildJson().apply {
            addIfNotEmpty("target_langs", targetLanguages)
            // The silent key is written only when it is true, so a send that is not silent carries
            // no silent field at all.
            if (isSilent()) addProperty("silent", silent)
            addIfNotNull("mentioned_message_template", mentionedMessageTemplate)
        }

    /**
     * Returns the handler given at construction, which may be null.
     */
    override fun getFallbackApiHandler(): FallbackApiHandler? = fallbackApiHandler
}
