package app.channel.broadcast

import app.chat.handlers.ChannelHandlerBase
import com.sendbird.android.channel.BaseChannel
import kotlin.jvm.internal.Lambda

internal class ChannelLongBroadcast : Lambda<Unit>, (ChannelHandlerBase) -> Unit {
    constructor(channel: BaseChannel, longValue: Long) : super(1) {
        this.channel = channel
        this.longValue = longValue
    }

    private val channel: BaseChannel
    private val longValue: Long

    override fun invoke(broadcast: ChannelHandlerBase) {
        broadcast.onMessageDeleted(channel, longValue)
    }

}
