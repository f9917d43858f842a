/*
 * Holds one integration's id, conversation permissions and wait-time configuration.
 */
package app.chat.model

data class Integration(
    val id: String,
    val canUserCreateMoreConversations: Boolean,
    private val canUserSeeConversationList: Boolean,
    val waitTimeConfig: WaitTimeConfig
)
