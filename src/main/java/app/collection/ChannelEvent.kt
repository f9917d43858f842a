/*
 * Enumerates the channel events that a channel context can carry as its event detail. Events with
 * no extra information are singleton objects, while those reporting users, messages, metadata or
 * counters are data classes holding that payload. Because the class is sealed, a when over a
 * ChannelEvent can cover every case without an else branch. Data-class cases compare by their
 * fields, so two OnUserJoined values with equal users are equal.
 */
package app.collection

import app.messageform.BaseMessage
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.User

sealed class ChannelEvent {
    object NoData: ChannelEvent()
    object OnChannelHidden: ChannelEvent()
    object OnChannelMemberCountChanged: ChannelEvent()
    object OnDeliveryStatusUpdated: ChannelEvent()
    object OnPinnedMessageUpdated: ChannelEvent()
    object OnTypingStatusUpdated: ChannelEvent()
    object OnReadStatusUpdated: ChannelEvent()
    object OnChannelChanged: ChannelEvent()
    object OnChannelDeleted: ChannelEvent()
    object OnChannelFrozen: ChannelEvent()
    object OnChannelUnfrozen: ChannelEvent()
    object OnOperatorUpdated: ChannelEvent()
    object NoDataEventNu: ChannelEvent()
    data class OnUserMarkedRead(val userIds: List<String>) : ChannelEvent()
    data class OnUserMarkedUnread(val userIds: List<String>) : ChannelEvent()
    data class OnMentionReceived(val message: BaseMessage) : ChannelEvent()
    data class OnUserMuted(val restrictedUser : RestrictedUser) : ChannelEvent()
    data class OnUserUnmuted(val user : User) : ChannelEvent()
    data class OnUserBanned(val restrictedUser : RestrictedUser) : ChannelEvent()
    data class OnUserUnbanned(val user : User) : ChannelEvent()
    data class OnMetaDataCreated(val metaDataMap : Map<String,String>) : ChannelEvent()
    data class OnMetaDataUpdated(val metaDataMap : Map<String,String>) : ChannelEvent()
    data class OnMetaDataDeleted(val keys : List<String>) : ChannelEvent()
    data class OnMetaCountersCreated(val metaCounterMap : Map<String,Int>) : ChannelEvent()
    data class OnMetaCountersUpdated(val metaCounterMap : Map<String,Int>) : ChannelEvent()
    data class OnMetaCountersDeleted(val keys : List<String>) : ChannelEvent()
    /**
     * The inviter is nullable, so an invitation may arrive with no known inviter, while invitees
     * is a list so one event can report several invited users at once.
     */
    data class OnUserReceivedInvitation(val inviter : User?,val invitees : List<User>) : ChannelEvent()
    /**
     * Unlike the received case, a decline carries a single invitee.
     */
    data class OnUserDeclinedInvitation(val inviter : User?,val invitee : User) : ChannelEvent()
    data class OnUserJoined(val user : User) : ChannelEvent()
    data class OnUserLeft(val user : User) : ChannelEvent()

}
