/*
 * Lists whether a conversation is active or idle, so the state can be serialized with
 * kotlinx.serialization.
 */
package app.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.model.ConversationStatus")
enum class ConversationStatus {

    /**
     * Each constant is encoded as its lowercase SerialName, not as its Kotlin name.
     */
    @SerialName("active")
    ACTIVE,

    @SerialName("idle")
    IDLE
}
