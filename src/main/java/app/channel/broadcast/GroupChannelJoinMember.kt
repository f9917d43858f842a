package app.channel.broadcast

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.user.Member
import sendbird.member.a_2
import kotlin.jvm.internal.Lambda

internal class GroupChannelJoinMember : Lambda<Any?>, (GroupChannel) -> Any? {
    constructor(
        update: ChannelUpdateCommand,
        member: Member,
        channelManager: ChannelManager,
        channel: BaseChannel
    ) : super(1) {
        this.update = update
        this.member = member
        this.channelManager = channelManager
        this.channel = channel
    }

    private val update: ChannelUpdateCommand
    private val member: Member
    private val channelManager: ChannelManager
    private val channel: BaseChannel

    override fun invoke(groupChannel: GroupChannel): Any? {
        if (groupChannel.q2()) {
            val json = update.json
            if (json != null) {
                groupChannel.c3(json, update.metadata)
            }
        } else {
            groupChannel.J2(member)
        }
        val pushEnabled = update.pushEnabled
        if (pushEnabled != null) groupChannel.W2(pushEnabled)
        val frozen = update.frozen
        if (frozen != null) groupChannel.U2(frozen)
        val currentUser = ChannelManager.getUserCache(channelManager).currentUser
        // The affected member is the current user
        if (currentUser?.userId == member.userId) {
            groupChannel.d3(a_2.NONE)
            groupChannel.invitedAt = 0L
            return channelManager.channelCache.syncPendingChannels(channel.X(), groupChannel.p2())
        }
        return channelManager.loadChannelWithDefaults(channel)
    }

}
