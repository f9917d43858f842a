/*
 * Stateless callback that calls onChannelsCleared on whichever handler it is given.
 */
package app.collection

import app.chat.handlers.ChannelEventHandler

internal object CompletionNotifier : Function1<ChannelEventHandler<*, *, *>, Unit> {
    override fun invoke(handler: ChannelEventHandler<*, *, *>) {
        handler.onChannelsCleared()
    }
}
