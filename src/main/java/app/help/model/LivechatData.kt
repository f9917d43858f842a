package app.help.model

/**
 * What the older live chat (LivechatActivity) is opened with: the department and origin it is routed
 * by, the first message, the agent's notes and tags, and the order and help session it is about.
 */
data class LivechatData(
    val department: String? = null,
    val contactOrigin: String? = null,
    val notes: String? = null,
    val message: String? = null,
    val tags: List<String> = emptyList(),
    val orderId: String? = null,
    val helpSessionId: String? = null,
)

/** ZendeskMessagingCoordinator's name for the same data (one class under the callers' two names). */
typealias ZendeskChatData = LivechatData
