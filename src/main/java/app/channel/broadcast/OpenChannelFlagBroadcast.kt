/*
 * Forwards a poll update event with the stored channel to an open-channel handler's onPollUpdated;
 * the channel must be an OpenChannel, or the cast throws ClassCastException.
 */
package app.channel.broadcast

import app.chat.handlers.OpenChannelHandlerAdapter
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.OpenChannel
import poll.PollUpdateEvent

internal class OpenChannelFlagBroadcast(
    private val channel: BaseChannel,
    private val event: PollUpdateEvent
) : Function1<OpenChannelHandlerAdapter, Unit> {

    override fun invoke(p1: OpenChannelHandlerAdapter) {
        p1.onPollUpdated(channel as OpenChannel, event)
    }
}
