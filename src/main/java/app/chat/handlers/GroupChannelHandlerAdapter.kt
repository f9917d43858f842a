package app.chat.handlers

import java.lang.Deprecated as ComposableAnnotation
import app.messageform.ChannelEvent
import app.messageform.MessageEvent2
import com.sendbird.android.channel.BaseChannel as q_2
import com.sendbird.android.channel.FeedChannel as w_2
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.User

/**
 * Overrides every no-op event except onChannelChanged, onChannelDeleted, onMessageUpdated,
 * onMessageDeleted and onMessageRead. Each override is marked with ComposableAnnotation, and the
 * bodies stay empty.
 */
abstract class GroupChannelHandlerAdapter : ChannelHandlerBase() {
    /**
     * New event typed to w_2; the inherited events still take q_2.
     */
    open fun onChannelEntered(channel: w_2) {}
    /**
     * The override only attaches the annotation. Removing it keeps the same empty behaviour but
     * drops the annotation.
     */
    @ComposableAnnotation
    override fun onChannelFrozen(channel: q_2) {}
    @ComposableAnnotation
    override fun onChannelUnfrozen(channel: q_2) {}

    @ComposableAnnotation
    override fun onMetaCountersUpdated(channel: q_2, metaCounterMap: Map<String, Int>) {}
    @ComposableAnnotation
    override fun onMetaCountersDeleted(channel: q_2, keys: List<String>) {}
    @ComposableAnnotation
    override fun onMetaCountersCreated(channel: q_2, metaCounterMap: Map<String, Int>) {}

    @ComposableAnnotation
    override fun onMetaDataUpdated(channel: q_2, metaDataMap: Map<String, String>) {}
    @ComposableAnnotation
    override fun onMetaDataDeleted(channel: q_2, keys: List<String>) {}
    @ComposableAnnotation
    override fun onMetaDataCreated(channel: q_2, metaDataMap: Map<String, String>) {}

    @ComposableAnnotation
    override fun onChannelReadStatusChanged(channel: q_2) {}
    @ComposableAnnotation
    override fun onReactionUpdated(channel: q_2, reactionEvent: MessageEvent2) {}
    @ComposableAnnotation
    override fun onThreadInfoUpdated(channel: q_2, threadInfoUpdateEvent: ChannelEvent) {}
    @ComposableAnnotation
    override fun onUserBanned(channel: q_2, restrictedUser: RestrictedUser) {}
    @ComposableAnnotation
    override fun onUserUnbanned(channel: q_2, restrictedUser: RestrictedUser) {}

    @ComposableAnnotation
    override fun onUserMuted(channel: q_2, user: User) {}
    @ComposableAnnotation
    override fun onUserUnmuted(channel: q_2, user: User) {}
}
