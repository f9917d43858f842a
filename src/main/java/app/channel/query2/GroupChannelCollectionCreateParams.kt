package app.channel.query2

import app.channel.query.GroupChannelListQuery
import app.chat.handlers.ChannelListChangeHandler

/**
 * What a group channel collection is made from: the list query it pages and keeps, and whether it
 * refreshes its channels by itself on reconnect.
 */
data class GroupChannelCollectionCreateParams @JvmOverloads constructor(
    val query: GroupChannelListQuery,
    var isAutoRefresh: Boolean = true
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var collectionHandler: ChannelListChangeHandler? = null
}
