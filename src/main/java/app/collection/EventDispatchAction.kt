/*
 * Tells a handler that a channel was deleted and passes the stored handler ID, which may be null.
 * A GroupChannelEventHandler2 gets a GroupChannelContext and a GroupChannelEventHandler gets a
 * FeedChannelContext, with no check on the channel type. The Handler2 branch is tested first, and
 * other handler types get no call.
 */
package app.collection

import app.chat.handlers.ChannelEventHandler
import app.chat.handlers.GroupChannelEventHandler
import app.chat.handlers.GroupChannelEventHandler2

internal class EventDispatchAction(
    val collectionEventSource: CollectionEventSource,
    val channelEvent: ChannelEvent,
    val handlerId: String?
) : Function1<ChannelEventHandler<*, *, *>, Unit> {
    override fun invoke(handler: ChannelEventHandler<*, *, *>) {
        when (handler) {
            is GroupChannelEventHandler2 -> {
                handler.onChannelDeleted(GroupChannelContext(collectionEventSource, channelEvent), handlerId)
            }
            is GroupChannelEventHandler -> {
                handler.onChannelDeleted(FeedChannelContext(collectionEventSource, channelEvent), handlerId)
            }
            else -> {}
        }
    }
}
