package app.channel.broadcast

import app.chat.handlers.OpenChannelHandlerAdapter
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.OpenChannel
import kotlin.jvm.internal.Lambda

internal class OpenChannelArrayBroadcast : Lambda<Unit>, (OpenChannelHandlerAdapter) -> Unit {
    constructor(channel: BaseChannel) : super(1) {
        this.channel = channel
    }

    private val channel: BaseChannel

    override fun invoke(broadcastOpenChannel: OpenChannelHandlerAdapter) {
        val channelList = listOf(channel as OpenChannel)
        broadcastOpenChannel.onOpenChannelListChanged(channelList)
    }

}
