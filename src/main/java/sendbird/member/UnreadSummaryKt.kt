package sendbird.member

import model.UnreadMessageCount

internal fun UnreadMessageCount.toUnreadSummary(): UnreadSummary {
  val summary = UnreadSummary()
  summary.unreadCount = this.unreadCount
  summary.mentionCount = this.unreadCount
  summary.hiddenCount = this.hiddenCount
  summary.lastUpdatedAt = this.lastUpdatedAt
  // Copies the entries into the new map, so a null value in extras throws here.
  summary.extras.putAll(this.extras)
  return summary
}
