/*
 * Parses one change-log response into updated messages, deleted message ids, the has_more flag,
 * the next token and the latest change timestamp seen. A missing has_more reads as false, and a
 * missing next reads as an empty string.
 */
package app.sync

import app.cache4.LockedLong
import app.channel.broadcast.ChannelManager
import app.messageform.BaseMessage
import app.messageform.MessageFactory
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getBooleanOrDefault
import com.sendbird.android.auth.internal.utils.getJsonObjectListOrDefault
import com.sendbird.android.auth.internal.utils.getLongOrNull
import com.sendbird.android.auth.internal.utils.getStringOrDefault
import com.sendbird.android.channel.BaseChannel
import session.SessionState

internal data class MessageChangeLogsResult(
    val updatedMessages: List<BaseMessage>,
    val deletedMessageIds: List<Long>,
    val hasMore: Boolean,
    val token: String,
    val latestUpdatedTs: Long,
) {
    companion object {
        fun fromJson(
            context: SessionState,
            channelManager: ChannelManager,
            channel: BaseChannel,
            jsonObject: JsonObject
        ): MessageChangeLogsResult {
            val latestUpdatedTs = LockedLong(0L)

            val updatedMessages = jsonObject.getJsonObjectListOrDefault("updated", emptyList())
                .mapNotNull { it ->
                    MessageFactory.createMessage2(context, channelManager, it, channel.url, channel.channelType)
                }
                .onEach {
                    // Each message offers the later of createdAt and updatedAt; for example,
                    // createdAt 100 and updatedAt 250 offers 250. Entries that MessageFactory
                    // cannot build are already dropped and offer nothing.
                    latestUpdatedTs.raiseTo(maxOf(it.createdAt, it.updatedAt))
                }
            val deleted = jsonObject.getJsonObjectListOrDefault("deleted", emptyList())
                .also {
                    // The deleted_at of every deleted entry is offered too, even when that entry
                    // has no message_id and is left out of deletedMessageIds.
                    it.mapNotNull { it.getLongOrNull("deleted_at") }
                        .forEach { latestUpdatedTs.raiseTo(it) }
                }

            return MessageChangeLogsResult(
                updatedMessages,
                deleted.mapNotNull { it.getLongOrNull("message_id") },
                jsonObject.getBooleanOrDefault("has_more", false),
                jsonObject.getStringOrDefault("next", ""),
                latestUpdatedTs.value
            )
        }
    }
}
