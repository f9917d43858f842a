package app.channel.broadcast

import app.chat.handlers.GroupChannelListenerAdapter
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import kotlin.jvm.internal.Lambda

internal class GroupChannelReadBroadcast : Lambda<Unit>, (GroupChannelListenerAdapter) -> Unit {
    constructor(channel: BaseChannel) : super(1) {
        this.channel = channel
    }

    private val channel: BaseChannel

    override fun invoke(broadcastGroupChannel: GroupChannelListenerAdapter) {
        broadcastGroupChannel.onChannelDeleted(channel as GroupChannel)
    }

}
