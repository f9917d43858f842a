/*
 * Forwards a poll vote event with the stored channel to an open-channel handler's onPollVoted; the
 * channel must be an OpenChannel, or the cast throws ClassCastException.
 */
package app.channel.broadcast

import app.chat.handlers.OpenChannelHandlerAdapter
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.OpenChannel
import poll.PollVoteEvent

internal class OpenChannelFilterBroadcast(
    private val channel: BaseChannel,
    private val event: PollVoteEvent
) : Function1<OpenChannelHandlerAdapter, Unit> {

    override fun invoke(p1: OpenChannelHandlerAdapter) {
        p1.onPollVoted(channel as OpenChannel, event)
    }
}
