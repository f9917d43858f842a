package app.sync

/**
 * Holds one page's upserted channel URLs plus the token and hasNext after it.
 */
data class ChannelSyncResult(
    val urlList: List<String>,
    val token: String,
    val hasNext: Boolean
)
