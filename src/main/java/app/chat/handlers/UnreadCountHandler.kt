/*
 * Unread count listener in which only onUsersChanged must be implemented and both count callbacks
 * default to empty bodies; @Deprecated here is java.lang.Deprecated.
 */
package app.chat.handlers

import java.lang.Deprecated
import com.sendbird.android.user.User
import sendbird.member.UnreadSummary

abstract class UnreadCountHandler {
    @Deprecated
    open fun onTotalCountChanged(totalCount: Int, totalCountByCustomType: Map<String, Int>) {}
    open fun onUnreadMessageCountChanged(unreadMessageCount: UnreadSummary) {}

    abstract fun onUsersChanged(users: List<User>?)
}
