/*
 * Serializable enum whose two constants are read and written as the wire strings in their
 * SerialName, not their Kotlin names.
 */
package rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.Intent")
enum class Intent2 {
    @SerialName("conversation:start")
    CONVERSATION_START,
    @SerialName("proactiveMessaging")
    PROACTIVE,
}
