package app.collection

import app.chat.handlers.ChannelEventHandler
import app.chat.handlers.GroupChannelEventHandler
import app.chat.handlers.GroupChannelEventHandler2
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.FeedChannel

internal class ChannelEventDispatch(
    private val channel: BaseChannel,
    private val collectionEventSource: CollectionEventSource,
    private val channelEvent: ChannelEvent
) : Function1<ChannelEventHandler<*, *, *>, Unit> {
    /**
     * The handler and channel kinds must match. A GroupChannelEventHandler2 needs a p0_2 and a
     * GroupChannelEventHandler needs a w_2. On a mismatch the update is silently dropped. The
     * Handler2 branch is tested first.
     */
    override fun invoke(handler: ChannelEventHandler<*, *, *>) {
        when (handler) {
            is GroupChannelEventHandler2 -> {
                if (channel is GroupChannel) {
                    handler.onChannelChanged(
                        GroupChannelContext(collectionEventSource, channelEvent),
                        channel
                    )
                }
            }
            is GroupChannelEventHandler -> {
                if (channel is FeedChannel) {
                    handler.onChannelChanged(
                        FeedChannelContext(collectionEventSource, channelEvent),
                        channel
                    )
                }
            }
            else -> {}
        }
    }
}
