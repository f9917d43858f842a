package app.channel.broadcast

import app.channel.query.ChannelOrder
import com.sendbird.android.channel.GroupChannel

/**
 * What the cache needs to tell whether a new or changed channel belongs in a list of the given order:
 * the channel, the list's oldest synced channel data, whether the sync is still running (so the channel
 * is compared with that oldest one), whether the list starts again, the list's filter, and whether the
 * channel was already in the list.
 */
class SortData<T : GroupChannel>(
    val channel: T,
    val order: ChannelOrder,
    val oldest: GroupChannelSortData?,
    val isChannelSyncRunning: Boolean,
    val isReset: Boolean,
    val hasFilter: (T) -> Boolean,
    val isSynced: (T) -> Boolean,
) {
    override fun toString(): String =
        "SortData(channel=${channel.url}, order=$order, oldest=$oldest, isChannelSyncRunning=$isChannelSyncRunning, isReset=$isReset)"
}
