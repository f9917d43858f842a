package app.channel.broadcast

import app.chat.handlers.ChannelHandlerBase
import com.sendbird.android.channel.BaseChannel
import kotlin.jvm.internal.Lambda

internal class ChannelMapBroadcast2 : Lambda<Unit>, (ChannelHandlerBase) -> Unit {
    constructor(channel: BaseChannel, map: Map<String, String>) : super(1) {
        this.channel = channel
        this.map = map
    }

    private val channel: BaseChannel

    private val map: Map<String, String>

    override fun invoke(broadcast: ChannelHandlerBase) {
        broadcast.onMetaDataCreated(channel, map)
    }

}
