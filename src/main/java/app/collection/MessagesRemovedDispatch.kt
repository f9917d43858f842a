/*
 * Reports removed messages to a channel event handler, with the context it expects. A
 * GroupChannelEventHandler2 is called only when the channel is a GroupChannel and gets a
 * MessageContext. A GroupChannelEventHandler is called only for a FeedChannel and gets a
 * FeedMessageContext. A mismatched channel or another handler type produces no call.
 */
package app.collection

import app.chat.handlers.ChannelEventHandler
import app.chat.handlers.GroupChannelEventHandler
import app.chat.handlers.GroupChannelEventHandler2
import app.messageform.BaseMessage
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.FeedChannel

internal class MessagesRemovedDispatch(
    private val channel: BaseChannel,
    private val collectionEventSource: CollectionEventSource,
    private val messages: List<BaseMessage>
) : Function1<ChannelEventHandler<*, *, *>, Unit> {
    override fun invoke(handler: ChannelEventHandler<*, *, *>) {
        when (handler) {
            is GroupChannelEventHandler2 -> {
                if (channel is GroupChannel) {
                    // The first removed message's sending status is used for the whole batch, so
                    // an empty list cannot reach this call.
                    handler.onMessagesRemoved(
                        MessageContext(
                            collectionEventSource,
                            messages[0].sendingStatus
                        ),
                        channel,
                        messages
                    )
                }
            }
            is GroupChannelEventHandler -> {
                if (channel is FeedChannel) {
                    handler.onMessagesRemoved(
                        FeedMessageContext(collectionEventSource),
                        channel,
                        messages
                    )
                }
            }
            else -> {}
        }
    }
}
