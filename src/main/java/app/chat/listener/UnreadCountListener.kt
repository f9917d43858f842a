package app.chat.listener

import com.sendbird.android.user.User
import model.UnreadMessageCount

/**
 * Interface for listening to unread count related events.
 */
internal interface UnreadCountListener {
  /**
   * Called with the total unread count and the total unread count by custom type.
   */
  fun onTotalCountUpdated(
    totalCount: Int,
    totalCountByCustomType: Map<String, Int>
  )

  /**
   * Called when the unread message count changes.
   */
  fun onUnreadMessageCountChanged(
    unreadMessageCount: UnreadMessageCount
  )

  /**
   * Called with the users whose unread message counts were updated.
   */
  fun onUsersUpdated(
    users: List<User>
  )
}
