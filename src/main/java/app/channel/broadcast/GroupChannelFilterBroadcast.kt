/*
 * Forwards a poll vote event with the stored channel to a group-channel listener's
 * onPollVoteUpdated; the channel must be a GroupChannel, or the cast throws ClassCastException
 * when invoked.
 */
package app.channel.broadcast

import app.chat.handlers.GroupChannelListenerAdapter
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import poll.PollVoteEvent

internal class GroupChannelFilterBroadcast(
    private val channel: BaseChannel,
    private val event: PollVoteEvent
) : Function1<GroupChannelListenerAdapter, Unit> {

    override fun invoke(p1: GroupChannelListenerAdapter) {
        p1.onPollVoteUpdated(channel as GroupChannel, event)
    }
}
