/*
 * Base class for feed-channel event listeners built on ChannelHandlerBase. It adds
 * onChannelEntered and re-declares most inherited no-op events only to attach @Deprecated, so
 * their behaviour stays empty. onMessageReceived remains abstract and must still be implemented.
 * Besides the events the class comment lists, onMentionReceived and onOperatorUpdated are also
 * left as inherited and carry no deprecation mark.
 */
package app.chat.handlers

import java.lang.Deprecated
import app.messageform.ChannelEvent
import app.messageform.MessageEvent2
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.User

/**
 * Overrides every no-op event except onChannelChanged, onChannelDeleted, onMessageUpdated,
 * onMessageDeleted and onMessageRead. Each override is marked @Deprecated, and the
 * bodies stay empty.
 */
abstract class GroupChannelHandlerAdapter : ChannelHandlerBase() {
    /**
     * New event typed to FeedChannel; the inherited events still take BaseChannel.
     */
    open fun onChannelEntered(channel: FeedChannel) {}
    @Deprecated
    override fun onChannelFrozen(channel: BaseChannel) {}
    @Deprecated
    override fun onChannelUnfrozen(channel: BaseChannel) {}

    @Deprecated
    override fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {}
    @Deprecated
    override fun onMetaCountersDeleted(channel: BaseChannel, keys: List<String>) {}
    @Deprecated
    override fun onMetaCountersCreated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {}

    @Deprecated
    override fun onMetaDataUpdated(channel: BaseChannel, metaDataMap: Map<String, String>) {}
    @Deprecated
    override fun onMetaDataDeleted(channel: BaseChannel, keys: List<String>) {}
    @Deprecated
    override fun onMetaDataCreated(channel: BaseChannel, metaDataMap: Map<String, String>) {}

    /**
     * An empty override keeps the inherited no-op behaviour; a subclass can still override it
     * again, but it then overrides a deprecated member.
     */
    @Deprecated
    override fun onChannelReadStatusChanged(channel: BaseChannel) {}
    @Deprecated
    override fun onReactionUpdated(channel: BaseChannel, reactionEvent: MessageEvent2) {}
    @Deprecated
    override fun onThreadInfoUpdated(channel: BaseChannel, threadInfoUpdateEvent: ChannelEvent) {}
    @Deprecated
    override fun onUserBanned(channel: BaseChannel, restrictedUser: RestrictedUser) {}
    @Deprecated
    override fun onUserUnbanned(channel: BaseChannel, restrictedUser: RestrictedUser) {}

    @Deprecated
    override fun onUserMuted(channel: BaseChannel, user: User) {}
    @Deprecated
    override fun onUserUnmuted(channel: BaseChannel, user: User) {}
}
