package notifications

import kotlinx.coroutines.flow.g_2

interface NotificationChannelStore {
    /**
     * The unread count is exposed as a g_2 for callers to observe.
     */
    fun observeUnreadCount(): g_2<Int>
    
    fun dismissChannel(channelId: String)
}
