/*
 * Calls onUsersBanned on a group-channel listener with a one-element list holding the userId from
 * localized.a(); the channel is cast to GroupChannel, so other types throw.
 */
package app.channel.broadcast

import app.chat.handlers.GroupChannelListenerAdapter
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.g1

internal class GroupChannelMembersBroadcast(
    private val channel: BaseChannel,
    private val localized: g1
) : Function1<GroupChannelListenerAdapter, Unit> {

    override fun invoke(p1: GroupChannelListenerAdapter) {
        p1.onUsersBanned(channel as GroupChannel, listOf(localized.a().userId))
    }
}
