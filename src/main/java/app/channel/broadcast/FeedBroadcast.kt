package app.channel.broadcast

import com.sendbird.android.channel.BaseChannel
import kotlin.jvm.internal.Lambda

internal class FeedBroadcast : Lambda<Unit>, (FeedBroadcaster) -> Unit {
    constructor(channel: BaseChannel, timestamp: Long) : super(1) {
        this.channel = channel
        this.timestamp = timestamp
    }

    private val channel: BaseChannel
    private val timestamp: Long
    fun broadcastFeed(broadcastFeedInternal: FeedBroadcaster) {
        broadcastFeedInternal.onChannelTimestamp(channel, timestamp)
    }

    override fun invoke(broadcastFeedInternal: FeedBroadcaster) {
        broadcastFeed(broadcastFeedInternal)
    }

}
