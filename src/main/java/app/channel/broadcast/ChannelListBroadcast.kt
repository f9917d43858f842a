package app.channel.broadcast

import app.chat.handlers.ChannelHandlerBase
import com.sendbird.android.channel.BaseChannel
import kotlin.jvm.internal.Lambda

internal class ChannelListBroadcast : Lambda<Unit>, (ChannelHandlerBase) -> Unit {
    constructor(channel: BaseChannel, list: List<String>) : super(1) {
        this.channel = channel
        this.list = list
    }

    private val channel: BaseChannel
    private val list: List<String>

    override fun invoke(baseChannelHandler: ChannelHandlerBase) {
        baseChannelHandler.onMetaDataDeleted(channel, list)
    }

}
