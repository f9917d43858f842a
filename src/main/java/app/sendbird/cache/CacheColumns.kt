package app.sendbird.cache

/**
 * Column lists of the local cache's tables.
 */
internal object CacheColumns {
    /**
     * A channel row with its rowid first: the rowid orders pages of equal sort values, the rest
     * (the synced range and serialized_data) rebuild the channel.
     */
    val channelSyncColumns: Array<String> = arrayOf("rowid", "*")
}
