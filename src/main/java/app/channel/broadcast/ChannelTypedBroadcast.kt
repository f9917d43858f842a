package app.channel.broadcast

import app.chat.handlers.ChannelHandlerBase
import app.messageform.BaseMessage
import com.sendbird.android.channel.BaseChannel
import kotlin.jvm.internal.Lambda

internal class ChannelTypedBroadcast : Lambda<Unit>, (ChannelHandlerBase) -> Unit {
    constructor(channel: BaseChannel, message: BaseMessage) : super(1) {
        this.channel = channel
        this.message = message
    }

    private val channel: BaseChannel
    private val message: BaseMessage

    override fun invoke(broadcast: ChannelHandlerBase) {
        broadcast.onMessageUpdated(channel, message)
    }

}
