package app.channel.broadcast

import app.chat.handlers.GroupChannelListenerAdapter
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.g1
import kotlin.jvm.internal.Lambda

internal class GroupChannelSingleUserBroadcast : Lambda<Unit>, (GroupChannelListenerAdapter) -> Unit {
    constructor(channel: BaseChannel, command: g1) : super(1) {
        this.channel = channel
        this.command = command
    }

    private val channel: BaseChannel
    private val command: g1

    override fun invoke(broadcastGroupChannel: GroupChannelListenerAdapter) {
        broadcastGroupChannel.onUsersUnbanned(channel as GroupChannel, listOf(command.a().userId))
    }

}
