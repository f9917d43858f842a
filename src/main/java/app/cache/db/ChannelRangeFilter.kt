package app.cache.db

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.internal.message.k_2

internal class ChannelRangeFilter(
    private val fromTs: Long,
    private val toTs: Long,
    private val inclusive: Boolean
) : (GroupChannel) -> Boolean {
    /**
     * Passes fromTs, toTs and inclusive unchanged into k_2 and returns t3's result.
     */
    override operator fun invoke(groupChannel: GroupChannel) =
        groupChannel.t3(k_2(fromTs, toTs, inclusive))
}
