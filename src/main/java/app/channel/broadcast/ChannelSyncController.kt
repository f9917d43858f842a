/*
 * Declares the sync operations the channel cache exposes, mostly keyed by ChannelOrder: start,
 * reset, and completion state, per-order progress (running flag, synced count, synced URLs, oldest
 * synced sort data), and applying added and deleted URL lists.
 */
package app.channel.broadcast

import app.channel.query.ChannelOrder
import app.channel.query.GroupChannelListQuery
import app.sync.ChannelSync

internal interface ChannelSyncController {
    fun getOldestSyncedData(order: ChannelOrder): GroupChannelSortData?

    fun isSyncRunning(order: ChannelOrder): Boolean

    fun startChannelSync(runChangeLogSync: Boolean = true)

    fun createChangeLogSync(query: GroupChannelListQuery): ChannelSync

    fun getSyncedChannelUrls(order: ChannelOrder): Set<String>

    fun getSyncedCount(order: ChannelOrder): Int

    fun reset()

    fun applyChannelChanges(order: ChannelOrder, addedChannelUrlList: List<String>?, deletedChannelUrlList: List<String>?)

    val isSyncCompleted: Boolean
}
