package app.collection

import com.sendbird.android.channel.GroupChannel

/**
 * Structure holding the added, updated and deleted [p0_2] of a cache upsert
 */
class GroupChannelCacheUpsertResults constructor(
    eventSource: CollectionEventSource,
    eventDetail: ChannelEvent,
    val addedChannels: List<GroupChannel> =
        emptyList(),
    updatedChannels: List<GroupChannel> = emptyList(),
    deletedChannels: List<GroupChannel> = emptyList()
) {
    /**
     * Built once in the constructor from the given source and detail.
     */
    val eventContext: GroupChannelContext = GroupChannelContext(
        collectionEventSource = eventSource,
        eventDetail = eventDetail
    )
    /**
     * The setters are private, so only addDeletedChannels changes the deleted list.
     */
    var updatedChannels = updatedChannels
        private set
    var deletedChannels = deletedChannels
        private set

    fun addDeletedChannels(channels: List<GroupChannel>) {
        // This appends without removing duplicates, so [a] plus [a, b] gives [a, a, b].
        deletedChannels = (deletedChannels + channels).toList()
    }

    /**
     * This is false only when all three lists are empty.
     */
    fun hasChanges(): Boolean =
        addedChannels.isNotEmpty() || updatedChannels.isNotEmpty() || deletedChannels.isNotEmpty()

    override fun toString(): String =
        "GroupChannelCacheUpsertResults(addedChannels=${addedChannels.map { it.name to it.url }}, updatedChannels=${updatedChannels.map { it.name to it.url }}, deletedChannels=${deletedChannels.map { it.name to it.url }})"
}
