package app.channel.broadcast

import app.chat.handlers.FeedChannelHandler
import app.chat.handlers.GroupChannelListenerAdapter
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.FeedChannel

/**
 * A handler the SDK registers for itself (collections), which ChannelManager tells of every event
 * before the app's own handlers; removed by key with ChannelManager.removeHandler(true, key).
 */
internal interface InternalChannelHandler {
    /** Told of the cache's changes (message received, upserted, cancelled; channel changed); null for none. */
    val eventListener: ChannelEventListener? get() = null
}

/** The SDK's own group channel handler. */
internal abstract class GroupBroadcaster(
    override val eventListener: ChannelEventListener? = null,
) : GroupChannelListenerAdapter(), InternalChannelHandler

/** The SDK's own feed channel handler. */
internal abstract class FeedBroadcaster(
    override val eventListener: ChannelEventListener? = null,
) : FeedChannelHandler(), InternalChannelHandler {
    open fun onChannelTimestamp(channel: BaseChannel, timestamp: Long) {}
    open fun onReadStatusUpdated(channel: FeedChannel) {}
    /** The channel's cached messages up to ts were marked read. */
    open fun onMessagesRead(channel: BaseChannel, ts: Long) {}
}
