/*
 * Serializable shape of one message item: a required title and actions list, with the other fields
 * nullable.
 */
package rest.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class MessageItemDto(
    val title: String,
    val description: String?,
    val actions: List<Action2>,
    val size: String?,
    val metadata: Map<String, @Contextual Any>?,
    val mediaUrl: String?,
    val mediaType: String?
)
