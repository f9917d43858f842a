package app.channel.broadcast

import app.chat.handlers.ChannelHandlerBase
import com.sendbird.android.channel.BaseChannel
import kotlin.jvm.internal.Lambda

internal class ChannelFBroadcast3 : Lambda<Unit>, (ChannelHandlerBase) -> Unit {
    constructor(channel: BaseChannel) : super(1) {
        this.channel = channel
    }

    private val channel: BaseChannel

    override fun invoke(broadcast: ChannelHandlerBase) {
        broadcast.onChannelChanged(channel)
    }

}
