package sendbird.member

import java.util.concurrent.ConcurrentHashMap

class UnreadSummary {
  var mentionCount: Int = 0
  var unreadCount: Int = 0
  var lastUpdatedAt: Long = 0
  var hiddenCount: Int = 0
  /**
   * Even though the type allows Int?, ConcurrentHashMap throws on null values.
   */
  val extras: MutableMap<String, Int?> = ConcurrentHashMap()
}
