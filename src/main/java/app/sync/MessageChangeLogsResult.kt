package app.sync

import app.cache4.LockedLong
import app.channel.broadcast.ChannelManager
import app.messageform.BaseMessage
import app.messageform.MessageFactory
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.F
import com.sendbird.android.auth.internal.utils.G
import com.sendbird.android.auth.internal.utils.g
import com.sendbird.android.auth.internal.utils.m
import com.sendbird.android.channel.BaseChannel
import session.SessionState

data class MessageChangeLogsResult(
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
            // Holds the largest timestamp seen across both lists. It stays 0 when the response has
            // no updates and no deletions.
            val latestUpdatedTs = LockedLong(0L)

            // Entries that createMessage2 cannot build are dropped from updatedMessages and do not
            // raise the timestamp.
            val updatedMessages = g<JsonObject>(jsonObject, "updated", emptyList())
                .mapNotNull { it ->
                    MessageFactory.createMessage2(context, channelManager, it, channel.X(), channel.D())
                }
                .onEach {
                    // Example: createdAt 100, updatedAt 250 and a deletion with deleted_at 300
                    // give latestUpdatedTs 300.
                    latestUpdatedTs.raiseTo(maxOf(it.createdAt, it.updatedAt))
                }
            val deleted = g<JsonObject>(jsonObject, "deleted", emptyList())
                .also {
                    it.mapNotNull { F<Number>(it, "deleted_at") }
                        .forEach { latestUpdatedTs.raiseTo(it.toLong()) }
                }

            // Missing fields fall back to has_more false and token "". Deleted entries without
            // message_id are left out of the id list.
            return MessageChangeLogsResult(
                updatedMessages,
                deleted.mapNotNull { F<Long>(it, "message_id") },
                m(jsonObject, "has_more", false),
                G(jsonObject, "next", ""),
                latestUpdatedTs.value
            )
        }
    }
}
