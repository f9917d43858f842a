/*
 * Passes the stored channel and string-to-string map to a handler's onMetaDataUpdated; the map is
 * forwarded as it was stored.
 */
package app.channel.broadcast

import app.chat.handlers.ChannelHandlerBase
import com.sendbird.android.channel.BaseChannel

internal class ChannelStringMapBroadcast(
    private val channel: BaseChannel,
    private val map: Map<String, String>
) : Function1<ChannelHandlerBase, Unit> {

    override fun invoke(p1: ChannelHandlerBase) {
        p1.onMetaDataUpdated(channel, map)
    }
}
