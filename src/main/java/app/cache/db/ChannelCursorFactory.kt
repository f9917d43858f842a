package app.cache.db

import app.channel.query.ChannelOrder
import com.sendbird.android.channel.GroupChannel
import app.channel.query.GroupChannelListQuery as a_2

/**
 * Every key carries channel.rowId as rowId, mirroring the rowid tiebreak in
 * CacheQueryUtils.getOrderByClause.
 */
internal object ChannelCursorFactory {
    /**
     * Build sort key of a channel for the query's order
     */
    internal fun createSortKey(
        channel: GroupChannel,
        query: a_2
    ): SortKey {
        return buildSortKey(channel, query)
    }

    /**
     * Build SortKey based on sort order
     */
    private fun buildSortKey(
        channel: GroupChannel,
        query: a_2
    ): SortKey {
        // This when is an expression over an enum, so a new ChannelOrder value will not compile
        // until a key is chosen for it.
        return when (query.order) {
            // Without a last message, ts falls back to the channel's creation time, so these channels still
            // get a timestamp to sort by.
            ChannelOrder.LATEST_LAST_MESSAGE -> {
                // Order by last message time
                // Use channel's last message timestamp if available
                channel.lastMessage?.let{ lastMsg ->
                    // Has messages
                    SortKey.TimestampKey(
                        rowId = channel.rowId,
                        ts = lastMsg.createdAt
                    )

                } ?: run {
                    // No messages
                    SortKey.TimestampKey(
                        rowId = channel.rowId,
                        ts = channel.createdAt
                    )
                }
            }
            ChannelOrder.CHRONOLOGICAL -> {
                // Order by channel creation time
                SortKey.TimestampKey(
                    rowId = channel.rowId,
                    ts = channel.createdAt
                )
            }
            ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> {
                SortKey.ChannelNameKey(
                    rowId = channel.rowId,
                    name = channel.name
                )
            }
            // Must stay in step with getOrderColumn, which maps this order to last_message_ts too.
            ChannelOrder.METADATA_VALUE_ALPHABETICAL -> {
                // Keyed the same way as the last message order
                SortKey.TimestampKey(
                    rowId = channel.rowId,
                    ts = channel.lastMessage?.createdAt
                        ?: channel.createdAt
                )
            }
        }
    }
}
