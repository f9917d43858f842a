/*
 * Forwards the stored Long to an open-channel handler's onPollDeleted, casting the channel to
 * OpenChannel, which throws ClassCastException for any other type.
 */
package app.channel.broadcast

import app.chat.handlers.OpenChannelHandlerAdapter
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.OpenChannel

internal class OpenChannelOffsetBroadcast(
    private val channel: BaseChannel,
    private val offset: Long
) : Function1<OpenChannelHandlerAdapter, Unit> {

    override fun invoke(p1: OpenChannelHandlerAdapter) {
        p1.onPollDeleted(channel as OpenChannel, offset)
    }
}
