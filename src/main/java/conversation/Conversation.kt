/*
 * Read-only shape of a conversation record: numeric id, status, channel details, and optional
 * satisfaction, topic, handoff, resolution and agent fields.
 */
package conversation

interface Conversation {
    val id: Int
    val status: ConversationStatus
    val channelInfo: ConversationChannelInfo
    val csat: Int?
    val csatReason: String?
    val topics: List<String>?
    val handoff: Handoff?
    val csatType: String?
    val csatExpireAt: Long?
    val resolution: ConversationResolution?
    val handedOverAt: Long?
    val aiAgentId: String?
}
