package model

/**
 * The current user's unread message counts as the chat server reports them: unread and hidden
 * messages, when they were last updated, and the counts kept per custom type.
 */
class UnreadMessageCount(
    val unreadCount: Int,
    val hiddenCount: Int,
    val lastUpdatedAt: Long,
    val extras: Map<String, Int?>,
)
