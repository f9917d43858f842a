package app.cache.db

import android.content.ContentValues
import com.sendbird.android.channel.GroupChannel

/**
 * Writes into the ContentValues given by the caller. It returns Unit when the synced range columns
 * were set and null when the channel has no message chunk, in which case those columns are left untouched.
 */
internal class ChannelValuesMapper(private val values: ContentValues) : (GroupChannel) -> Unit? {
    override operator fun invoke(groupChannel: GroupChannel): Unit? {
        values.apply {
            put("channel_url", groupChannel.url)
            put("created_at", groupChannel.createdAt)
            // Booleans are stored as 1/0 integers.
            put("has_last_message", if (groupChannel.lastMessage != null) 1 else 0)
            put("is_frozen", if (groupChannel.isFrozen) 1 else 0)
            put("is_super", if (groupChannel.isSuper) 1 else 0)
            put("is_broadcast", if (groupChannel.isBroadcast) 1 else 0)
            put("is_exclusive", if (groupChannel.isExclusive) 1 else 0)
            put("is_public", if (groupChannel.isPublic) 1 else 0)
            put("custom_type", groupChannel.customType)
            put("member_count", groupChannel.memberCount)
            put("member_state", groupChannel.myMemberState.value)
            put("channel_name", groupChannel.name)

            // Without a last message, the timestamp falls back to the channel's creation.
            val lastMessageTs = groupChannel.lastMessage?.createdAt ?: groupChannel.createdAt
            put("last_message_ts", lastMessageTs)
        }

        // Without a synced range, the range columns are zeroed.
        if (groupChannel.messageChunk == null) {
            values.apply {
                put("synced_range_oldest", 0)
                put("synced_range_latest", 0)
                put("synced_range_prev_done", 0)
            }
            return Unit
        }

        return groupChannel.messageChunk?.run {
            values.apply {
                put("synced_range_oldest", oldestTs)
                put("synced_range_latest", latestTs)
                put("synced_range_prev_done", if (prevSyncDone) 1 else 0)
            }
            return Unit
        }
    }
}
