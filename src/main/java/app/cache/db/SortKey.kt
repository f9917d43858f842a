/*
 * Holds a channel's position under one channel order. TimestampKey serves time-based orders and
 * ChannelNameKey serves name order, and each also carries a nullable rowId.
 */
package app.cache.db

/**
 * Sort key of a channel
 */
internal sealed class SortKey {

    data class TimestampKey(
        val rowId: Long?,
        val ts: Long
    ) : SortKey() {
        override fun toString(): String = "Timestamp(rowId=$rowId, ts=$ts)"
    }

    data class ChannelNameKey(
        val rowId: Long?,
        val name: String,
    ) : SortKey() {
        override fun toString(): String {
            return "ChannelName(rowId=$rowId, name=$name)"
        }
    }
}
