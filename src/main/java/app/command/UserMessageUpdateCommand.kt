/*
 * Builds the outgoing MEDI frame for editing a user message. The base class writes the channel,
 * id, params and meta array fields, and toJson then adds the new message text and mention template
 * from the same UserMessageUpdateParams.
 */
package app.command

import app.commandtype.MessageEventType
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.message.MessageMetaArray
import com.sendbird.android.params.UserMessageUpdateParams

internal class UserMessageUpdateCommand(
    channelUrl: String,
    messageId: Long,
    private val params2: UserMessageUpdateParams?,
    metaArrays: List<MessageMetaArray>?,
    addMetaArray: Boolean,
    metaArrayKey: Boolean?,
) : BaseMessageUpdateCommand(
    commandType = MessageEventType.MEDI,
    channelUrl = channelUrl,
    messageId = messageId,
    params = params2,
    metaArrays = metaArrays,
    addMetaArray = addMetaArray,
    metaArrayKey = metaArrayKey,
) {
    override fun toJson(): JsonObject {
        return buildUpdateJson().apply {
            addIfNotNull("message", getParams()?.message)
            addIfNotNull("mentioned_message_template", getParams()?.mentionedMessageTemplate)
        }
    }

    /**
     * Narrows the base getParams to UserMessageUpdateParams so that toJson can read the message
     * and the mention template.
     */
    override fun getParams(): UserMessageUpdateParams? = params2
}
