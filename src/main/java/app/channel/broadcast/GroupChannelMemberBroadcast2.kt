package app.channel.broadcast

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.user.Member
import com.sendbird.android.user.User
import app.chat.handlers.GroupChannelListenerAdapter
import kotlin.jvm.internal.Lambda

internal class GroupChannelMemberBroadcast2 : Lambda<Unit>, (GroupChannelListenerAdapter) -> Unit {
    constructor(channel: BaseChannel, user: User, member: Member) : super(1) {
        this.channel = channel
        this.user = user
        this.member = member
    }

    private val channel: BaseChannel
    private val user: User
    private val member: Member

    override fun invoke(broadcastGroupChannel: GroupChannelListenerAdapter) {
        broadcastGroupChannel.onUserInvited(channel as GroupChannel, user, member)
    }

}
