/*
 * Passes the stored channel to onChannelsChanged as a one-element list; the cast is unchecked
 * under erasure, so a non-group channel is not rejected at this point.
 */
package app.channel.broadcast

import app.chat.handlers.GroupChannelListenerAdapter
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel

internal class SingleGroupChannelBroadcast(
    private val channel: BaseChannel
) : Function1<GroupChannelListenerAdapter, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: GroupChannelListenerAdapter) {
        p1.onChannelsChanged(listOf(channel) as List<GroupChannel>)
    }
}
