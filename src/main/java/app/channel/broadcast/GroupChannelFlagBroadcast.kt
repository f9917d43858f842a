/*
 * Forwards a poll update event with the stored channel to a group-channel listener's
 * onPollUpdated; a channel that is not a GroupChannel makes the cast throw ClassCastException on
 * invoke.
 */
package app.channel.broadcast

import app.chat.handlers.GroupChannelListenerAdapter
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import poll.PollUpdateEvent

internal class GroupChannelFlagBroadcast(
    private val channel: BaseChannel,
    private val event: PollUpdateEvent
) : Function1<GroupChannelListenerAdapter, Unit> {

    override fun invoke(p1: GroupChannelListenerAdapter) {
        p1.onPollUpdated(channel as GroupChannel, event)
    }
}
