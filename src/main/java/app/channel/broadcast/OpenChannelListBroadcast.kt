/*
 * Hands the stored list of open channels to a handler's onOpenChannelListChanged; an empty list is
 * passed through as is.
 */
package app.channel.broadcast

import app.chat.handlers.OpenChannelHandlerAdapter
import com.sendbird.android.channel.OpenChannel

internal class OpenChannelListBroadcast(
    private val channels: List<OpenChannel>
) : Function1<OpenChannelHandlerAdapter, Unit> {

    override fun invoke(p1: OpenChannelHandlerAdapter) {
        p1.onOpenChannelListChanged(channels)
    }
}
