package app.cache.db

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.internal.message.MessageChunk

internal class ChannelRangeFilter(
    private val fromTs: Long,
    private val toTs: Long,
    private val inclusive: Boolean
) : (GroupChannel) -> Boolean {
    /**
     * Merges the range fromTs..toTs (inclusive: it reaches the channel's first message) into the
     * channel's message chunk; true when the chunk changed.
     */
    override operator fun invoke(groupChannel: GroupChannel) =
        groupChannel.mergeMessageChunk(MessageChunk(fromTs, toTs, inclusive))
}
