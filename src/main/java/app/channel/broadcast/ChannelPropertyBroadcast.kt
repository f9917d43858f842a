/*
 * Passes the stored channel and string-to-int map to a handler's onMetaCountersCreated; the map is
 * forwarded as it was stored.
 */
package app.channel.broadcast

import app.chat.handlers.ChannelHandlerBase
import com.sendbird.android.channel.BaseChannel

internal class ChannelPropertyBroadcast(
    private val channel: BaseChannel,
    private val map: Map<String, Int>
) : Function1<ChannelHandlerBase, Unit> {

    override fun invoke(p1: ChannelHandlerBase) {
        p1.onMetaCountersCreated(channel, map)
    }
}
