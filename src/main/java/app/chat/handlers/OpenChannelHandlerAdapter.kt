/*
 * Extends ChannelHandlerBase with open-channel events: entering a channel, list and
 * participant-count changes, users entering and exiting, polls and pinned messages. Every added
 * method has an empty default, so the inherited onMessageReceived is still the only method a
 * subclass must implement.
 */
package app.chat.handlers

import poll.PollUpdateEvent
import poll.PollVoteEvent
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.user.User

abstract class OpenChannelHandlerAdapter : ChannelHandlerBase() {
    open fun onChannelEntered(channel: OpenChannel) {}
    open fun onOpenChannelListChanged(openChannels: List<OpenChannel>) {}

    open fun onUserEntered(channel: OpenChannel, user: User) {}
    open fun onUserExited(channel: OpenChannel, user: User) {}
    open fun onPollUpdated(channel: OpenChannel, pollUpdateEvent: PollUpdateEvent) {}
    open fun onPollVoted(channel: OpenChannel, pollVoteEvent: PollVoteEvent) {}
    open fun onPollDeleted(channel: OpenChannel, pollId: Long) {}
    open fun onChannelParticipantCountChanged(openChannels: List<OpenChannel>) {}
    open fun onPinnedMessageUpdated(channel: OpenChannel) {}
}
