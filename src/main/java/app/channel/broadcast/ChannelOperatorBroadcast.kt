package app.channel.broadcast

import app.chat.handlers.ChannelHandlerBase
import app.command.ReceivedThreadInfoCommand
import com.sendbird.android.channel.BaseChannel
import kotlin.jvm.internal.Lambda

internal class ChannelOperatorBroadcast : Lambda<Unit>, (ChannelHandlerBase) -> Unit {
    constructor(channel: BaseChannel, command: ReceivedThreadInfoCommand) : super(1) {
        this.channel = channel
        this.command = command
    }

    private val channel: BaseChannel
    private val command: ReceivedThreadInfoCommand

    override fun invoke(broadcast: ChannelHandlerBase) {
        broadcast.onThreadInfoUpdated(channel, command.threadInfo)
    }

}
