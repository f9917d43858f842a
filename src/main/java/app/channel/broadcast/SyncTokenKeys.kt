/*
 * Maps a channel order to the storage key names for sync progress, keeping a separate changelog
 * token key, synced token key and synced URL list key per order. The latest-last-message and
 * alphabetical orders get their own keys, and every other order falls back to the chronological
 * key.
 */
package app.channel.broadcast

import app.channel.query.ChannelOrder

internal object SyncTokenKeys {
    fun changelogTokenKey(order: ChannelOrder): String = changelogTokenKeyFor(order)

    fun syncedUrlsKey(order: ChannelOrder): String = syncedUrlsKeyFor(order)

    /**
     * Because else catches every other order, any order besides the two named ones shares the
     * chronological key.
     */
    private fun changelogTokenKeyFor(order: ChannelOrder): String = when (order) {
        ChannelOrder.LATEST_LAST_MESSAGE -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE"
        ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL"
        else -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL"
    }

    fun syncedTokenKey(order: ChannelOrder): String = when (order) {
        ChannelOrder.LATEST_LAST_MESSAGE -> "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_LASTMESSAGE_V2"
        ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_ALPHABETICAL_V2"
        else -> "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_CHRONOLOGICAL_V2"
    }

    private fun syncedUrlsKeyFor(order: ChannelOrder): String = when (order) {
        ChannelOrder.LATEST_LAST_MESSAGE -> "KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE"
        ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL"
        else -> "KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL"
    }
}
