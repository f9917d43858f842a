package app.cache.db

import android.content.ContentValues
import com.sendbird.android.auth.internal.utils.r_2
import com.sendbird.android.channel.GroupChannel

/**
 * Writes into the ContentValues given by the caller. It returns Unit when the synced range columns
 * were set and null when M1() is null, in which case those columns are left untouched.
 */
internal class ChannelValuesMapper(private val values: ContentValues) : (GroupChannel) -> Unit? {
    override operator fun invoke(groupChannel: GroupChannel): Unit? {
        values.apply {
            put("channel_url", groupChannel.X())
            put("created_at", groupChannel.G())
            // Booleans are stored as 1/0 integers.
            put("has_last_message", if (groupChannel.H1() != null) 1 else 0)
            put("is_frozen", if (groupChannel.g0()) 1 else 0)
            put("is_super", if (groupChannel.q2()) 1 else 0)
            put("is_broadcast", if (groupChannel.h2()) 1 else 0)
            put("is_exclusive", if (groupChannel.k2()) 1 else 0)
            put("is_public", if (groupChannel.p2()) 1 else 0)
            put("custom_type", groupChannel.D1())
            put("member_count", groupChannel.K1())
            put("member_state", groupChannel.R1().value)
            put("channel_name", groupChannel.U())

            // Without H1(), the timestamp falls back to a value derived from Y().
            val lastMessageTs = groupChannel.H1()?.timestamp() ?: r_2.d(groupChannel.Y()).c()
            put("last_message_ts", lastMessageTs)
        }

        // When W1() is true, the range columns are zeroed and M1() is never read.
        if (groupChannel.W1()) {
            values.apply {
                put("synced_range_oldest", 0)
                put("synced_range_latest", 0)
                put("synced_range_prev_done", 0)
            }
            return Unit
        }

        return groupChannel.M1()?.run {
            values.apply {
                put("synced_range_oldest", f())
                put("synced_range_latest", e())
                put("synced_range_prev_done", if (g()) 1 else 0)
            }
            return Unit
        }
    }
}
