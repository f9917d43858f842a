/*
 * Serializable request body that pairs a Client with an optional metadata map.
 */
package rest.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.UpdateConversationRequestDto")
data class UpdateConversationRequestDto (
    val client: Client,
    val metadata: Map<String, @Contextual Any>? = null,
)
