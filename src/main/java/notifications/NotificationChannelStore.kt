package notifications

import kotlinx.coroutines.flow.Flow

interface NotificationChannelStore {
    /**
     * The unread count is exposed as a Flow for callers to observe.
     */
    fun observeUnreadCount(): Flow<Int>
    
    fun dismissChannel(channelId: String)
}
