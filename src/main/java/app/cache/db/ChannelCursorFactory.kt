package app.cache.db

import app.channel.query.ChannelOrder
import com.sendbird.android.auth.internal.utils.d
import com.sendbird.android.channel.p0_2
import app.channel.query.a_2

/**
 * Every key carries channel.Z() as rowId, mirroring the rowid tiebreak in
 * CacheQueryUtils.getOrderByClause.
 */
internal object ChannelCursorFactory {
    /**
     * Build sort key of a channel for the query's order
     */
    internal fun createSortKey(
        channel: p0_2,
        query: a_2
    ): SortKey {
        return buildSortKey(channel, query)
    }

    /**
     * Build SortKey based on sort order
     */
    private fun buildSortKey(
        channel: p0_2,
        query: a_2
    ): SortKey {
        // This when is an expression over an enum, so a new ChannelOrder value will not compile
        // until a key is chosen for it.
        return when (query.A()) {
            // Without a last message, ts falls back to d(channel.Y()).c(), so these channels still
            // get a timestamp to sort by.
            ChannelOrder.LATEST_LAST_MESSAGE -> {
                // Order by last message time
                // Use channel's last message timestamp if available
                channel.H1()?.let{ lastMsg ->
                    // Has messages
                    SortKey.TimestampKey(
                        rowId = channel.Z(),
                        ts = lastMsg.y()
                    )

                } ?: run {
                    // No messages
                    SortKey.TimestampKey(
                        rowId = channel.Z(),
                        ts = d(channel.Y()).c()
                    )
                }
            }
            ChannelOrder.CHRONOLOGICAL -> {
                // Order by channel creation time
                SortKey.TimestampKey(
                    rowId = channel.Z(),
                    ts = channel.G()
                )
            }
            ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> {
                SortKey.ChannelNameKey(
                    rowId = channel.Z(),
                    name = channel.U()
                )
            }
            // Must stay in step with getOrderColumn, which maps this order to last_message_ts too.
            ChannelOrder.METADATA_VALUE_ALPHABETICAL -> {
                // Keyed the same way as the last message order
                SortKey.TimestampKey(
                    rowId = channel.Z(),
                    ts = channel.H1()?.y()
                        ?: d(channel.Y()).c()
                )
            }
        }
    }
}
