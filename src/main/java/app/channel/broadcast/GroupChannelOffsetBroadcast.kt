/*
 * Forwards the stored Long to a group-channel listener's onPollDeleted, casting the channel to
 * GroupChannel, which throws ClassCastException for any other channel type.
 */
package app.channel.broadcast

import app.chat.handlers.GroupChannelListenerAdapter
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel

internal class GroupChannelOffsetBroadcast(
    private val channel: BaseChannel,
    private val offset: Long
) : Function1<GroupChannelListenerAdapter, Unit> {

    override fun invoke(p1: GroupChannelListenerAdapter) {
        p1.onPollDeleted(channel as GroupChannel, offset)
    }
}
