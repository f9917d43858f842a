/*
 * Gives every group channel event a no-op default body, so a subclass of ChannelHandlerBase
 * overrides only the events it reacts to and ignores the rest. Each method receives the affected
 * channel, or a list of channels for batch events, plus event-specific data such as user IDs,
 * users or poll events; nothing here keeps state or requires a call order.
 */
package app.chat.handlers

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.user.User
import poll.PollUpdateEvent
import poll.PollVoteEvent

/**
 * Group channel callbacks with empty defaults, so subclasses override only what they need.
 */
public abstract class GroupChannelListenerAdapter : ChannelHandlerBase() {
    /**
     * Batch event carrying several channels at once, unlike onChannelChanged which carries one.
     */
    public open fun onChannelsChanged(groupChannels: List<GroupChannel>) {}

    public open fun onChannelChanged(channel: GroupChannel) {}

    public open fun onChannelDeleted(channel: GroupChannel) {}

    @Deprecated("")
    public open fun onChannelRead(channel: GroupChannel) {}

    public open fun onChannelFrozen(channel: GroupChannel) {}

    public open fun onChannelHidden(channel: GroupChannel) {}

    public open fun onPollUpdated(channel: GroupChannel, pollUpdateEvent: PollUpdateEvent) {}

    public open fun onPollVoteUpdated(channel: GroupChannel, pollVoteEvent: PollVoteEvent) {}

    public open fun onPollDeleted(channel: GroupChannel, pollId: Long) {}

    public open fun onUsersBanned(channel: GroupChannel, userIds: List<String>) {}

    public open fun onUsersUnbanned(channel: GroupChannel, userIds: List<String>) {}

    /**
     * Plural form passes every invitee in one list; the inviter may be null.
     */
    public open fun onUsersInvited(channel: GroupChannel, inviter: User?, invitees: List<User>) {}

    /**
     * Single-invitee counterpart of onUsersInvited; the inviter is nullable here too.
     */
    public open fun onUserInvited(channel: GroupChannel, inviter: User?, invitee: User) {}

    public open fun onUserJoined(channel: GroupChannel, user: User) {}

    public open fun onUserLeft(channel: GroupChannel, user: User) {}

    public open fun onUserReceivedInvitation(channel: GroupChannel, inviter: User?, invitees: List<User>) {}

    public open fun onUserDeclinedInvitation(channel: GroupChannel, inviter: User?, invitee: User) {}

    /**
     * Receives a list, so one call can cover member count changes in several channels.
     */
    public open fun onChannelMemberCountChanged(groupChannels: List<GroupChannel>) {}

    public open fun onTypingStatusUpdated(channel: GroupChannel) {}

    public open fun onDeliveryStatusUpdated(channel: GroupChannel) {}

    public open fun onUnreadMemberStatusUpdated(channel: GroupChannel) {}

    public open fun onPinnedMessageUpdated(channel: GroupChannel) {}

    public open fun onChannelMarkedAsUnread(channel: GroupChannel, userIds: List<String>) {}

    public open fun onUserMarkedRead(channel: GroupChannel, userIds: List<String>) {}
}
