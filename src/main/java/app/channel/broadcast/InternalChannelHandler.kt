package app.channel.broadcast

import app.chat.handlers.FeedChannelHandler
import app.chat.handlers.GroupChannelListenerAdapter
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.FeedChannel

/**
 * A handler the SDK registers for itself (collections), which ChannelManager tells of every event
 * before the app's own handlers; removed by key with ChannelManager.removeHandler(true, key).
 */
internal interface InternalChannelHandler

/** The SDK's own group channel handler. */
internal abstract class GroupBroadcaster : GroupChannelListenerAdapter(), InternalChannelHandler

/** The SDK's own feed channel handler. */
internal abstract class FeedBroadcaster : FeedChannelHandler(), InternalChannelHandler {
    open fun onChannelTimestamp(channel: BaseChannel, timestamp: Long) {}
    open fun onReadStatusUpdated(channel: FeedChannel) {}
    /** The channel's cached messages up to ts were marked read. */
    open fun onMessagesRead(channel: BaseChannel, ts: Long) {}
}
