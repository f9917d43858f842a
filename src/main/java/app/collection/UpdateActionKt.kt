package app.collection

import app.channel.broadcast.SortData
import app.log.Logger2
import app.messageform.BaseMessage
import com.sendbird.android.channel.GroupChannel

/**
 * Without previous data, or when deleted, the result is ADD or NONE, never UPDATE or DELETE. With
 * previous data, a channel that is in view stays UPDATE or becomes ADD. A channel that is out of
 * view becomes DELETE if it previously belonged, otherwise NONE.
 */
fun <T : GroupChannel> calculateUpdateAction2(configuration: SortData<T>): CacheChangeType = configuration.calculateUpdateAction()

fun <T : GroupChannel> SortData<T>.calculateUpdateAction(): CacheChangeType {
    val previousData = oldest
    val belongsTo: Boolean = hasFilter.invoke(channel)
    val shouldAddChannelToView: Boolean = shouldAddChannel()
    Logger2.debug("++ calculateUpdateAction(). sortData: $this, belongsTo: $belongsTo, shouldAddChannelToView: $shouldAddChannelToView")
    if (isReset || previousData == null) {
        return if (belongsTo && shouldAddChannelToView) {
            CacheChangeType.ADD
        } else {
            CacheChangeType.NONE
        }
    }

    val previouslyBelongedTo = isSynced.invoke(channel)
    return if (belongsTo && shouldAddChannelToView) {
        if (previouslyBelongedTo) {
            CacheChangeType.UPDATE
        } else {
            CacheChangeType.ADD
        }
    } else {
        if (previouslyBelongedTo) {
            CacheChangeType.DELETE
        } else {
            CacheChangeType.NONE
        }
    }
}

/// Determine whether to put the new or changed Channel to be in view.
///
/// Without previous sort data, this function returns true only when no comparison is needed.
/// When a comparison is needed, this function returns true if the channel compares at or before the previous data.
/// In other cases, this function returns true.
private fun <T : GroupChannel> SortData<T>.shouldAddChannel(): Boolean {
    Logger2.debug("sortData=$this")
    val previousData = oldest
    if (previousData == null) {
        return !this.isChannelSyncRunning
    } else {
        if (isChannelSyncRunning) {
            val compareTo = channel.compareChannels(
                previousData.createdAt,
                previousData.lastMessage,
                previousData.name,
                previousData.url,
                order,
                order.channelSortOrder
            )
            Logger2.debug("compareTo=$compareTo")
            // A compare result of -1 or 0 (a tie) keeps the channel in view. A result of 1 keeps
            // it out.
            return (compareTo <= 0)
        } else {
            return true
        }
    }
}

// How this channel stands against another known only by its sort data, in the same way as
// GroupChannel.compare: by the order's value, then the URL; DESC puts the larger first.
private fun GroupChannel.compareChannels(
    createdAt: Long,
    lastMessage: BaseMessage?,
    name: String,
    url: String,
    order: app.channel.query.ChannelOrder,
    sortOrder: chat.manager.SortOrder,
): Int {
    val byOrder = when (order) {
        app.channel.query.ChannelOrder.CHRONOLOGICAL -> this.createdAt.compareTo(createdAt)
        app.channel.query.ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> this.name.compareTo(name)
        app.channel.query.ChannelOrder.LATEST_LAST_MESSAGE,
        app.channel.query.ChannelOrder.METADATA_VALUE_ALPHABETICAL ->
            (this.lastMessage?.createdAt ?: this.createdAt).compareTo(lastMessage?.createdAt ?: createdAt)
    }
    val result = if (byOrder != 0) byOrder else this.url.compareTo(url)
    return if (sortOrder == chat.manager.SortOrder.DESC) -result else result
}
