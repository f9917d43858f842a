/*
 * Passes the stored channel and string list to a handler's onMetaCountersDeleted; an empty list is
 * forwarded unchanged.
 */
package app.channel.broadcast

import app.chat.handlers.ChannelHandlerBase
import com.sendbird.android.channel.BaseChannel

internal class ChannelStringListBroadcast(
    private val channel: BaseChannel,
    private val list: List<String>
) : Function1<ChannelHandlerBase, Unit> {

    override fun invoke(p1: ChannelHandlerBase) {
        p1.onMetaCountersDeleted(channel, list)
    }
}
