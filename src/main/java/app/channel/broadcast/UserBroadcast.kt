package app.channel.broadcast

import app.chat.handlers.ChannelHandlerBase
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.user.User
import kotlin.jvm.internal.Lambda

internal class UserBroadcast : Lambda<Unit>, (ChannelHandlerBase) -> Unit {
    constructor(channel: BaseChannel, user: User) : super(1) {
        this.channel = channel
        this.user = user
    }

    private val channel: BaseChannel
    private val user: User

    override fun invoke(baseChannelHandler: ChannelHandlerBase) {
        baseChannelHandler.onUserUnmuted(channel, user)
    }

}
