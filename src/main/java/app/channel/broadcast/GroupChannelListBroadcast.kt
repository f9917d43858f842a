/*
 * Hands the stored list of group channels to a listener's onChannelsChanged; an empty list is
 * passed through as is.
 */
package app.channel.broadcast

import app.chat.handlers.GroupChannelListenerAdapter
import com.sendbird.android.channel.GroupChannel

internal class GroupChannelListBroadcast(
    private val channels: List<GroupChannel>
) : Function1<GroupChannelListenerAdapter, Unit> {

    override fun invoke(p1: GroupChannelListenerAdapter) {
        p1.onChannelsChanged(channels)
    }
}
