/*
 * Builds the shared JSON body of an outgoing message-edit frame from the channel URL, message id,
 * optional update params and optional meta arrays. Subclasses supply the params through getParams,
 * and their toJson starts from buildUpdateJson and adds type-specific fields.
 */
package app.command

import app.commandbase.WsCommand
import app.commandtype.MessageEventType
import app.messageform.MentionType
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.toJsonArray
import com.sendbird.android.message.MessageMetaArray
import com.sendbird.android.params.BaseMessageUpdateParams

internal sealed class BaseMessageUpdateCommand(
    commandType: MessageEventType,
    private val channelUrl: String,
    private val messageId: Long,
    private val params: BaseMessageUpdateParams?,
    private val metaArrays: List<MessageMetaArray>?,
    private val addMetaArray: Boolean,
    private val metaArrayKey: Boolean?,
) : WsCommand(commandType) {
    /**
     * buildUpdateJson calls this once per field, and a null result leaves out the data, custom
     * type and mention fields.
     */
    abstract fun getParams(): BaseMessageUpdateParams?

    fun buildUpdateJson(): JsonObject {
        val json = JsonObject().apply {
            addProperty("channel_url", channelUrl)
            addProperty("msg_id", messageId)
            addIfNotNull("data", getParams()?.data)
            addIfNotNull("custom_type", getParams()?.customType)
            addIfNotNull("mention_type", getParams()?.mentionType?.value)
            // Mentioned user ids are sent only when the mention type is USERS; other mention types
            // omit them.
            if (getParams()?.mentionType == MentionType.USERS) {
                addIfNotNull("mentioned_user_ids", getParams()?.mentionedUserIds)
            }
            val metaArrayList = metaArrays
            // A null or empty list adds no metaarray object; otherwise mode is "add" when
            // addMetaArray is true and "remove" when it is false, and upsert is always true.
            if (!metaArrayList.isNullOrEmpty()) {
                JsonObject().apply {
                    add("array", metaArrayList.map { it.toJson() }.toJsonArray())
                    if (addMetaArray) {
                        addProperty("mode", "add")
                    } else {
                        addProperty("mode", "remove")
                    }
                    addProperty("upsert", true)
                }.also {
                    add("metaarray", it)
                }
            }
        }

        return json
    }
}
