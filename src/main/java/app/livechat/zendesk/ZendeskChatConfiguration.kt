package app.livechat.zendesk

import com.renvalio.help.livechat.zendesk.model.ZendeskChatSession

/**
 * How a chat is to be opened: whether Zendesk messaging is on and its channel key, the session of
 * the last chat and the one built for this user and order.
 */
data class ZendeskChatConfiguration(
    val isMessagingEnabled: Boolean,
    val channelKey: String?,
    val savedSession: ZendeskChatSession,
    val authenticatedSession: ZendeskChatSession,
)
