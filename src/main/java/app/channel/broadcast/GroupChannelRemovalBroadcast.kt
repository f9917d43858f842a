/*
 * Calls onChannelRead on a group-channel listener with the stored channel cast to GroupChannel;
 * any other channel type throws ClassCastException.
 */
package app.channel.broadcast

import app.chat.handlers.GroupChannelListenerAdapter
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel

internal class GroupChannelRemovalBroadcast(
    private val channel: BaseChannel
) : Function1<GroupChannelListenerAdapter, Unit> {

    override fun invoke(p1: GroupChannelListenerAdapter) {
        p1.onChannelRead(channel as GroupChannel)
    }
}
