/*
 * Reports the stored member to a group-channel listener's onUserLeft, with the channel cast to
 * GroupChannel; any other channel type throws ClassCastException on invoke.
 */
package app.channel.broadcast

import app.chat.handlers.GroupChannelListenerAdapter
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.user.Member

internal class GroupChannelMemberBroadcast(
    private val channel: BaseChannel,
    private val member: Member
) : Function1<GroupChannelListenerAdapter, Unit> {

    override fun invoke(p1: GroupChannelListenerAdapter) {
        p1.onUserLeft(channel as GroupChannel, member)
    }
}
