/*
 * Pairs a BaseChannel with an Int cached message count, with equality over both. toString prints
 * the channel's url instead of the whole channel.
 */
package app.cache3

import com.sendbird.android.channel.BaseChannel

public class CachedBaseChannelInfo(
    public val channel: BaseChannel,
    public val cachedMessageCount: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CachedBaseChannelInfo) return false

        // Channel equality is whatever BaseChannel.equals defines.
        if (channel != other.channel) return false
        if (cachedMessageCount != other.cachedMessageCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = channel.hashCode()
        result = 31 * result + cachedMessageCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "CachedBaseChannelInfo(channel=${channel.url}, cachedMessageCount=$cachedMessageCount)"
    }
}
