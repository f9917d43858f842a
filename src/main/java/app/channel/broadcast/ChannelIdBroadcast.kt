/*
 * Tells a channel handler through onChannelDeleted, passing the channel URL and channel type read
 * from the stored event at invoke time.
 */
package app.channel.broadcast

import app.chat.handlers.ChannelHandlerBase

internal class ChannelIdBroadcast(
    private val detail: ChannelEvent
) : Function1<ChannelHandlerBase, Unit> {

    override fun invoke(p1: ChannelHandlerBase) {
        p1.onChannelDeleted(detail.channelUrl, detail.channelType)
    }
}
