/*
 * Turns server JSON and commands into the concrete message class for each message kind, and builds
 * outgoing messages from creation params. createMessage2 stamps the channel fields onto the JSON
 * and reads its "type" string. It passes that string to createMessageOfType, which maps it to a
 * MessageKind and lets createMessageByType pick the class. createMessageFromCommand takes the same
 * route with the command's type name and marks the result as succeeded. A missing or unmappable
 * type is logged and gives null rather than an exception.
 */
package app.messageform

import app.channel.broadcast.ChannelManager
import app.commandbase.Command
import app.log.Logger2
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.asJsonArrayOrNull
import com.sendbird.android.auth.internal.utils.getBooleanOrDefault
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.internal.message.MessageKind
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import session.SessionState

internal class MessageFactory {
    companion object {
        private fun createMessageByType(
            context: SessionState,
            channelManager: ChannelManager,
            type: MessageKind,
            jsonObject: JsonObject,
        ): BaseMessage {
            // This `when` is used as a value, so every MessageKind value needs a branch here or the code
            // will not compile.
            return when (type) {
                MessageKind.USER_MESSAGE -> {
                    UserMessage(context, channelManager, jsonObject)
                }
                // A file payload becomes MultipleFilesMessage when "files" holds two or more
                // entries or the "is_multiple_files_message" flag is true. For example, a
                // one-entry files array with the flag false gives FileMessage2, while no files at
                // all with the flag true still gives MultipleFilesMessage.
                MessageKind.FILE_MESSAGE -> {
                    val files = jsonObject.get("files")?.asJsonArrayOrNull()
                    val isSuperMessage = jsonObject.getBooleanOrDefault("is_multiple_files_message", false)
                    if ((files != null && files.size() >= 2) || isSuperMessage) {
                        MultipleFilesMessage(context, channelManager, jsonObject)
                    } else {
                        FileMessage2(context, channelManager, jsonObject)
                    }
                }
                MessageKind.ADMIN_MESSAGE -> {
                    AdminMessage(context, channelManager, jsonObject)
                }
            }
        }

        /**
         * Writes channel_url and channel_type into the caller's own JsonObject before parsing, so
         * the message constructors can read them from the same object. A null channelType is
         * stored as the group channel value.
         */
        fun createMessage2(context: SessionState, channelManager: ChannelManager, jsonObject: JsonObject, channelUrl: String, channelType: ChannelType?): BaseMessage? {
            jsonObject.addProperty("channel_url", channelUrl)
            jsonObject.addProperty("channel_type", channelType?.value ?: ChannelType.GROUP.value)
            // A missing "type" key ends here with null, but the channel fields added above stay in
            // the caller's object.
            val type = jsonObject.getStringOrNull("type") ?: run {
                Logger2.log("createMessage() with unknown message type : $jsonObject")
                return null
            }

            return createMessageOfType(context, channelManager, type, jsonObject)
        }

        /**
         * Type strings that MessageKind.Companion::fromType cannot map are logged as discarded and give null
         * instead of throwing.
         */
        fun createMessageOfType(context: SessionState, channelManager: ChannelManager, type: String, jsonObject: JsonObject): BaseMessage? =
            type
                .let(MessageKind.Companion::fromType)
                ?.let { messageType ->
                    createMessageByType(context, channelManager, messageType, jsonObject)
                } ?: run {
                Logger2.log("Discard a command: $type")
                null
            }

        fun createMessageFromCommand(context: SessionState, channelManager: ChannelManager, command: statemachine.Command?): BaseMessage? {
            // Only the app.commandbase Command subtype carries the commandType and json read
            // below; any other statemachine.Command, or null, gives null.
            if (command !is Command) return null

            val type = command.commandType
            val payload = command.json
            // The enum constant's name serves as the type string, and any message built here is
            // marked SUCCEEDED before it is returned.
            return createMessageOfType(context, channelManager, type.name, payload)?.apply {
                sendingStatus = SendingStatus.SUCCEEDED
            }
        }

        /**
         * These extensions sit in the companion, so callers need the companion in scope or the
         * function imported by name. Each one wraps the params and the target channel in a new
         * message of the matching class.
         */
        fun UserMessageCreateParams.createUserMessage(context: SessionState, channelManager: ChannelManager, channel: BaseChannel) =
            UserMessage(context, channelManager, channel, this)

        fun FileMessageCreateParams.createFileMessage(context: SessionState, channelManager: ChannelManager, channel: BaseChannel) =
            FileMessage2(context, channelManager, channel, this)

        fun MultipleFilesMessageCreateParams.createMultipleFilesMessage(context: SessionState, channelManager: ChannelManager, channel: BaseChannel) =
            MultipleFilesMessage(context, channelManager, channel, this)
    }
}
