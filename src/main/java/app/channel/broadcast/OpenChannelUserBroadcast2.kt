package app.channel.broadcast

import app.chat.handlers.OpenChannelHandlerAdapter
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.user.User
import kotlin.jvm.internal.Lambda

internal class OpenChannelUserBroadcast2 : Lambda<Unit>, (OpenChannelHandlerAdapter) -> Unit {
    constructor(channel: BaseChannel, user: User) : super(1) {
        this.channel = channel
        this.user = user
    }

    private val channel: BaseChannel
    private val user: User

    override fun invoke(broadcastOpenChannel: OpenChannelHandlerAdapter) {
        broadcastOpenChannel.onUserExited(channel as OpenChannel, user)
    }

}
