package app.chat.handlers

import app.messageform.BaseMessage
import app.messageform.ChannelEvent
import app.messageform.MessageEvent2
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.BaseChannel as q_2
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.User

/**
 * Sealed, so every subclass must be declared in this package and module.
 */
sealed class ChannelHandlerBase {
    open fun onChannelChanged(channel: q_2) {}
    open fun onChannelFrozen(channel: q_2) {}
    open fun onChannelUnfrozen(channel: q_2) {}
    open fun onChannelDeleted(channelUrl: String, channelType: ChannelType) {}

    /**
     * The only abstract event. Every concrete handler must implement it, and all other events
     * default to no-ops.
     */
    abstract fun onMessageReceived(channel: q_2, message: BaseMessage)
    open fun onMessageUpdated(channel: q_2, message: BaseMessage) {}
    open fun onMessageDeleted(channel: q_2, msgId: Long) {}
    open fun onMessageRead(channel: q_2, message: BaseMessage) {}

    open fun onMetaCountersUpdated(channel: q_2, metaCounterMap: Map<String, Int>) {}
    open fun onMetaCountersDeleted(channel: q_2, keys: List<String>) {}
    open fun onMetaCountersCreated(channel: q_2, metaCounterMap: Map<String, Int>) {}

    open fun onMetaDataUpdated(channel: q_2, metaDataMap: Map<String, String>) {}
    open fun onMetaDataDeleted(channel: q_2, keys: List<String>) {}
    open fun onMetaDataCreated(channel: q_2, metaDataMap: Map<String, String>) {}

    open fun onChannelReadStatusChanged(channel: q_2) {}
    open fun onReactionUpdated(channel: q_2, reactionEvent: MessageEvent2) {}
    open fun onThreadInfoUpdated(channel: q_2, threadInfoUpdateEvent: ChannelEvent) {}
    open fun onUserBanned(channel: q_2, restrictedUser: RestrictedUser) {}
    open fun onUserUnbanned(channel: q_2, restrictedUser: RestrictedUser) {}

    open fun onUserMuted(channel: q_2, user: User) {}
    open fun onUserUnmuted(channel: q_2, user: User) {}

    open fun onMentionReceived(channel: q_2, message: BaseMessage) {}
    open fun onOperatorUpdated(channel: q_2) {}
}
