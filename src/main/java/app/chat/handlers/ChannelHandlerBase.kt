/*
 * Declares the channel events a listener can receive, each a method that takes the channel plus
 * that event's data. Every event except onMessageReceived has an empty default body, so a subclass
 * overrides only the events it handles. The class is sealed, so only classes in this package and
 * module can extend it; the open and feed adapters add their own events on top.
 */
package app.chat.handlers

import app.messageform.BaseMessage
import app.messageform.ChannelEvent
import app.messageform.MessageEvent2
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.User

sealed class ChannelHandlerBase {
    open fun onChannelChanged(channel: BaseChannel) {}
    open fun onChannelFrozen(channel: BaseChannel) {}
    open fun onChannelUnfrozen(channel: BaseChannel) {}
    open fun onChannelDeleted(channelUrl: String, channelType: ChannelType) {}

    /**
     * The only abstract event, so every concrete handler must implement it, even one that only
     * cares about other events.
     */
    abstract fun onMessageReceived(channel: BaseChannel, message: BaseMessage)
    open fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {}
    /**
     * Passes only the deleted message's id, so a listener that needs more than the id has to keep
     * its own record of the message.
     */
    open fun onMessageDeleted(channel: BaseChannel, msgId: Long) {}
    open fun onMessageRead(channel: BaseChannel, message: BaseMessage) {}

    open fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {}
    open fun onMetaCountersDeleted(channel: BaseChannel, keys: List<String>) {}
    open fun onMetaCountersCreated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {}

    open fun onMetaDataUpdated(channel: BaseChannel, metaDataMap: Map<String, String>) {}
    open fun onMetaDataDeleted(channel: BaseChannel, keys: List<String>) {}
    open fun onMetaDataCreated(channel: BaseChannel, metaDataMap: Map<String, String>) {}

    open fun onChannelReadStatusChanged(channel: BaseChannel) {}
    open fun onReactionUpdated(channel: BaseChannel, reactionEvent: MessageEvent2) {}
    open fun onThreadInfoUpdated(channel: BaseChannel, threadInfoUpdateEvent: ChannelEvent) {}
    open fun onUserBanned(channel: BaseChannel, restrictedUser: RestrictedUser) {}
    open fun onUserUnbanned(channel: BaseChannel, restrictedUser: RestrictedUser) {}

    open fun onUserMuted(channel: BaseChannel, user: User) {}
    open fun onUserUnmuted(channel: BaseChannel, user: User) {}

    open fun onMentionReceived(channel: BaseChannel, message: BaseMessage) {}
    open fun onOperatorUpdated(channel: BaseChannel) {}
}
