package app.help.model

import com.renvalio.help.livechat.zendesk.model.ZendeskChatSession

/**
 * What ZendeskChatLoader prepares a messaging conversation from: the session of the last
 * chat, the one now opened, and the help flow's own conversation fields.
 */
interface ZendeskSessionData {
    val lastZendeskChatSession: ZendeskChatSession
    val newZendeskChatSession: ZendeskChatSession
    val zendeskMetadata: Map<String, String>
}

/** Whether the conversation is a chatbot's (null counts as live chat). */
data class ZendeskMessagingConfig(
    val isChatbotEnabled: Boolean? = null,
)

/**
 * Zendesk messaging's start data: the channel key it starts on (none fails early) and the
 * sessions it loads.
 */
data class ZendeskMessagingData(
    val channelKey: String?,
    val config: ZendeskMessagingConfig,
    override val lastZendeskChatSession: ZendeskChatSession,
    override val newZendeskChatSession: ZendeskChatSession,
    override val zendeskMetadata: Map<String, String> = emptyMap(),
) : ZendeskSessionData
