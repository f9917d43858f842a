package app.collection

import app.channel.broadcast.SortData
import app.log.Logger2

/**
 * Without previous data, or when deleted, the result is ADD or NONE, never UPDATE or DELETE. With
 * previous data, a channel that is in view stays UPDATE or becomes ADD. A channel that is out of
 * view becomes DELETE if it previously belonged, otherwise NONE.
 */
fun SortData.calculateUpdateAction(): CacheChangeType {
    val previousData = previous
    val belongsTo: Boolean = belongsTo.invoke(channel)
    val shouldAddChannelToView: Boolean = shouldAddChannel()
    Logger2.e("++ calculateUpdateAction(). sortData: $this, belongsTo: $belongsTo, shouldAddChannelToView: $shouldAddChannelToView")
    if (isDeleted || previousData == null) {
        return if (belongsTo && shouldAddChannelToView) {
            CacheChangeType.ADD
        } else {
            CacheChangeType.NONE
        }
    }

    val previouslyBelongedTo = previousBelongsTo.invoke(channel)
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
private fun SortData.shouldAddChannel(): Boolean {
    Logger2.e("sortData=$this")
    val previousData = previous
    if (previousData == null) {
        return !this.shouldCompare
    } else {
        if (shouldCompare) {
            val compareTo = channel.compareChannels(
                previousData.first,
                previousData.second,
                previousData.third,
                previousData.previousChannel,
                target,
                target.channelSortOrder
            )
            Logger2.e("compareTo=$compareTo")
            // A compare result of -1 or 0 (a tie) keeps the channel in view. A result of 1 keeps
            // it out.
            return (compareTo <= 0)
        } else {
            return true
        }
    }
}
